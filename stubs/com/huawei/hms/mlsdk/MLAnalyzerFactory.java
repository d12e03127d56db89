/*
 * Stand-in for Huawei's ML kit, which no registry here serves: hands out the image segmentation
 * analyzer of this folder. Only what this app uses is here.
 */
package com.huawei.hms.mlsdk;

import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

public class MLAnalyzerFactory {

    private static final MLAnalyzerFactory INSTANCE = new MLAnalyzerFactory();

    public static MLAnalyzerFactory getInstance() {
        return INSTANCE;
    }

    public MLImageSegmentationAnalyzer getImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        // The setting is ignored; the real factory applies it.
        return new MLImageSegmentationAnalyzer();
    }
}
