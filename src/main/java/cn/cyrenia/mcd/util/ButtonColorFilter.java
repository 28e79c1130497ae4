/*
 * Tints a view's background dark while a finger is down and clears the tint on lift or cancel;
 * views without a background are left alone.
 */
package cn.cyrenia.mcd.util;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

public class ButtonColorFilter {
    public static void setButtonFocusChanged(View view) {
        view.setOnTouchListener((v, event) -> {
            if (v.getBackground() != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                v.getBackground().setColorFilter(0x66000000, PorterDuff.Mode.SRC_ATOP);
            } else if (v.getBackground() != null && event.getAction() != MotionEvent.ACTION_MOVE) {
                v.getBackground().clearColorFilter();
            }
            // Returning false leaves the touch unconsumed, so clicks still fire.
            return false;
        });
    }
}
