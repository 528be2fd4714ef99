// Stand-in for the Lelink casting SDK, which no registry serves: what to cast, a URL and its type
// (101 audio, 102 video, 103 image).
package com.hpplay.sdk.source.api;

public class LelinkPlayerInfo {
    private int mType;
    private String mUrl;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
