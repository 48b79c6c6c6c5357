/*
 * Turns a wide horizontal swipe on a view into the activity's back action. The start point is
 * recorded on ACTION_DOWN and compared on ACTION_UP. The coordinates live in static fields, so
 * every view set up through this class shares them.
 */
package voiceapp.commands.siri.control.activitymixin;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public class BackSwipeActivityMixin{

    private static final int SWIPE_THRESHOLD = 200;
    private static final int SWIPE_VERTICAL_THRESHOLD = 150;

    /**
     * These fields are overwritten by whichever swipeable view was touched last.
     */
    private static float downX, downY, upX, upY;

    public static void setViewSwipeable(Activity activity, View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        // Here up equals down, so both deltas are 0 and onAction returns false,
                        // leaving the event to the view's own handling.
                        return onAction(event);
                    case MotionEvent.ACTION_UP:
                        return onAction(event);
                }
                return false;
            }

            private boolean onAction(MotionEvent event) {
                upX = event.getX();
                upY = event.getY();

                float deltaX = downX - upX;
                float deltaY = downY - upY;

                // Example: down at x=50, up at x=300 gives deltaX=-250, which is beyond 200. With
                // vertical drift under 150 it counts as a swipe. A negative delta means the finger
                // moved right, so back is triggered. A right-to-left swipe of the same size is
                // consumed without any action.
                if (Math.abs(deltaX) > SWIPE_THRESHOLD && Math.abs(deltaY) < SWIPE_VERTICAL_THRESHOLD) {
                    if (deltaX < 0)
                        activity.onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }
}
