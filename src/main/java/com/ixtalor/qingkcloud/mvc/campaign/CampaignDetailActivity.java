/*
 * Shows a web page for one of three detail kinds, chosen in initData from the launching Intent: a
 * campaign, a lottery, or an image-text live item. initData sends one detail request, and its
 * callback (CampaignDetailCallback, LotteryDetailCallback or NewsPicDetailCallback) writes title,
 * shareImg, shareUrl and temContentString back into this activity's package-private fields, then
 * posts a runnable through a new Handler. temContentString is the page URL with app parameters
 * appended. onResume and onActivityResult reload it when a boolean preference flag is set, then
 * clear that flag. ShareClickListener reads shareTitle, shareImg and shareUrl when the toolbar
 * share button is tapped.
 */
package com.ixtalor.qingkcloud.mvc.campaign;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.RelativeLayout;

import cn.jiajixin.nuwa.Hack;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import java.util.HashMap;

/**
 * 活动专区详情
 */
public class CampaignDetailActivity extends BaseActivity {

    /**
     * Container that the callbacks add error views to and that is passed to showLoadingView and
     * shareAction.
     */
    @butterknife.a(a = R.id.newsblog_detailLayout)
    RelativeLayout newsblogDetailLayout;

    @butterknife.a(a = R.id.newsblog_content)
    BaseWebView webView;

    /**
     * Id sent in the detail request; it holds activityId from the Intent unless livePicBroadId is
     * non-empty, and the callbacks also pass it to addVisitHistory.
     */
    String programId;
    String title;
    /**
     * Set once to the Intent title in initData; the callbacks overwrite title but never this, and
     * ShareClickListener falls back to the toolbar text only when it is empty.
     */
    String shareTitle;
    String shareImg;
    String shareUrl;
    public static final int INTENT_REQUEST_CODE = 0x000;
    /**
     * URL to load, with app_flag and app_v appended by the callbacks; it stays empty until a
     * detail response with a URL arrives, which is why onResume checks it before reloading.
     */
    String temContentString = "";
    private static final String TAG = "CampaignDetailActivity";
    /**
     * Becomes true once a non-empty Intent title or the first non-null page title is shown; after
     * that setWebViewActivityTitle ignores further titles.
     */
    private boolean hasSetTitle = false;

    String preUrl;
    String currentUrl;

    public CampaignDetailActivity() {
        // keeps a reference to the hotfix hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_blog_detail;
    }

