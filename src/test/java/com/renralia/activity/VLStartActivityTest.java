/*
 * Starts StartActivity under Robolectric and checks what a launch leaves behind: the device values
 * stored for Unity, read decoded through Host, the rich-push setting, the Unity screen it opens
 * and then finishing, notification clearing, and the push registration ID becoming DeviceToken on
 * the next start.
 */
package com.renralia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.renralia.Host;
import com.renralia.g.ikemenre.GCMIntentService;
import com.renralia.g.ikemenre.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class VLStartActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup takes the activity through create, start and resume, so the whole start flow runs
     * before the checks.
     */
    private StartActivity start(Intent intent) {
        return Robolectric.buildActivity(StartActivity.class, intent).setup().get();
    }

    @Test
    public void startStoresDeviceValuesForUnityAndOpensUnity() {
        StartActivity activity = start(new Intent(app, StartActivity.class));

        assertEquals(Build.MODEL, Host.unityValue("DeviceName"));
        // The model is also stored under a second key, DeviceName_Test.
        assertEquals(Build.MODEL, Host.unityValue("DeviceName_Test"));
        assertEquals(Build.VERSION.RELEASE, Host.unityValue("OSVer"));
        assertEquals("1", Host.unityValue("AplVer"));
        assertTrue(Host.unityValue("DeviceIdentifierKey").startsWith("_"));
        assertEquals(Locale.getDefault().getLanguage(), Host.unityValue("LanguageCode"));
        assertEquals(Locale.getDefault().getCountry(), Host.unityValue("CountryCode"));
        // DeviceTime must be in the "yyyy-MM-dd HH:mm:ss" layout.
        assertTrue(Host.unityValue("DeviceTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(app.getSharedPreferences("SETTINGS_KOI-GAME", 0).getBoolean("FUNC_RICH_PUSH", false));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VLUnityActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startFromNotificationClearsIt() {
        // The notification is posted under the ID of the app_name string; a start with the
        // notification extra set must cancel it, leaving none.
        int id = app.getResources().getIdentifier("app_name", "string", app.getPackageName());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(id, new Notification());

        start(new Intent(app, StartActivity.class).putExtra("notification", true));

        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void registrationIdFromPushServiceBecomesDeviceTokenOnNextStart() {
        // The first start has no token and logs one GCMRegistrar entry. After the REGISTRATION
        // intent hands REG-42 to GCMIntentService, the next start stores it as DeviceToken and
        // logs no further GCMRegistrar entry, so the count stays at 1.
        start(new Intent(app, StartActivity.class));
        assertNull(Host.unityValue("DeviceToken"));
        assertEquals(1, ShadowLog.getLogsForTag("GCMRegistrar").size());

        Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "REG-42");
        Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
        start(new Intent(app, StartActivity.class));

        assertEquals("REG-42", Host.unityValue("DeviceToken"));
        assertEquals(1, ShadowLog.getLogsForTag("GCMRegistrar").size());
    }
}
