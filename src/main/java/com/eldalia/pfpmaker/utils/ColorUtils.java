package com.eldalia.pfpmaker.utils;

import com.eldalia.pfpmaker.R;

import java.util.Arrays;
import java.util.List;

public class ColorUtils {

    /**
     * The gradient drawables, in the order the gradient palette shows them.
     */
    public static List<Integer> lstGradientColor() {
        // Fourteen entries; the colour panel's gradient tab shows exactly this many. A new
        // fixed-size list is made each call.
        return Arrays.asList(R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3,
                R.drawable.gradient_4, R.drawable.gradient_5, R.drawable.gradient_6, R.drawable.gradient_7,
                R.drawable.gradient_8, R.drawable.gradient_9, R.drawable.gradient_10, R.drawable.gradient_11,
                R.drawable.gradient_12, R.drawable.gradient_13, R.drawable.gradient_14);
    }

    /**
     * Brush colours as "#RRGGBB" strings, from white through the hues to black.
     */
    public static List<String> lstColorForBrush() {
        // Twenty colours, each in the form Color.parseColor() accepts. Arrays.asList is
        // fixed-size, so add() or remove() throws.
        return Arrays.asList("#FFFFFF", "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5",
                "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50", "#8BC34A", "#CDDC39",
                "#FFEB3B", "#FFC107", "#FF9800", "#FF5722", "#795548", "#9E9E9E", "#000000");
    }
}
