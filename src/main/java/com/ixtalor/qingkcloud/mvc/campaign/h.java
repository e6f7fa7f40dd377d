package com.ixtalor.qingkcloud.mvc.campaign;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/** Error layout tap after a failed lottery request: asks again. */
class h implements View.OnClickListener {
    final LotteryDetailCallback callback;

    h(LotteryDetailCallback callback) {
        this.callback = callback;
        // keeps a reference to the hotfix hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        callback.activity.newsblogDetailLayout.removeView(view);
        callback.activity.showLoadingView(true, callback.activity.newsblogDetailLayout);
        callback.activity.getLotteryDetail();
    }
}
