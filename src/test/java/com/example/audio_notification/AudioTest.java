/*
 * Checks Audio's notification bar and its tap reporting under Robolectric. A local HTTP server
 * supplies a 7x5 cover; a failing URL or a null image must leave the banner art in place. Taps are
 * recorded from the page callback's invokeAndKeepAlive. Those records show which button each tap
 * reports, and show that nothing arrives after hideView and destroy. The bar is always
 * notification id 1, inflated afresh from its RemoteViews each time it is read.
 */
package com.example.audio_notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import com.sun.net.httpserver.HttpServer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);
    /**
     * Kept-alive callback payloads, in arrival order; invoke's payloads are dropped.
     */
    private final List<String> taps = new ArrayList<>();
    private final Audio audio = new Audio();

    private void show(Audio module, String image) {
        // A new instance is set on each call, so show may run more than once on one module. image
        // may be null.
        module.mWXSDKInstance = new WXSDKInstance(app);
        JSONObject options = new JSONObject();
        options.put("title", "Song");
        options.put("image", image);
        module.showView(options, new JSCallback() {
            public void invoke(Object data) {
            }

            public void invokeAndKeepAlive(Object data) {
                taps.add(data.toString());
            }
        });
    }

    /** The bar as it shows now, or null when it is not posted. */
    private View bar() {
        Notification notification = shadowOf(manager).getNotification(1);
        return notification == null ? null : notification.contentView.apply(app, new FrameLayout(app));
    }

    private void tap(int id) {
        bar().findViewById(id).performClick();
        // Idling the main looper runs what the click posted before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the cover's background load to be done and applied. */
    private void coverLoaded() throws Exception {
        FutureTask<Void> done = new FutureTask<>(() -> null);
        // This empty task on the serial executor completes only after every task queued ahead of
        // it, including the cover load.
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        done.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int art(View bar, int id) {
        // Gives the resource id the view's drawable was created from, so resource art can be
        // compared with R.mipmap ids.
        return shadowOf(((ImageView) bar.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void barShowsCoverAnswersTapsAndHides() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A width of 7 tells the downloaded bitmap apart from any resource art.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.createContext("/cover.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            show(audio, "http://127.0.0.1:" + server.getAddress().getPort() + "/cover.png");
            Notification notification = shadowOf(manager).getNotification(1);
            assertEquals("1", notification.getChannelId());
            assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
            assertEquals(R.mipmap.banner, notification.getSmallIcon().getResId());
            assertEquals("Song", ((TextView) bar().findViewById(R.id.title)).getText().toString());
            assertEquals(R.mipmap.play, art(bar(), R.id.iv_play));

            // Done inside the try, so the download finishes before finally stops the server.
            coverLoaded();
            assertEquals(7, ((BitmapDrawable) ((ImageView) bar().findViewById(R.id.image)).getDrawable())
                    .getBitmap().getWidth());
        } finally {
            server.stop(0);
        }

        tap(R.id.iv_play);
        assertEquals(R.mipmap.pause, art(bar(), R.id.iv_play));
        tap(R.id.iv_play);
        assertEquals(R.mipmap.play, art(bar(), R.id.iv_play));
        tap(R.id.iv_next);
        // Taps in order play, play, next give buttons 2, 1 and 3, so the first play tap reports 2
        // and the second reports 1.
        assertEquals(List.of("{\"btn\":2}", "{\"btn\":1}", "{\"btn\":3}"), taps);

        // Direct play and pause change only the art. The later size check of 3 confirms they add
        // no taps.
        audio.play();
        assertEquals(R.mipmap.pause, art(bar(), R.id.iv_play));
        audio.pause();
        assertEquals(R.mipmap.play, art(bar(), R.id.iv_play));

        // Kept before hideView, since bar() returns null afterwards.
        View shown = bar();
        audio.hideView();
        assertNull(bar());
        audio.destroy();
        // A click on the stale view after destroy must not reach the page; taps stays at 3.
        shown.findViewById(R.id.iv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, taps.size());
    }

    @Test
    public void badOrMissingCoverKeepsDefaultArtAndDestroyStopsTaps() throws Exception {
        // Nothing is expected to answer on port 1, so the load fails and the banner art must stay.
        show(audio, "http://127.0.0.1:1/cover.png");
        coverLoaded();
        assertEquals(R.mipmap.banner, art(bar(), R.id.image));
        show(audio, null);
        coverLoaded();
        assertEquals(R.mipmap.banner, art(bar(), R.id.image));
        // Only this tap is recorded in this test, giving a single {"btn":3}.
        tap(R.id.iv_next);
        assertEquals(List.of("{\"btn\":3}"), taps);
        View shown = bar();
        audio.destroy();
        shown.findViewById(R.id.iv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, taps.size());
        // A module that was never shown must take play and destroy without throwing.
        Audio unshown = new Audio();
        unshown.play();
        unshown.destroy();
    }
}
