package com.ixtalor.qingkcloud.bean;

/**
 * A campaign detail answer's results.
 */
public class Campaign {
    private Body body;

    public Body getBody() {
        return body;
    }
}
