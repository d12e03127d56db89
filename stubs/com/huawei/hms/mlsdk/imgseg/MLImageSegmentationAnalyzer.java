/*
 * Stand-in for Huawei's ML kit, which no registry here serves. Its segmentation model can't be had,
 * so this analyzer finds the foreground from the colours of the picture itself: the picture's
 * border gives the background colour, pixels near that colour turn transparent and the rest stay.
 * Only what this app uses is here.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

public class MLImageSegmentationAnalyzer {

    /**
     * How far, as a distance in RGB, a pixel's colour must be from the background to stay.
     */
    private static final int THRESHOLD = 64;

    /**
     * Segments on a background thread; the task's listeners are called on the main thread, the
     * failure listener when the frame has no bitmap.
     */
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        return new Task<>(() -> {
            Bitmap source = frame.readBitmap();
            if (source == null) {
                throw new IllegalArgumentException("The frame has no bitmap");
            }
            return new MLImageSegmentation(foreground(source));
        });
    }

    private static Bitmap foreground(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);

        long red = 0, green = 0, blue = 0;
        int count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (y == 0 || y == height - 1 || x == 0 || x == width - 1) {
                    int pixel = pixels[y * width + x];
                    red += Color.red(pixel);
                    green += Color.green(pixel);
                    blue += Color.blue(pixel);
                    count++;
                }
            }
        }
        // An empty bitmap leaves count at 0, so this division throws and the task's failure
        // listeners are called.
        int backgroundRed = (int) (red / count);
        int backgroundGreen = (int) (green / count);
        int backgroundBlue = (int) (blue / count);

        for (int i = 0; i < pixels.length; i++) {
            int dr = Color.red(pixels[i]) - backgroundRed;
            int dg = Color.green(pixels[i]) - backgroundGreen;
            int db = Color.blue(pixels[i]) - backgroundBlue;
            // Squared distances avoid a root: 64 gives 4096, so a pixel off by (40, 40, 0) scores
            // 3200 and turns transparent.
            if (dr * dr + dg * dg + db * db < THRESHOLD * THRESHOLD) {
                pixels[i] = Color.TRANSPARENT;
            }
        }
        Bitmap foreground = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        foreground.setPixels(pixels, 0, width, 0, 0, width, height);
        return foreground;
    }
}
