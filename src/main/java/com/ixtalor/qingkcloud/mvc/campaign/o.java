package com.ixtalor.qingkcloud.mvc.campaign;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/** The close button: finishes the screen. */
class o implements View.OnClickListener {
    final CampaignDetailActivity activity;

    o(CampaignDetailActivity activity) {
        this.activity = activity;
        // keeps a reference to the hotfix hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
