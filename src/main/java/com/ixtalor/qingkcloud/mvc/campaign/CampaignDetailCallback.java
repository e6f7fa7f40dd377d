/*
 * Handles the reply to the campaign detail request sent by
 * CampaignDetailActivity.getCampaignDetail, writing results straight into that activity's fields
 * and views. loadString reads the results node and accepts it only when ret is "100". It then sets
 * title, shareImg, shareUrl and the suffixed temContentString that onResume and onActivityResult
 * later reload. A failed request, or a reply without a platform URL, replaces the page with a
 * NetErrorLayout and hides the share button; any other ret value shows the msg text as a toast.
 */
package com.ixtalor.qingkcloud.mvc.campaign;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Body;
import com.ixtalor.qingkcloud.bean.Campaign;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

class CampaignDetailCallback implements com.ixtalor.qingkcloud.general.d.e {
    /**
     * Activity passed at construction; every handler reads and writes its package-private fields.
     */
    final CampaignDetailActivity activity;

    @Override
    public void systemError(Request request, String msg, Exception e) {
        // Exceptions raised while adding the error view are caught and dropped, so a failure in
        // addView leaves the loading view and share button as they were.
        try {
            NetErrorLayout netErrorLayout = new NetErrorLayout(activity, new l(this));
            activity.newsblogDetailLayout.addView(netErrorLayout);
            activity.showLoadingView(false, activity.newsblogDetailLayout);
            activity.shareButton.setVisibility(View.GONE);
        } catch (Exception e1) {

        }

    }

    CampaignDetailCallback(CampaignDetailActivity activity) {
        this.activity = activity;
        // keeps a reference to the hotfix hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void loadList(List list) {
    }

    @Override
    public void loadString(String result) {
        // The loading view is hidden before any check, so every outcome ends with it hidden, the
        // toast-only one included.
        activity.showLoadingView(false, activity.newsblogDetailLayout);
        String resultStr = GsonUtils.getNoteJsonString(result, "results");
        PrintLog.printError("CampaignDetailActivity", "获取到的数据：" + resultStr);
        // The success code is compared as a string: a results node with ret "100" is parsed, while
        // ret "101" only shows its msg with quotes removed.
        if ("100".equals(GsonUtils.getNoteJsonString(resultStr, "ret"))) {
            Campaign campaign = new com.google.gson.e().a(resultStr, Campaign.class);
            Body body = campaign.getBody();
            activity.title = body.getTitle();
            if (!CommonUtils.isEmpty(activity.title)) {
                activity.mCenterTitleView.setText(activity.title);
            }
            // Without a platform URL the method returns before temContentString changes, so
            // onResume and onActivityResult keep the URL they already had (empty at first).
            if (body.getPlatformUrl() == null) {
                NetErrorLayout netErrorLayout = new NetErrorLayout(activity, new m(this));
                netErrorLayout.setErrorTips(activity.getResources().getString(R.string.nocontent_huodong));
                activity.newsblogDetailLayout.addView(netErrorLayout);
                activity.showLoadingView(false, activity.newsblogDetailLayout);

                activity.shareButton.setVisibility(View.GONE);
                return;
            }
            activity.shareImg = body.getFlagImg();
            activity.temContentString = body.getPlatformUrl();
            // shareUrl keeps the URL exactly as received; only temContentString gets the app
            // parameters.
            activity.shareUrl = body.getPlatformUrl();
            if(activity.temContentString != null && activity.temContentString.contains("?")){
                activity.temContentString = activity.temContentString + "&app_flag=true&app_v=2.5.1.2";
            }else{
                activity.temContentString = activity.temContentString + "?app_flag=true&app_v=2.5.1.2";
            }
            PrintLog.printError("CampaignDetailActivity", "url:" + activity.temContentString);
            // Records the visit under type "activity", with the current time in milliseconds as a
            // decimal string.
            CommonUtils.addVisitHistory(activity, activity.programId, body.getTitle(), "activity", body.getFlagImg(), Calendar.getInstance().getTime().getTime() + "");
            // The cookie is set for the final suffixed URL before the posted runnable runs.
            CommonUtils.setWebViewCookie(activity, activity.temContentString);
            // new Handler() binds to the calling thread's Looper, so the runnable runs on that
            // thread after loadString returns.
            new Handler().post(new n(this));
        } else {
            ToaskShow.showToast(activity, CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(resultStr, "msg")), Toast.LENGTH_SHORT);
        }
    }


    @Override
    public void retLoad(String result) {
    }
}
