/*
 * Stand-in for Huawei's ML kit, which no registry here serves: the settings of an image
 * segmentation. The stand-in analyzer cuts out by colour whatever is set here. Only what this app
 * uses is here.
 */
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {

    public static class Factory {
        /**
         * Every setter ignores its argument; the real factory keeps it.
         */
        public Factory setExact(boolean exact) {
            return this;
        }

        public Factory setAnalyzerType(int analyzerType) {
            return this;
        }

        public Factory setScene(int scene) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}
