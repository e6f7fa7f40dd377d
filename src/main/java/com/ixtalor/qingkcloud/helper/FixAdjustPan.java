/*
 * Keeps the activity's root content view exactly as tall as the visible window frame, so it
 * shrinks when the soft keyboard shrinks that frame. assistActivity attaches a global layout
 * listener, and the instance lives on through that listener.
 */
package com.ixtalor.qingkcloud.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * On API 19 and 20 the keyboard covers the page's inputs: this resizes the content to the visible frame.
 */
public class FixAdjustPan {
    private final View content;
    private int usableHeightPrevious;

    private FixAdjustPan(Activity activity) {
        // setContentView must already have run; otherwise getChildAt(0) returns null.
        content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeToVisibleFrame);
    }

    public static void assistActivity(Activity activity) {
        new FixAdjustPan(activity);
    }

    private void resizeToVisibleFrame() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.height();
        // Only a changed height sets new params. Because requestLayout fires the listener again,
        // comparing with the previous height stops a loop, e.g. 1800 to 1100 when the keyboard
        // opens, then no further change.
        if (usableHeight != usableHeightPrevious) {
            content.getLayoutParams().height = usableHeight;
            content.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
