/*
 * Stand-in for the CircleView library, which no registry here serves: a plain view whose
 * background is clipped to a circle. Only what this app uses is here.
 */
package com.github.pavlospt;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

public class CircleView extends View {

    public CircleView(Context context) {
        this(context, null);
    }

    /**
     * No attributes of the library's own are read here, unlike the real CircleView.
     */
    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }
}
