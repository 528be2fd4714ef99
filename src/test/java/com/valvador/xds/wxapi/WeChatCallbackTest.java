/*
 * Starts both WeChat callback activities by their exact class names, as an outside app would. Each
 * must be exported in the manifest and must finish as soon as it is created. The pay callback must
 * also leave RESULT_CANCELED as its result.
 */
package com.valvador.xds.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the activity as WeChat does, by its exact name, and returns it once created. */
    @SuppressWarnings("unchecked")
    private Activity start(String name) throws Exception {
        ComponentName component = new ComponentName(app, name);
        // getActivityInfo throws if no activity of this name is declared. The assert then requires
        // other apps to be able to start it.
        assertTrue(app.getPackageManager().getActivityInfo(component, 0).exported);
        Intent intent = new Intent().setComponent(component);
        // setup drives the activity through create, start and resume. isFinishing then shows
        // whether it called finish during them.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
    }

    @Test
    public void signInCallbackCloses() throws Exception {
        assertTrue(start("com.valvador.xds.wxapi.WXEntryActivity").isFinishing());
    }

    @Test
    public void payCallbackClosesUnpaid() throws Exception {
        Activity activity = start("com.valvador.xds.wxapi.WXPayEntryActivity");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
