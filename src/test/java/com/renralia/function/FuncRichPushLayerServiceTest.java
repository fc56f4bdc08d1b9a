/*
 * Starts FuncRichPushLayerService with intents that carry message, body_message and img_name, then
 * inspects the views it adds to the window manager through Robolectric's shadow. The tests cover
 * the overlay's texts and image, the start button opening StartActivity and stopping the service,
 * a rotation rebuilding the overlay, and starts with no message or no intent ending with no
 * overlay. Image widths tell which bitmap was chosen: 48 is the width seen for app_icon, and 16 is
 * the width of the stored still.
 */
package com.renralia.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.g.ikemenre.StartActivity;
import com.renralia.util.VLDeviceStrageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FuncRichPushLayerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ServiceController<FuncRichPushLayerService> show(String message, String image) {
        Intent intent = new Intent(app, FuncRichPushLayerService.class)
                .putExtra("message", message).putExtra("body_message", "body").putExtra("img_name", image);
        // After create, startCommand delivers the intent with flags 0 and start id 1.
        return Robolectric.buildService(FuncRichPushLayerService.class, intent).create().startCommand(0, 1);
    }

    private List<View> overlays() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // getViews lists the views currently added, so a removed overlay drops out of the list,
        // which the checks after destroy rely on.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private View find(String id) {
        // Looks the id up in the first overlay only, so an overlay must be showing; get(0) on an
        // empty list throws IndexOutOfBoundsException.
        return overlays().get(0).findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    private Bitmap image() {
        // The casts require that the push image is an ImageView holding a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) find("push_image")).getDrawable()).getBitmap();
    }

    @Test
    public void overlayShowsPushAndStartButtonOpensStartScreen() {
        ServiceController<FuncRichPushLayerService> service = show("header", "app_icon");

        assertEquals(1, overlays().size());
        assertEquals("header", ((TextView) find("header_text")).getText().toString());
        assertEquals("body", ((TextView) find("body_text")).getText().toString());
        // This is the width app_icon gives here; the fallback test below recognises the app icon
        // by it.
        assertEquals(48, image().getWidth());

        find("start_button").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), opened.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-activity
        // context such as a service.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The same click also stops the service.
        assertEquals(FuncRichPushLayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        service.destroy();
        assertTrue(overlays().isEmpty());
        // After destroy, the overlay is gone and the stored push message reads back as an empty
        // string.
        assertEquals("", FuncPreferences.loadPushMessage(app));
    }

    @Test
    public void imageFallsBackToStoredFileThenAppIcon() throws Exception {
        // Writes the still into app storage first, so a name that is not a drawable resource is
        // found as a stored file, and the image is 16 wide.
        VLDeviceStrageUtil.saveFileData("still01.png", Files.readAllBytes(new File("src/test/data/stills/still01.png").toPath()));
        ServiceController<FuncRichPushLayerService> service = show("header", "still01.png");
        assertEquals(16, image().getWidth());
        service.destroy();

        // A name that is neither a resource nor a stored file falls back to the app icon, which is
        // 48 wide.
        show("header", "no_such_image");
        assertEquals(48, image().getWidth());
    }

    @Test
    public void stopButtonClosesAndRotationRebuildsFromLandscapeLayout() {
        ServiceController<FuncRichPushLayerService> service = show("header", "app_icon");

        RuntimeEnvironment.setQualifiers("+land");
        // The test delivers the new landscape configuration to the service by calling
        // onConfigurationChanged directly.
        service.get().onConfigurationChanged(app.getResources().getConfiguration());
        assertEquals(1, overlays().size());
        // Still one overlay, now a horizontal LinearLayout, and it keeps the header text from the
        // first start.
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) overlays().get(0)).getOrientation());
        assertEquals("header", ((TextView) find("header_text")).getText().toString());

        find("stop_button").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FuncRichPushLayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The stop button only stops the service and opens no activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void startWithoutMessageOrIntentShowsNoOverlayAndStops() {
        // A start with a null message adds no overlay, and the service stops itself.
        ServiceController<FuncRichPushLayerService> service = show(null, "app_icon");
        assertTrue(overlays().isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();

        // a sticky restart after the process was killed
        service = Robolectric.buildService(FuncRichPushLayerService.class).create();
        // onStartCommand is called directly, so the intent it receives really is null.
        service.get().onStartCommand(null, 0, 1);
        assertTrue(overlays().isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
