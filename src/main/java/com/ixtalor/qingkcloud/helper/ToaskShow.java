/*
 * Builds and shows a Toast in one call; duration is Toast.LENGTH_SHORT or LENGTH_LONG.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.widget.Toast;

public class ToaskShow {
    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
