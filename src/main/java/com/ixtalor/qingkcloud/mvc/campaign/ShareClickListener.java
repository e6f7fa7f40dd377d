/*
 * Handles taps on the toolbar share button in CampaignDetailActivity by building a share title and
 * text from the activity's fields and passing them, with the image and URL, to shareAction.
 */
package com.ixtalor.qingkcloud.mvc.campaign;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.ixtalor.qingkcloud.helper.CommonUtils;

class ShareClickListener implements View.OnClickListener {
    final CampaignDetailActivity activity;

    ShareClickListener(CampaignDetailActivity activity) {
        this.activity = activity;
        // keeps a reference to the hotfix hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        // Falls back to the toolbar text when no Intent title was given. The result is stored, so
        // later taps reuse it even if the toolbar changes.
        if(CommonUtils.isEmpty(activity.shareTitle)){
            activity.shareTitle = activity.mCenterTitleView.getText().toString();
        }
        // For example, shareTitle "Spring Draw" gives "我在#示例频道#参加Spring Draw活动".
        String shareContent = "我在#示例频道#参加" + activity.shareTitle + "活动";
        // shareUrl is the URL without app parameters, and the type tag is "campaignDetail" for all
        // three page kinds.
        activity.shareAction(activity, activity.newsblogDetailLayout, activity.shareTitle,shareContent, activity.shareImg, activity.shareUrl,"campaignDetail");
    }
}
