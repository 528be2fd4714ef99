/*
 * Gives Browser browsing, connections and play control through the Lelink cast session, with each
 * method forwarding directly to it. The session comes from LelinkCastSession.getInstance, which
 * returns one shared session per application context. Every AllCast and LelinkPlayer built on the
 * same app therefore acts on the same receivers and connections. Each construction sets the app
 * keys again on that shared session.
 */
package com.example.browser;

import android.content.Context;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.LelinkCastSession;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

/**
 * Browsing, connecting and play control for Browser, each handed on to the Lelink SDK's cast session of
 * the app, so what it connects is what Browser's LelinkPlayer plays on.
 */
public class AllCast {
    private final LelinkCastSession mSession;

    public AllCast(Context context, String appid, String secret) {
        mSession = LelinkCastSession.getInstance(context);
        mSession.setAppKeys(appid, secret);
    }

    public void setOnBrowseListener(IBrowseListener listener) {
        mSession.setOnBrowseListener(listener);
    }

    public void setConnectListener(IConnectListener listener) {
        mSession.setConnectListener(listener);
    }

    public void browse(int type) {
        mSession.browse(type);
    }

    public void stopBrowse() {
        mSession.stopBrowse();
    }

    public void connect(LelinkServiceInfo serviceInfo) {
        mSession.connect(serviceInfo);
    }

    public void disConnect(LelinkServiceInfo serviceInfo) {
        mSession.disConnect(serviceInfo);
    }

    /**
     * Comes from the session as a new list, so changing it leaves the session's connections alone.
     */
    public List<LelinkServiceInfo> getConnectInfos() {
        return mSession.getConnectInfos();
    }

    public void stop() {
        mSession.stop();
    }

    public void pause() {
        mSession.pause();
    }

    public void resume() {
        mSession.resume();
    }
}
