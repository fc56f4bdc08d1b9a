import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.renralia.util.VLSecurityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, with Robolectric as the host: the manifest's Application, then
 * the activity that the launcher resolves, through its lifecycle; then prints the values the start
 * stored for Unity and the screen it opened.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intent is limited to this package, so only the app's own launcher activity resolves,
        // as the home screen would pick it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        // Setting the class makes the intent explicit, so the activity receives the same intent
        // the launcher would send.
        launch.setClassName(app, launcher.activityInfo.name);
        // setup() runs create, start, resume and makes the activity visible, so all start work is
        // done before the prints.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();

        System.out.println("application: " + app.getClass().getName());
        System.out.println("launcher: " + activity.getClass().getName());
        for (String key : new String[] {"DeviceName", "OSVer", "AplVer", "DeviceIdentifierKey", "LanguageCode", "CountryCode", "DeviceTime", "DeviceToken"}) {
            // The values are read from the preferences file named after the package and passed
            // through VLSecurityUtil.decode, so they must be stored in that encoding.
            String stored = app.getSharedPreferences(app.getPackageName(), 0).getString(key, null);
            System.out.println("unity " + key + " = " + (stored == null ? "(none)" : VLSecurityUtil.decode(stored)));
        }
        // This is null when the start screen opened nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("opened: " + (next == null ? "(none)" : next.getComponent().getClassName()));
        System.out.println("start screen finishing: " + activity.isFinishing());
    }
}
