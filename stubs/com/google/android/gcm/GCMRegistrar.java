/*
 * Stand-in for the GCM client library's registrar (Google's push service is not here).
 * The registration id that the push service handed to GCMBaseIntentService is kept in
 * preferences; register sends nothing: a run or a test plays the push service by starting the
 * app's GCMIntentService with a REGISTRATION intent.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /** The device of this stand-in always supports push. */
    public static void checkDevice(Context context) {
    }

    /** Nothing in the manifest is needed by this stand-in. */
    public static void checkManifest(Context context) {
    }

    public static void register(Context context, String... senderIds) {
        Log.i("GCMRegistrar", "register " + context.getPackageName() + " for " + String.join(",", senderIds));
    }

    /** Nothing is registered with the context, so there is nothing to release. */
    public static void onDestroy(Context context) {
    }

    /** @return the kept registration id, or "" when the device is not registered */
    public static String getRegistrationId(Context context) {
        // Unlike the library, a change of app version does not clear the kept id.
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    static void setRegistrationId(Context context, String regId) {
        getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
