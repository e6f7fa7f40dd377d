/*
 * Robolectric tests of CampaignDetailActivity, each started through Launch against the stub API
 * server. They cover the campaign, lottery and image-text live pages, the screen shown after an
 * empty, refused or failed answer, and the toolbar's share, close and arrow buttons as links are
 * followed. They also cover reloads after login or registration and the web view's lifecycle.
 * Helpers read the last loaded URL from the web view's shadow, the toolbar title, and the newest
 * row of the visit database.
 */
package com.ixtalor.qingkcloud.mvc.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import apiserver.ApiServer;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CampaignDetailActivityTest {
    /**
     * The address the campaign with id 1 is expected to load, with app_flag and app_v appended to
     * its query.
     */
    private static final String PAGE = "https://example.com/a?id=1&app_flag=true&app_v=2.5.1.2";
    private static final String NEXT = "https://example.com/next";
    /**
     * Preference keys for the login and registration flags, which must match the keys the activity
     * reads.
     */
    private static final String FROM_LOGIN = "uwcdepxsxupbstbfavocprssasreseerfromLogin";
    private static final String FROM_REGIST = "uwcdepxsxupbstbfavocprssasreseerisFromRegist";

    private static CampaignDetailActivity campaign() {
        // Campaign 1 with no title and no live id; by the time start returns, it has already
        // waited for the request to settle.
        return Launch.start("campaignDetail", "1", null, null).get();
    }

    private static String loaded(CampaignDetailActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    private static String title(CampaignDetailActivity activity) {
        return activity.mCenterTitleView.getText().toString();
    }

    private static void logIn() {
        // commit writes synchronously, so a launch right after this sees the cookie "token=abc" as
        // a single pair.
        RuntimeEnvironment.getApplication().getSharedPreferences("qingkcloud", 0).edit()
                .putString(CommonUtils.LOGIN_COOKIE, "token=abc").commit();
    }

    private static String lastVisit(Activity activity) {
        // ORDER BY rowid DESC puts the latest insert first, so one row is read as
        // id|title|type|img.
        try (Cursor c = activity.openOrCreateDatabase("visit_history.db", 0, null).rawQuery(
                "SELECT id || '|' || title || '|' || type || '|' || img FROM visit_history ORDER BY rowid DESC", null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    private static void tapOverlay(CampaignDetailActivity activity) {
        ViewGroup layout = activity.newsblogDetailLayout;
        // The error or no-content layout is expected to be the last child added to the detail
        // layout.
        layout.getChildAt(layout.getChildCount() - 1).performClick();
    }

    private static void tapArrow(CampaignDetailActivity activity) {
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            // The toolbar's navigation arrow is found as its ImageButton child and clicked.
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                activity.toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** A link tapped in the page: the web view follows it, its history grows and the page finishes. */
    private static void followLink(CampaignDetailActivity activity) {
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // The override must return true so the link stays in this web view.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, NEXT));
        assertEquals(NEXT, loaded(activity));
        // The shadow keeps no history from loadUrl, so both entries are pushed by hand to make
        // canGoBack true.
        shadowOf(activity.webView).pushEntryToHistory(PAGE);
        shadowOf(activity.webView).pushEntryToHistory(NEXT);
        // A finished load is what makes the activity switch its toolbar buttons.
        client.onPageFinished(activity.webView, NEXT);
    }

    @Test
    public void campaignLoadsWithAppParametersCookieAndVisit() {
        logIn();
        CampaignDetailActivity activity = campaign();
        // The intent carried no title, so the title comes from the campaign's answer.
        assertEquals("摄影大赛", title(activity));
        assertEquals(PAGE, loaded(activity));
        // Logging in first means the stored cookie is set for the page's url before it loads.
        assertEquals("token=abc", CookieManager.getInstance().getCookie(PAGE));
        // The visit row has type activity and the campaign's image.
        assertEquals("1|摄影大赛|activity|https://example.com/a1.png", lastVisit(activity));
        assertTrue(activity.shareButton.isShown());
    }

    @Test
    public void lotteryAndLiveLoadTheirPages() {
        CampaignDetailActivity lottery = Launch.start("lotteryDetailPage", "5", null, null).get();
        // The lottery address has no query yet, so the app parameters begin with "?" instead of
        // "&".
        assertEquals("https://example.com/lottery?app_flag=true&app_v=2.5.1.2", loaded(lottery));
        assertEquals("5|新年抽奖|lottery|https://example.com/l5.png", lastVisit(lottery));
        // A live id turns the campaign type into the live page, and the visit is recorded under 7
        // instead of 1.
        CampaignDetailActivity live = Launch.start("campaignDetail", "1", null, "7").get();
        assertEquals("马拉松直播", title(live));
        assertEquals("https://example.com/live?id=7&app_flag=true&app_v=2.5.1.2", loaded(live));
        assertEquals("7|马拉松直播|imageText|https://example.com/i7.png", lastVisit(live));
    }

    @Test
    public void noAddressShowsNoContentWhoseTapAsksAgain() {
        CampaignDetailActivity activity = Launch.start("newsPicDetail", "8", null, null).get();
        // An answer without a page address shows the no-content layout, and share stays hidden.
        assertEquals("no-content", Launch.state(activity));
        assertFalse(activity.shareButton.isShown());
        tapOverlay(activity);
        // The tap puts the loading indicator up at once and asks again. The answer is still empty,
        // so no-content returns and nothing loads.
        assertEquals("loading", Launch.state(activity));
        Launch.await(activity);
        assertEquals("no-content", Launch.state(activity));
        assertNull(loaded(activity));
    }

    @Test
    public void refusalToastsTheMessageWithoutQuotesAndLoadsNothing() {
        CampaignDetailActivity activity = Launch.start("lotteryDetailPage", "99", null, null).get();
        // The server's refusal message is toasted with its surrounding JSON quotes removed.
        assertEquals("内容不存在或已下线", ShadowToast.getTextOfLatestToast());
        assertNull(loaded(activity));
    }

    @Test
    public void failedRequestShowsErrorWhoseTapLoadsOnceServerAnswers() throws Exception {
        // A server stopped right away gives an address where nothing answers, so the first request
        // fails.
        ApiServer stopped = new ApiServer();
        stopped.stop();
        System.setProperty("qingkcloud.api", stopped.url());
        CampaignDetailActivity activity = campaign();
        // The property is restored before the tap so the retry reaches the running server; a reads
        // it on each request.
        System.setProperty("qingkcloud.api", Launch.server.url());
        assertEquals("error", Launch.state(activity));
        assertFalse(activity.shareButton.isShown());
        tapOverlay(activity);
        Launch.await(activity);
        assertEquals(PAGE, loaded(activity));
    }

    @Test
    public void unknownPageTypeAsksNothingAndKeepsLoading() {
        // An unknown type sends no request, so the indicator stays up and nothing loads.
        CampaignDetailActivity activity = Launch.start("somethingElse", "1", null, null).get();
        assertEquals("loading", Launch.state(activity));
        assertNull(loaded(activity));
    }

    @Test
    public void shareFallsBackToToolbarTitleHandsAllToShareSheetAndBackClosesItFirst() {
        CampaignDetailActivity activity = campaign();
        activity.shareButton.performClick();
        ViewGroup panel = (ViewGroup) activity.sharePop.getContentView();
        // The intent had no title, so the share text is built from the toolbar's title.
        assertEquals("我在#示例频道#参加摄影大赛活动", ((TextView) panel.getChildAt(1)).getText().toString());
        panel.getChildAt(2).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("摄影大赛", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // EXTRA_TEXT is the content, a space and the share url, which has no app parameters.
        assertEquals("我在#示例频道#参加摄影大赛活动 https://example.com/a?id=1", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("https://example.com/a1.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(activity.sharePop.isShowing());
        activity.shareButton.performClick();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back closes the popup and clears sharePop without finishing; the second back
        // finishes.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertNull(activity.sharePop);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkSwapsShareForCloseWhichFinishesArrowGoesBackAndPageTitleShowsWhileNoneIsSet() {
        CampaignDetailActivity activity = campaign();
        followLink(activity);
        // Two titles arrive after the link, and only the first is expected on the toolbar.
        shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, "next");
        shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, "other");
        assertEquals("next", title(activity));
        assertFalse(activity.shareButton.isShown());
        assertTrue(activity.closeButton.isShown());
        // The arrow goes back, and the finished load of PAGE brings back share and the campaign
        // title.
        tapArrow(activity);
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, PAGE);
        assertTrue(activity.shareButton.isShown());
        assertFalse(activity.closeButton.isShown());
        assertEquals("摄影大赛", title(activity));
        followLink(activity);
        // After a second link the close button is up, and it finishes the screen.
        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void arrowFinishesOnTheFirstPage() {
        CampaignDetailActivity activity = campaign();
        // With no back history the arrow finishes the activity.
        tapArrow(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reloadsAfterLoginWhenLoggedInAndAfterRegistrationOnResume() {
        ActivityController<CampaignDetailActivity> controller = Launch.start("campaignDetail", "1", null, null);
        CampaignDetailActivity activity = controller.get();
        SharedPreUtils.setBooleanToPre(activity, FROM_LOGIN, true);
        // about:blank marks the web view so that a reload shows as a changed URL.
        activity.webView.loadUrl("about:blank");
        activity.onActivityResult(0, Activity.RESULT_OK, null);
        // The login flag alone, with no cookie stored, causes no reload.
        assertEquals("about:blank", loaded(activity));
        logIn();
        activity.onActivityResult(0, Activity.RESULT_OK, null);
        // With the cookie stored, the result reloads PAGE, sets the cookie and clears the flag.
        assertEquals(PAGE, loaded(activity));
        assertEquals("token=abc", CookieManager.getInstance().getCookie(PAGE));
        assertFalse(SharedPreUtils.getPreBooleanInfo(activity, FROM_LOGIN));
        SharedPreUtils.setBooleanToPre(activity, FROM_REGIST, true);
        activity.webView.loadUrl("about:blank");
        // The registration flag is acted on when the activity resumes.
        controller.pause().resume();
        assertEquals(PAGE, loaded(activity));
        assertFalse(SharedPreUtils.getPreBooleanInfo(activity, FROM_REGIST));
    }

    @Test
    public void lifecyclePausesTakesAudioFocusAndDestroysWebView() {
        ActivityController<CampaignDetailActivity> controller = Launch.start("campaignDetail", "1", null, null);
        CampaignDetailActivity activity = controller.pause().get();
        assertTrue(shadowOf(activity.webView).wasOnPauseCalled());
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // Pausing takes transient audio focus, as BaseWebView.removeAudioFocus requests it.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadowOf(audio).getLastAudioFocusRequest().durationHint);
        controller.destroy();
        // Destroying the activity is expected to destroy its web view as well.
        assertTrue(shadowOf(activity.webView).wasDestroyCalled());
    }
}
