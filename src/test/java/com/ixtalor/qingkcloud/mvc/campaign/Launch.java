/*
 * Starts CampaignDetailActivity the way the tests need it: one stub API server, created on first
 * use, an intent with four extras, and a full launch through setup. Because a posts its requests
 * on OkHttp threads and answers through the main looper, await idles that looper until the loading
 * indicator is gone. state tells which layout is up from the detail layout's children. The start
 * test prints the outcome for settings passed as system properties.
 */
package com.ixtalor.qingkcloud.mvc.campaign;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import apiserver.ApiServer;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import java.io.IOException;
import java.util.concurrent.locks.LockSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start (see README): the screen as the app starts it, against the stub API server. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * Static, so every start in the JVM uses the same server, and a test can point requests back
     * to it by its url.
     */
    static ApiServer server;

    static ActivityController<CampaignDetailActivity> start(String pageType, String activityId, String title, String livePicBroadId) {
        if (server == null) {
            try {
                server = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // An address that is already set wins over the stub's.
            System.setProperty("qingkcloud.api", System.getProperty("qingkcloud.api", server.url()));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignDetailActivity.class)
                .putExtra("pageType", pageType).putExtra("activityId", activityId)
                .putExtra("title", title).putExtra("livePicBroadId", livePicBroadId);
        ActivityController<CampaignDetailActivity> controller = Robolectric.buildActivity(CampaignDetailActivity.class, intent).setup();
        await(controller.get());
        return controller;
    }

    /** Idles the main thread until the loading view is gone, two seconds at most. */
    static void await(CampaignDetailActivity activity) {
        // Runs up to 200 rounds of parking 10 ms and idling the main looper so posted callbacks
        // run. It returns at once when no indicator is shown, and after about two seconds
        // otherwise, without failing.
        for (int i = 0; i < 200 && "loading".equals(state(activity)); i++) {
            LockSupport.parkNanos(10_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Which layout is up: loading, error, no-content or web view. */
    static String state(CampaignDetailActivity activity) {
        for (int i = 0; i < activity.newsblogDetailLayout.getChildCount(); i++) {
            View child = activity.newsblogDetailLayout.getChildAt(i);
            // The first ProgressBar or NetErrorLayout child decides the state; with neither, the
            // web view is taken to be up.
            if (child instanceof ProgressBar) {
                return "loading";
            }
            if (child instanceof NetErrorLayout) {
                CharSequence tip = ((TextView) ((NetErrorLayout) child).getChildAt(0)).getText();
                // The two overlays differ only in their tip: the no-content text means no-content,
                // and any other tip means error.
                return activity.getString(R.string.nocontent_huodong).equals(tip.toString()) ? "no-content" : "error";
            }
        }
        return "web view";
    }

    @Test
    public void start() {
        // Each extra comes from the system property of the same name, and unset ones pass null.
        CampaignDetailActivity activity = start(System.getProperty("pageType"), System.getProperty("activityId"),
                System.getProperty("title"), System.getProperty("livePicBroadId")).get();
        // Prints title, loaded URL, latest toast, share visibility and layout state, one line
        // each.
        System.out.println("title:  " + activity.mCenterTitleView.getText());
        System.out.println("loaded: " + shadowOf(activity.webView).getLastLoadedUrl());
        System.out.println("toast:  " + ShadowToast.getTextOfLatestToast());
        System.out.println("share:  " + (activity.shareButton.isShown() ? "shown" : "hidden"));
        System.out.println("layout: " + state(activity));
    }
}