    @Override
    public void initView() {
        // Only the detail callbacks hide this loading view, so a pageType that matches no branch
        // in initData leaves it showing.
        showLoadingView(true, newsblogDetailLayout);
        // The range check limits this call to API 19 and 20 (Android 4.4.x).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP ){
            FixAdjustPan.assistActivity(this);
        }
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new ShareClickListener(this));
        serachButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        feedBackButton.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(new b(this));

        CookieManager.getInstance().setAcceptCookie(true);

    }

    @Override
    public void initData() {
        String pageType = getIntent().getStringExtra("pageType");
        programId = getIntent().getStringExtra("activityId");
        title = getIntent().getStringExtra("title");
        // A non-empty livePicBroadId overrides both activityId and pageType: pageType
        // "campaignDetail" plus livePicBroadId "42" leads to getNewsPicDetail with itLiveId "42".
        if(!CommonUtils.isEmpty(getIntent().getStringExtra("livePicBroadId"))){
            programId = getIntent().getStringExtra("livePicBroadId");
            pageType = "newsPicDetail";
        }
        shareTitle = title;
        // Marking the title as set here stops setWebViewActivityTitle from replacing the Intent
        // title with the page's own title.
        if (!CommonUtils.isEmpty(title)) {
            hasSetTitle = true;
            mCenterTitleView.setText(title);
        }
        // Each recognized pageType sends exactly one request; any other value sends none.
        if("campaignDetail".equals(pageType) ){
            // Software layer rendering is applied below API 19, and only for campaign pages.
            if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT){
                PrintLog.printDebug(TAG,"-------小鱼4.4-------");
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            }
            getCampaignDetail();
        }else if("lotteryDetailPage".equals(pageType) ){
            getLotteryDetail();
        } else if("newsPicDetail".equals(pageType) ){
            getNewsPicDetail();
        }

    }

    //获取图文直播详情
    void getNewsPicDetail(){
        PrintLog.printError(TAG, "获取图文直播详情信息");
        // Parameters are model, method and an id whose key differs per kind (itLiveId here,
        // lotteryId and activityId below); the map, this activity and the matching callback are
        // handed to the service.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("model", "imageTextLive");
        map.put("method", "detailUrl");
        map.put("itLiveId", programId);
        com.ixtalor.qingkcloud.general.a.a<String> service = new com.ixtalor.qingkcloud.general.a.a<String>(map, this);
        service.c(new NewsPicDetailCallback(this));
    }

    //获取抽奖活动详情
    void getLotteryDetail(){
        PrintLog.printError(TAG, "获取抽奖活动详情信息");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("model", "lottery");
        map.put("method", "detailUrl");
        map.put("lotteryId", programId);
        com.ixtalor.qingkcloud.general.a.a<String> service = new com.ixtalor.qingkcloud.general.a.a<String>(map, this);
        service.c(new LotteryDetailCallback(this));
    }

    //获取活动专区详情
    void getCampaignDetail(){
        PrintLog.printError(TAG, "获取活动专区详情信息");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("model", "activity");
        map.put("method", "detailUrl");
        map.put("activityId", programId);
        com.ixtalor.qingkcloud.general.a.a<String> service = new com.ixtalor.qingkcloud.general.a.a<String>(map, this);
        service.c(new CampaignDetailCallback(this));
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; for any other result code nothing runs, not even super.
        if (RESULT_OK == resultCode) {
            boolean reLoggin = SharedPreUtils.getPreBooleanInfo(CampaignDetailActivity.this, "uwcdepxsxupbstbfavocprssasreseerfromLogin");
            // Reloads only when the user is logged in and the preference flag is set. The cookie
            // is written for the URL first, and the flag is cleared before loading so that a later
            // result does not reload again.
            if (CommonUtils.isLogin(CampaignDetailActivity.this)&&reLoggin) {
                PrintLog.printDebug(TAG,"=登录成功之后 =重新刷新一遍网页==");
                CommonUtils.setWebViewCookie(this, temContentString);
                SharedPreUtils.setBooleanToPre(CampaignDetailActivity.this, "uwcdepxsxupbstbfavocprssasreseerfromLogin", false);
                webView.loadUrl(temContentString);
            }else{
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            // If the share popup is open, back only closes it and returns false, so the activity
            // stays; otherwise the activity finishes.
            if(KeyEvent.KEYCODE_BACK == keyCode && sharePop != null && sharePop.isShowing()){
                sharePop.dismiss();
                sharePop = null;
                return false;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webView != null){
            // stopLoading runs before destroy so that no page load is still running when the view
            // is released.
            webView.stopLoading();
            webView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Paired with webView.onPause in onPause.
            webView.onResume();
        }
        boolean regist = SharedPreUtils.getPreBooleanInfo(CampaignDetailActivity.this, "uwcdepxsxupbstbfavocprssasreseerisFromRegist");
        // Needs both the flag and a known URL. If the flag is set before the detail response
        // arrives, nothing reloads and the flag stays set for the next onResume.
        if(regist && !CommonUtils.isEmpty(temContentString)){
            // The cookie is refreshed only for a logged-in user, but the page reloads either way.
            if(CommonUtils.isLogin(CampaignDetailActivity.this)){
                CommonUtils.setWebViewCookie(this, temContentString);
            }

            PrintLog.printDebug(TAG,"=onResume=重新刷新一遍网页==");
            webView.loadUrl(temContentString);
            // Clearing the flag makes this a one-time reload.
            SharedPreUtils.setBooleanToPre(CampaignDetailActivity.this, "uwcdepxsxupbstbfavocprssasreseerisFromRegist", false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.removeAudioFocus();
        }
    }

    @Override
    public void setWebViewActivityTitle(String title) {
        // Null titles are ignored, and only the first non-null title is shown, and only if
        // initData did not already set one.
        if (title != null) {
            if (!hasSetTitle) {
                mCenterTitleView.setText(title);
                hasSetTitle = true;
            }
        }
    }

    @Override
    public void setWebViewOnLoadFinish() {
        // While the web view has history, the share button is replaced by a close button. Back at
        // the first page, share returns and the toolbar reverts to title, undoing any page title
        // shown by setWebViewActivityTitle.
        if (webView != null && webView.canGoBack()) {
            shareButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new o(this));
        } else {
            closeButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
            if (title != null) {
                mCenterTitleView.setText(title);
            }
        }
    }

}
