package com.ixtalor.qingkcloud.mvc.campaign;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/** The toolbar's arrow: back a page, or finish on the first one. */
class b implements View.OnClickListener {
    final CampaignDetailActivity activity;

    b(CampaignDetailActivity activity) {
        this.activity = activity;
        // keeps a reference to the hotfix hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
