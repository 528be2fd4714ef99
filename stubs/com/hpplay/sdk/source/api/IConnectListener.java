// Stand-in for the Lelink casting SDK, which no registry serves: hears connections to receivers.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IConnectListener {
    void onConnect(LelinkServiceInfo serviceInfo, int extra);

    /** what: 212000 disconnected, 212010 the receiver is not listed. */
    void onDisconnect(LelinkServiceInfo serviceInfo, int what, int extra);
}
