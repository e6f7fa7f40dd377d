package com.ixtalor.qingkcloud.mvc.campaign;

import cn.jiajixin.nuwa.Hack;

/** Loads the campaign page after the detail callback. */
class n implements Runnable {
    final CampaignDetailCallback callback;

    n(CampaignDetailCallback callback) {
        this.callback = callback;
        // keeps a reference to the hotfix hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        callback.activity.webView.loadUrl(callback.activity.temContentString);
    }
}
