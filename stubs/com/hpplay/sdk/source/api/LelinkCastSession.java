// Stand-in for the Lelink casting SDK, which no registry serves. The receivers are devices, so it has no
// network: whoever plays a TV lists it here by name. It keeps one cast session for the app: the listed
// receivers, the browse, the connections and what plays on them, with the listeners that hear of each.
package com.hpplay.sdk.source.api;

import android.content.Context;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkCastSession {
    private static final int DISCONNECTED = 212000;
    private static final int NOT_LISTED = 212010;
    /** onError's code when nothing is connected to play on. */
    private static final int NOT_CONNECTED = -1;

    private static LelinkCastSession sSession;

    private final Context mApp;
    private final List<LelinkServiceInfo> mReceivers = new ArrayList<>();
    private final List<LelinkServiceInfo> mConnected = new ArrayList<>();
    private IBrowseListener mBrowseListener;
    private IConnectListener mConnectListener;
    private ILelinkPlayerListener mPlayerListener;
    private boolean mBrowsing;
    private LelinkPlayerInfo mPlaying;

    private LelinkCastSession(Context app) {
        mApp = app;
    }

    public static synchronized LelinkCastSession getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sSession == null || sSession.mApp != app) {
            sSession = new LelinkCastSession(app);
        }
        return sSession;
    }

    /** The app's keys: there is no casting service here to check them with. */
    public void setAppKeys(String appid, String secret) {
    }

    // The TV's part.

    public void addReceiver(LelinkServiceInfo receiver) {
        mReceivers.add(receiver);
        reportBrowse();
    }

    public void removeReceiver(LelinkServiceInfo receiver) {
        mReceivers.remove(receiver);
        reportBrowse();
    }

    /** What the connected receiver plays, or null. */
    public LelinkPlayerInfo getPlaying() {
        return mPlaying;
    }

    // Browsing.

    public void setOnBrowseListener(IBrowseListener listener) {
        mBrowseListener = listener;
    }

    public void browse(int type) {
        mBrowsing = true;
        reportBrowse();
    }

    public void stopBrowse() {
        mBrowsing = false;
    }

    private void reportBrowse() {
        if (mBrowsing) {
            mBrowseListener.onBrowse(1, new ArrayList<>(mReceivers));
        }
    }

    // Connections.

    public void setConnectListener(IConnectListener listener) {
        mConnectListener = listener;
    }

    public void connect(LelinkServiceInfo receiver) {
        if (!mReceivers.contains(receiver)) {
            mConnectListener.onDisconnect(receiver, NOT_LISTED, 0);
            return;
        }
        if (!mConnected.contains(receiver)) {
            mConnected.add(receiver);
        }
        mConnectListener.onConnect(receiver, 0);
    }

    public void disConnect(LelinkServiceInfo receiver) {
        mConnected.remove(receiver);
        mConnectListener.onDisconnect(receiver, DISCONNECTED, 0);
    }

    public List<LelinkServiceInfo> getConnectInfos() {
        return new ArrayList<>(mConnected);
    }

    // Playing.

    public void setPlayerListener(ILelinkPlayerListener listener) {
        mPlayerListener = listener;
    }

    void play(LelinkPlayerInfo playerInfo) {
        if (mConnected.isEmpty()) {
            mPlayerListener.onError(NOT_CONNECTED, 0);
            return;
        }
        mPlaying = playerInfo;
        mPlayerListener.onLoading();
        mPlayerListener.onStart();
    }

    public void pause() {
        mPlayerListener.onPause();
    }

    public void resume() {
        mPlayerListener.onStart();
    }

    public void stop() {
        mPlaying = null;
        mPlayerListener.onStop();
    }
}
