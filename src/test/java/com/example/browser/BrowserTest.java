/*
 * Checks Browser's search, connect, play and control against the app's cast session, reading
 * Browser's state through dataListener after each call. The test lists receivers in the session,
 * plays the TV's part, and checks what it plays. The state carries search_status, search_list,
 * connect_status and player_status. Failures such as an empty key, a receiver that is gone or an
 * index past the list must show -1, not throw.
 */
package com.example.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.hpplay.sdk.source.api.LelinkCastSession;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * getInstance builds a new session when the application differs. Robolectric sets up a new
     * Application for each test, so each test starts with no receivers.
     */
    private final LelinkCastSession tv = LelinkCastSession.getInstance(app);
    private final LelinkServiceInfo livingRoom = new LelinkServiceInfo("Living room");
    private final Browser browser = new Browser();

    private JSONObject state() {
        // The one-element array lets the anonymous callback hand back its data. It stays null
        // unless dataListener calls invoke before returning.
        JSONObject[] received = new JSONObject[1];
        browser.dataListener(new JSCallback() {
            public void invoke(Object data) {
                received[0] = (JSONObject) data;
            }

            public void invokeAndKeepAlive(Object data) {
            }
        });
        return received[0];
    }

    private void search(String appid) {
        // Set before search, which needs the page's instance.
        browser.mWXSDKInstance = new WXSDKInstance(app);
        // appid is spliced into the JSON as is, so "" sends an empty android_appid.
        browser.search(JSONObject.parseObject("{\"android_appid\":\"" + appid + "\",\"android_secret\":\"s\"}"));
    }

    private void play(int type) {
        browser.play(JSONObject.parseObject("{\"url\":\"http://example.test/a\",\"type\":" + type + "}"));
    }

    @Test
    public void findsConnectsCastsAndControls() {
        tv.addReceiver(livingRoom);
        search("1");
        assertEquals(JSONObject.parseObject("{\"search_status\":1,\"search_list\":[{\"index\":0,\"name\":\"Living room\"}],"
                + "\"connect_status\":0,\"player_status\":0}"), state());

        browser.connect(JSONObject.parseObject("{\"index\":0}"));
        assertEquals(1, state().getIntValue("connect_status"));
        // Maps play type to the session's cast type: 0 gives 102 (video), 1 gives 101 (audio), 2
        // gives 103 (image).
        int[] castTypes = {102, 101, 103};
        for (int type = 0; type < 3; type++) {
            play(type);
            assertEquals(castTypes[type], tv.getPlaying().getType());
            assertEquals(2, state().getIntValue("player_status"));
        }
        assertEquals("http://example.test/a", tv.getPlaying().getUrl());
        // Type 3 has no cast type, and player_status 6 is expected instead of 2.
        play(3);
        assertEquals(6, state().getIntValue("player_status"));

        browser.pause();
        assertEquals(3, state().getIntValue("player_status"));
        browser.resume();
        assertEquals(2, state().getIntValue("player_status"));
        browser.stopPlay();
        assertEquals(4, state().getIntValue("player_status"));
        // stopPlay goes through the session's stop, which clears what is playing.
        assertNull(tv.getPlaying());

        browser.disConnect();
        assertEquals(0, state().getIntValue("connect_status"));
        // After disconnecting, the session reports an error to the player, which shows as
        // connect_status -1.
        play(0);
        assertEquals(-1, state().getIntValue("connect_status"));
        assertNull(tv.getPlaying());

        browser.stopSearch();
        tv.addReceiver(new LelinkServiceInfo("Bedroom"));
        // Once stopped, the session no longer reports browse results, so the list keeps its one
        // entry.
        assertEquals(1, state().getJSONArray("search_list").size());
    }

    @Test
    public void emptyKeyOrGoneReceiverFails() {
        tv.addReceiver(livingRoom);
        search("1");
        search("");
        // An empty appid after a good search must turn search_status to -1.
        assertEquals(-1, state().getIntValue("search_status"));

        browser.stopSearch();
        tv.removeReceiver(livingRoom);
        // The search was stopped first, so index 0 still names the living room in Browser's list.
        // The session no longer lists it and reports a disconnect, giving -1.
        browser.connect(JSONObject.parseObject("{\"index\":0}"));
        assertEquals(-1, state().getIntValue("connect_status"));
    }

    @Test
    public void callsBeforeSearchOrWithAnOldIndexDoNotThrow() {
        browser.stopSearch();
        browser.pause();
        browser.resume();
        browser.stopPlay();
        browser.disConnect();
        // With no search and no connection, play must report connect_status -1.
        play(0);
        assertEquals(-1, state().getIntValue("connect_status"));

        tv.addReceiver(livingRoom);
        tv.addReceiver(new LelinkServiceInfo("Bedroom"));
        search("1");
        // Browsing is still on, so this removal reports a one-entry list. Index 1 then points past
        // it and connect must yield -1.
        tv.removeReceiver(livingRoom);
        browser.connect(JSONObject.parseObject("{\"index\":1}"));
        assertEquals(-1, state().getIntValue("connect_status"));
    }
}
