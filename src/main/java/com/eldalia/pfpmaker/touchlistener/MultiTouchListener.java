package com.eldalia.pfpmaker.touchlistener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger, and scales and rotates it with two, as the view's
 * translation, scale and rotation. Points are taken in the parent's frame, so moving the view does
 * not move the points under the fingers.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY;
    private Vector2D lastSpan;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The copy is needed because transform() changes the event it is called on. This one is
        // recycled below; the caller's event stays untouched.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        // Maps view-local points through the view's own translation, scale and rotation into the
        // parent's frame.
        parentEvent.transform(view.getMatrix());
        int action = parentEvent.getActionMasked();
        // lastSpan is null until a second finger lands, so a move right after a finger lifts
        // changes nothing. Example: a span that grows from 20 to 40 doubles the scale.
        if (parentEvent.getPointerCount() >= 2 && action == MotionEvent.ACTION_MOVE && lastSpan != null) {
            Vector2D span = span(parentEvent);
            float scale = view.getScaleX() * span.length() / lastSpan.length();
            view.setScaleX(scale);
            view.setScaleY(scale);
            // getAngle normalizes both vectors, so the new span is measured again afterwards.
            view.setRotation(view.getRotation() + Vector2D.getAngle(lastSpan, span));
            lastSpan = span(parentEvent);
        } else if (parentEvent.getPointerCount() == 1 && action == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(view.getTranslationX() + parentEvent.getX() - lastX);
            view.setTranslationY(view.getTranslationY() + parentEvent.getY() - lastY);
        }
        // The span is taken only when the second finger lands; a third finger does not reset it.
        if (action == MotionEvent.ACTION_POINTER_DOWN && parentEvent.getPointerCount() == 2) {
            lastSpan = span(parentEvent);
        } else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
            // Any finger lifting ends the pinch until two fingers are down again.
            lastSpan = null;
        }
        // The finger that stays down after a pointer goes up is the one that moves the view next.
        int index = action == MotionEvent.ACTION_POINTER_UP && parentEvent.getActionIndex() == 0 ? 1 : 0;
        lastX = parentEvent.getX(index);
        lastY = parentEvent.getY(index);
        parentEvent.recycle();
        // Consumes every event, so the view keeps getting the whole gesture.
        return true;
    }

    private static Vector2D span(MotionEvent event) {
        Vector2D span = new Vector2D();
        // Vector from finger 0 to finger 1; getX(1) throws with fewer than two pointers.
        span.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        return span;
    }
}
