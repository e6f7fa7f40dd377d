package com.ixtalor.qingkcloud.bean;

/**
 * A detail answer's body: title, platformUrl, flagImg, or for an image-text live itLiveName, icon, itLiveUrl.
 */
public class Body {
    private String title;
    private String platformUrl;
    private String flagImg;
    private String itLiveName;
    private String icon;
    private String itLiveUrl;

    public String getTitle() {
        return title;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public String getFlagImg() {
        return flagImg;
    }

    public String getItLiveName() {
        return itLiveName;
    }

    public String getIcon() {
        return icon;
    }

    public String getItLiveUrl() {
        return itLiveUrl;
    }
}
