// Stand-in for the Lelink casting SDK, which no registry serves: hears the receivers that browsing finds.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    /** state 1: the receivers found so far. */
    void onBrowse(int state, List<LelinkServiceInfo> serviceInfos);
}
