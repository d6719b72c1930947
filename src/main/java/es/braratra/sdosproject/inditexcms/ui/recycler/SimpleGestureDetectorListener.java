/*
 * Adapts a Kotlin three-argument function into a gesture listener that reacts only to scroll
 * gestures; other gestures keep the default behavior of SimpleOnGestureListener.
 */
package es.braratra.sdosproject.inditexcms.ui.recycler;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.jvm.functions.Function3;

public class SimpleGestureDetectorListener extends GestureDetector.SimpleOnGestureListener{

    private final Function3<MotionEvent, Float, Float, Boolean> handleGestureEvent;

    public static SimpleGestureDetectorListener create(Function3<MotionEvent, Float, Float, Boolean> handleGestureEvent){
        return new SimpleGestureDetectorListener(handleGestureEvent);
    }

    private SimpleGestureDetectorListener(Function3<MotionEvent, Float, Float, Boolean> handleGestureEvent) {
        this.handleGestureEvent = handleGestureEvent;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Passes the initial down event and the distances since the previous scroll event, and
        // drops e2; the function's result tells the detector whether the scroll was consumed.
        return handleGestureEvent.invoke(e1, distanceX, distanceY);
    }
}
