// Stand-in for the Lelink casting SDK, which no registry serves: casts to the receiver that the app's
// session has connected.
package com.hpplay.sdk.source.api;

import android.content.Context;

public class LelinkPlayer {
    private final LelinkCastSession mSession;
    private LelinkPlayerInfo mDataSource;

    public LelinkPlayer(Context context) {
        mSession = LelinkCastSession.getInstance(context);
    }

    public void setPlayerListener(ILelinkPlayerListener listener) {
        mSession.setPlayerListener(listener);
    }

    public void setDataSource(LelinkPlayerInfo playerInfo) {
        mDataSource = playerInfo;
    }

    public void start() {
        mSession.play(mDataSource);
    }
}
