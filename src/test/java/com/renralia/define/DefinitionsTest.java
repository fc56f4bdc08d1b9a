/*
 * Checks that language, typeface and message definitions resolve from the app's resources under
 * the default configuration: Japanese with an empty suffix, the default typeface, and error codes
 * mapped to message entries whose text comes from string resources.
 */
package com.renralia.define;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Typeface;

import com.renralia.application.VLKoiApp;
import com.renralia.preference.VLUserPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefinitionsTest {

    @Test
    public void definitionsReadTheAppResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(VLLanguage.JAPANESE, VLLanguage.getLanguage());
        assertEquals("", VLLanguage.getSuffix());
        assertSame(Typeface.DEFAULT, VLKoiApp.getTypeFace());

        assertSame(VLMessage.SD_CARD_STATE_ERROR, VLErrorCode.E2004.getMessage());
        int id = app.getResources().getIdentifier("sd_card_state_error", "string", app.getPackageName());
        // The message text equals the string resource named sd_card_state_error, looked up by name
        // at run time.
        assertEquals(app.getString(id), VLMessage.SD_CARD_STATE_ERROR.getString());
        // a debuggable build shows the debug text, with the user's id
        assertSame(VLMessage.DEBUG_CHECK_MSG, VLErrorCode.W3002.getMessage());
        // The debug text ends with the stored dlap_uid, so it is set before the text is read.
        VLUserPref.setDlapUid("U1");
        assertEquals("デバッグ確認 dlap_uid:U1", VLMessage.DEBUG_CHECK_MSG.getString());
    }
}
