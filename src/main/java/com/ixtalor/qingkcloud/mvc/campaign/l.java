package com.ixtalor.qingkcloud.mvc.campaign;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/** Error layout tap after a failed campaign request: asks again. */
class l implements View.OnClickListener {
    final CampaignDetailCallback callback;

    l(CampaignDetailCallback callback) {
        this.callback = callback;
        // keeps a reference to the hotfix hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        callback.activity.newsblogDetailLayout.removeView(view);
        callback.activity.showLoadingView(true, callback.activity.newsblogDetailLayout);
        callback.activity.getCampaignDetail();
    }
}
