/*
 * Tracks the angle of the line between the first two pointers. The second finger down fixes a
 * start angle, and each move computes the change and tells the listener. Lifting any finger ends
 * the gesture, while the last angle stays readable.
 */
package com.ef.parents.gestures;

import android.view.MotionEvent;

/** Follows a two-finger rotation and reports its angle, in degrees, while turned on. */
public class RotationGestureDetector {

    private final OnRotationGestureListener listener;
    private boolean turnOn = true;
    private float startAngle;
    private float angle;
    private boolean rotating;

    public RotationGestureDetector(OnRotationGestureListener listener) {
        this.listener = listener;
    }

    public void setTurnOn(boolean turnOn) {
        this.turnOn = turnOn;
    }

    public float getAngle() {
        return angle;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!turnOn) {
            // When turned off, events are neither consumed nor tracked.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a gesture; a third one does not reset the start
                // angle.
                if (event.getPointerCount() == 2) {
                    startAngle = lineAngle(event);
                    rotating = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (rotating && event.getPointerCount() >= 2) {
                    angle = lineAngle(event) - startAngle;
                    // Keeps the change within -180..180: e.g. start 170 and now -170 give -340,
                    // reported as 20.
                    if (angle > 180f) {
                        angle -= 360f;
                    } else if (angle < -180f) {
                        angle += 360f;
                    }
                    listener.OnRotation(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                rotating = false;
                break;
        }
        return true;
    }

    private static float lineAngle(MotionEvent event) {
        // Uses pointer indices 0 and 1; the angle is in degrees from -180 to 180.
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    public interface OnRotationGestureListener {
        void OnRotation(RotationGestureDetector detector);
    }
}
