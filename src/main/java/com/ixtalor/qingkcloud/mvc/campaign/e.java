package com.ixtalor.qingkcloud.mvc.campaign;

/** No-content layout tap for an image-text live: asks again, as d. */
class e extends d {
    e(NewsPicDetailCallback callback) {
        super(callback);
    }
}
