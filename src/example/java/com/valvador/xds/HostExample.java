/*
 * Runs the Audio and Browser modules under Robolectric, acting as the page that calls them, and
 * prints each callback and the state of the notification bar. The Audio half serves a 64x64 PNG
 * from a local HTTP server, calls showView with its URL, waits for the cover, then taps buttons
 * and calls play, pause and hideView, printing the bar after each step. The Browser half lists one
 * receiver in the app's LelinkCastSession, then replays a script of Browser calls by reflection.
 * After each call it prints what that session plays and what dataListener reports. Both modules
 * share one WXSDKInstance, and the bar is always read as notification id 1.
 */
package com.valvador.xds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.audio_notification.Audio;
import com.example.browser.Browser;
import com.hpplay.sdk.source.api.LelinkCastSession;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.sun.net.httpserver.HttpServer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The start: does the host's part (the uni-app/Weex runtime and a page) for the two modules under
 * Robolectric, plays the TV's part through the casting stand-in, and prints what the page receives and
 * what the notification shows. Not a test: it asserts nothing. Run with: mvn -B test -Pstart
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /**
     * Labels each printed line with the page method it answers; invokeAndKeepAlive forwards to
     * invoke, so kept-alive deliveries print the same way.
     */
    private static JSCallback page(String method) {
        return new JSCallback() {
            public void invoke(Object data) {
                System.out.println("  " + method + " callback <- " + data);
            }

            public void invokeAndKeepAlive(Object data) {
                invoke(data);
            }
        };
    }

    /**
     * SERIAL_EXECUTOR runs tasks one at a time in order, so this empty task finishes only after
     * every task queued before it. Idling the main looper then runs whatever those tasks posted
     * back. get throws a TimeoutException after 10 seconds.
     */
    private void idle() throws Exception {
        FutureTask<Void> done = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        done.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View bar() {
        Notification notification = shadowOf(notifications).getNotification(1);
        // The RemoteViews are inflated into a new FrameLayout parent, giving views that can be
        // queried and clicked; returns null while notification 1 is not posted.
        return notification == null ? null : notification.contentView.apply(app, new FrameLayout(app));
    }

    private void showBar(String after) {
        View bar = bar();
        if (bar == null) {
            System.out.println(after + ": no notification");
            return;
        }
        ImageView cover = bar.findViewById(com.example.audio_notification.R.id.image);
        ImageView play = bar.findViewById(com.example.audio_notification.R.id.iv_play);
        // A positive id means the cover drawable came from a resource. Otherwise the cover is
        // printed as a decoded bitmap's width, e.g. "64px image" once the served PNG is in.
        int coverArt = shadowOf(cover.getDrawable()).getCreatedFromResId();
        System.out.println(after + ": notification 1 on channel " + shadowOf(notifications).getNotification(1).getChannelId()
                + " shows \"" + ((TextView) bar.findViewById(com.example.audio_notification.R.id.title)).getText()
                + "\", cover " + (coverArt > 0 ? app.getResources().getResourceEntryName(coverArt)
                        : ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() + "px image")
                + ", button " + app.getResources().getResourceEntryName(shadowOf(play.getDrawable()).getCreatedFromResId()));
    }

    private void tap(int id, String name) throws Exception {
        System.out.println("tap " + name);
        // bar() inflates a fresh copy each time, so the click goes to the bar as it is now. idle()
        // then lets the click's effects run before the bar is printed again.
        bar().findViewById(id).performClick();
        idle();
        showBar("after tap " + name);
    }

    @Test
    public void run() throws Exception {
        // A single instance is handed to both modules.
        WXSDKInstance instance = new WXSDKInstance(app);

        System.out.println("== Audio");
        // Port 0 lets the system pick a free port, and backlog 0 takes the default. The real port
        // is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.createContext("/cover.png", exchange -> {
            // The length is the exact PNG size, so the client reads the whole body and the
            // response then ends.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        Audio audio = new Audio();
        audio.mWXSDKInstance = instance;
        audio.showView(JSONObject.parseObject("{\"title\":\"Morning Song\",\"singer\":\"Someone\",\"image\":\"http://127.0.0.1:"
                + server.getAddress().getPort() + "/cover.png\"}"), page("showView"));
        // Printed before idle(), so the cover loading in the background may not be applied yet.
        showBar("showView");
        idle();
        // Stopped only after idle(), which has waited for the download to finish.
        server.stop(0);
        showBar("cover loaded");
        tap(com.example.audio_notification.R.id.iv_play, "play");
        // Tapped twice, so the play art flips and then flips back.
        tap(com.example.audio_notification.R.id.iv_play, "play");
        tap(com.example.audio_notification.R.id.iv_next, "next");
        // Called directly, as a page would, rather than through the bar's buttons.
        audio.play();
        showBar("play()");
        audio.pause();
        showBar("pause()");
        audio.hideView();
        showBar("hideView()");

        System.out.println("== Browser");
        // getInstance keys the session on the application context, so Browser, built on the same
        // app, works on this same session. That lets tv see what Browser connects and plays.
        LelinkCastSession tv = LelinkCastSession.getInstance(app);
        // Listed before search so the browse started by search reports it at index 0.
        tv.addReceiver(new LelinkServiceInfo("Living room TV"));
        Browser browser = new Browser();
        browser.mWXSDKInstance = instance;
        // Each entry is a method name, optionally followed by one space and its JSON argument. The
        // last search passes an empty android_appid.
        String[] calls = {"search {\"android_appid\":\"10000\",\"android_secret\":\"example\"}", "connect {\"index\":0}",
                "play {\"url\":\"http://127.0.0.1/movie.mp4\",\"type\":0}", "pause", "resume", "stopPlay", "disConnect",
                "play {\"url\":\"http://127.0.0.1/song.mp3\",\"type\":1}", "stopSearch",
                "search {\"android_appid\":\"\",\"android_secret\":\"example\"}"};
        for (String call : calls) {
            // The limit of 2 keeps any spaces inside the JSON in the second part. "connect
            // {\"index\":0}" splits into "connect" and "{\"index\":0}", while "pause" yields one
            // part.
            String[] parts = call.split(" ", 2);
            System.out.println(call);
            if (parts.length == 1) {
                // getMethod finds only public methods. The no-argument overload is chosen for bare
                // names and the JSONObject one otherwise.
                Browser.class.getMethod(parts[0]).invoke(browser);
            } else {
                Browser.class.getMethod(parts[0], JSONObject.class).invoke(browser, JSONObject.parseObject(parts[1]));
            }
            LelinkPlayerInfo playing = tv.getPlaying();
            System.out.println("  TV plays " + (playing == null ? "nothing" : playing.getUrl() + " as type " + playing.getType()));
            // Called after each step to print Browser's state at that point.
            browser.dataListener(page("dataListener"));
        }
    }
}
