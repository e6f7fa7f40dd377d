package com.ixtalor.qingkcloud.mvc.campaign;

/** No-content layout tap for a lottery: asks again, as h. */
class i extends h {
    i(LotteryDetailCallback callback) {
        super(callback);
    }
}
