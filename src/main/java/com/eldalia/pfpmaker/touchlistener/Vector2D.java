package com.eldalia.pfpmaker.touchlistener;

import android.graphics.PointF;

public class Vector2D extends PointF {
    public void normalize() {
        float length = (float) Math.sqrt((double) ((this.x * this.x) + (this.y * this.y)));
        this.x /= length;
        this.y /= length;
    }

    public static float getAngle(Vector2D vector2D, Vector2D vector2D2) {
        // Both arguments are normalized in place, so callers' vectors are changed; a zero-length
        // vector yields NaN components.
        vector2D.normalize();
        vector2D2.normalize();
        // Result is in degrees, from -360 to 360, not wrapped; for example (1,0) to (0,1) gives
        // 90.
        return (float) ((Math.atan2((double) vector2D2.y, (double) vector2D2.x) - Math.atan2((double) vector2D.y, (double) vector2D.x)) * 57.29577951308232d);
    }
}
