package com.ixtalor.qingkcloud.mvc.campaign;

import cn.jiajixin.nuwa.Hack;

/** Loads the image-text live page after the detail callback. */
class f implements Runnable {
    final NewsPicDetailCallback callback;

    f(NewsPicDetailCallback callback) {
        this.callback = callback;
        // keeps a reference to the hotfix hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        callback.activity.webView.loadUrl(callback.activity.temContentString);
    }
}
