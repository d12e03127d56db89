/*
 * Adds in-place normalization to PointF and a signed angle in degrees between two vectors.
 */
package com.eldalia.pfpmaker.touchlistener;

import android.graphics.PointF;

public class Vector2D extends PointF {
    public void normalize() {
        float length = (float) Math.sqrt((this.x * this.x) + (this.y * this.y));
        this.x /= length;
        this.y /= length;
    }

    public static float getAngle(Vector2D from, Vector2D to) {
        from.normalize();
        to.normalize();
        // Both inputs are normalized in place first. Example: from (1,0) to (0,1) gives 90 − 0 =
        // 90.
        return (float) Math.toDegrees(Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x));
    }
}
