// Stand-in for the Lelink casting SDK, which no registry serves: hears what plays on the connected receiver.
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onVolumeChanged(float percent);

    void onPositionUpdate(long duration, long position);

    void onCompletion();

    void onInfo(int type, int extra);

    void onLoading();

    void onPause();

    void onSeekComplete(int position);

    void onStart();

    void onStop();

    void onError(int what, int extra);
}
