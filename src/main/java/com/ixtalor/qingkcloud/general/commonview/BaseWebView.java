/*
 * A WebView that must live in a BaseActivity: the constructor casts its context and reports page
 * titles and finished loads to that activity's hooks. JavaScript is on, and every link is loaded
 * in this same view.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;

/**
 * The app's web view: JavaScript on, links open inside it; titles and finished pages go to its activity.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating this view with any other context throws ClassCastException at this line.
        final BaseActivity activity = (BaseActivity) context;
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps navigation inside this view, so
                // each followed link adds to its back history.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                activity.setWebViewOnLoadFinish();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                activity.setWebViewActivityTitle(title);
            }
        });
    }

    /** Takes the audio focus, so that sound the page plays stops. */
    public void removeAudioFocus() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Asks for transient focus on the music stream with no listener, so nothing here reacts to
        // later focus changes.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }
}
