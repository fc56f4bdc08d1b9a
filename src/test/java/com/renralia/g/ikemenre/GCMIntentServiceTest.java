/*
 * Delivers RECEIVE intents to GCMIntentService; its base service routes that action to onMessage
 * and then stops itself. The tests check which service is started next: GCMNotificationService for
 * a plain push, or FuncRichPushLayerService when rich push is provided and an image name is
 * present. A plain push also posts a notification keyed by the app_name string id, and its content
 * intent opens StartActivity with the notification extra. A rich push still posts exactly one
 * notification.
 */
package com.renralia.g.ikemenre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.renralia.function.FuncCheckProvide;
import com.renralia.function.FuncRichPush;
import com.renralia.function.FuncRichPushLayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private int id(String name, String type) {
        // getIdentifier answers 0 when no resource has that name and type.
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    /** What the push service delivers; the rich extras only when an image name is given. */
    private static Intent push(String message, String body, String image) {
        // This is the action the base service hands to onMessage.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message);
        // With no image name, the intent carries no body_message or img_name extras at all.
        return image == null ? intent : intent.putExtra("body_message", body).putExtra("img_name", image);
    }

    /** Delivers the push and returns the service that the app started for it. */
    private Intent receive(Intent push) {
        Robolectric.buildService(GCMIntentService.class, push).create().startCommand(0, 1);
        // Answers the intent of the service that onMessage started, or null if it started none.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void plainPushPostsNotificationAndStartsNotificationService() {
        FuncCheckProvide.exexute(app);
        Intent started = receive(push("hello", null, null));

        assertEquals(GCMNotificationService.class.getName(), started.getComponent().getClassName());
        assertEquals("hello", started.getStringExtra("message"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is found by the id of the app_name string resource.
        Notification notification = shadowOf(nm).getNotification(id("app_name", "string"));
        assertEquals(id("app_icon", "drawable"), notification.icon);
        assertEquals(app.getString(id("notification_message", "string")), notification.tickerText.toString());
        assertEquals("Renralia", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("hello", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent answers the intent wrapped in the notification's PendingIntent.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("notification", false));
    }

    @Test
    public void richPushStartsOverlayInsteadOfNotificationService() {
        FuncCheckProvide.exexute(app);
        Intent started = receive(push("hello", "body", "app_icon"));

        assertEquals(FuncRichPushLayerService.class.getName(), started.getComponent().getClassName());
        assertEquals("body", started.getStringExtra("body_message"));
        assertEquals("app_icon", started.getStringExtra("img_name"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
    }

    @Test
    public void richPushNotProvidedOrWithoutImageTakesPlainPath() {
        FuncRichPush.setProvide(app, false);
        Intent started = receive(push("hello", "body", "app_icon"));
        // With rich push switched off, even a push that has an image takes the plain path.
        assertEquals(GCMNotificationService.class.getName(), started.getComponent().getClassName());

        // The same call comes before the rich-push test's push, so here the empty image name is
        // the only reason the plain path is taken.
        FuncCheckProvide.exexute(app);
        started = receive(push("hello", "body", ""));
        assertEquals(GCMNotificationService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void notificationServiceShowsMessageAndStopsItself() {
        Intent started = receive(push("hello", null, null));

        ServiceController<GCMNotificationService> service =
                Robolectric.buildService(GCMNotificationService.class, started).create().startCommand(0, 1);

        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
