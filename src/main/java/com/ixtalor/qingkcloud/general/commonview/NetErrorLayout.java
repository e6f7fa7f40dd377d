package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;

/**
 * Covers its parent with a tip (by default the network error); a tap hands the layout to the
 * listener, which asks again.
 */
public class NetErrorLayout extends FrameLayout {
    private final TextView tipView;

    public NetErrorLayout(Context context, OnClickListener listener) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);
        tipView = new TextView(context);
        tipView.setText(R.string.net_error);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(listener);
    }

    public void setErrorTips(String tips) {
        tipView.setText(tips);
    }
}
