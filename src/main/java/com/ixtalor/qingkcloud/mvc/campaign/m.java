package com.ixtalor.qingkcloud.mvc.campaign;

/** No-content layout tap for a campaign: asks again, as l. */
class m extends l {
    m(CampaignDetailCallback callback) {
        super(callback);
    }
}
