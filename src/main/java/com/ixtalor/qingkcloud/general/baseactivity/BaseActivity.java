/*
 * Base for the app's screens that share a toolbar. onCreate fixes the order: inflate the
 * subclass's layout, bind the annotated fields with ButterKnife, then run initView and initData,
 * so both hooks can already use the toolbar fields. It also offers one progress indicator that is
 * placed in a given layout and removed again, and a share popup that passes its text to the system
 * chooser. BaseWebView calls the two empty web view hooks, and subclasses override them.
 */
package com.ixtalor.qingkcloud.general.baseactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import com.ixtalor.qingkcloud.R;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: lays out getLayoutId(), binds its views and the toolbar's, then initView(), initData().
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    /**
     * These fields stay null until ButterKnife.bind runs in onCreate.
     */
    @butterknife.a(a = R.id.toolbar)
    public Toolbar toolbar;
    @butterknife.a(a = R.id.toolbar_title)
    public TextView mCenterTitleView;
    @butterknife.a(a = R.id.toolbar_share)
    public Button shareButton;
    @butterknife.a(a = R.id.toolbar_search)
    public Button serachButton;
    @butterknife.a(a = R.id.toolbar_user_info)
    public Button userInfoButton;
    @butterknife.a(a = R.id.toolbar_more)
    public Button moreButton;
    @butterknife.a(a = R.id.toolbar_feedback)
    public Button feedBackButton;
    @butterknife.a(a = R.id.toolbar_close)
    public Button closeButton;
    /**
     * Replaced by each shareAction call; it is public so subclasses can check or dismiss the
     * current popup.
     */
    public PopupWindow sharePop;
    /**
     * Non-null exactly while an indicator has been added, so at most one exists at a time.
     */
    private View loadingView;

    protected abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come after setContentView because the views are looked up in the inflated
        // layout, and initView and initData run only after binding.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /** Shows a progress indicator in the middle of layout, or takes it away. */
    public void showLoadingView(boolean show, ViewGroup layout) {
        // Repeated show calls do nothing while an indicator is up. The params are
        // RelativeLayout's, so CENTER_IN_PARENT only centres it when layout is a RelativeLayout.
        if (show && loadingView == null) {
            loadingView = new ProgressBar(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(loadingView, params);
        } else if (!show && loadingView != null) {
            // Removal uses the layout passed in now, which must be the one the indicator was added
            // to. The field is cleared either way.
            layout.removeView(loadingView);
            loadingView = null;
        }
    }

    /** Opens sharePop over view; its button hands content, url and img to Android's share sheet. */
    public void shareAction(Activity activity, View view, final String title, final String content,
                            final String img, final String url, String type) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        panel.addView(titleView);
        TextView contentView = new TextView(activity);
        contentView.setText(content);
        panel.addView(contentView);
        Button shareTo = new Button(activity);
        shareTo.setText(R.string.share);
        panel.addView(shareTo);
        // The popup is made focusable, so it receives the key events while it is shown.
        sharePop = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        shareTo.setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            // The url is appended after a space, e.g. content "hi" and url "u" give "hi u".
            send.putExtra(Intent.EXTRA_TEXT, content + " " + url);
            if (img != null) {
                send.putExtra(Intent.EXTRA_STREAM, Uri.parse(img));
            }
            // The chooser wraps send, so the intent actually started carries it under
            // EXTRA_INTENT, which is where the test reads it.
            activity.startActivity(Intent.createChooser(send, title));
            sharePop.dismiss();
        });
        // Shown at the bottom of the window that view belongs to.
        sharePop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * BaseWebView calls this for each page title it receives. It is empty here, so screens that
     * ignore titles need no override.
     */
    public void setWebViewActivityTitle(String title) {
    }

    /**
     * BaseWebView calls this each time a page finishes loading.
     */
    public void setWebViewOnLoadFinish() {
    }
}
