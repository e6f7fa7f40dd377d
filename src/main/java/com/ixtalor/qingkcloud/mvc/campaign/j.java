package com.ixtalor.qingkcloud.mvc.campaign;

import cn.jiajixin.nuwa.Hack;

/** Loads the lottery page after the detail callback. */
class j implements Runnable {
    final LotteryDetailCallback callback;

    j(LotteryDetailCallback callback) {
        this.callback = callback;
        // keeps a reference to the hotfix hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        callback.activity.webView.loadUrl(callback.activity.temContentString);
    }
}
