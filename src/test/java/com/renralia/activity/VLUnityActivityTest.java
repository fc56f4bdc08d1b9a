/*
 * Tests the Unity bridge methods of VLUnityActivity under Robolectric, reaching the activity the
 * way the app does: StartActivity is set up, and the activity it launches next is built from that
 * intent. Each bridge call takes a JSON string, and when that string names a return object and
 * method, the reply is checked through Host.unityMessages as entries of the form
 * object.method(value). Downloads go to a GameServer on loopback, which serves files from
 * src/test/data/stills and records each request's path and query, so tests can count attempts. A
 * server is started before each test and stopped after it.
 */
package com.renralia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.renralia.Host;
import com.renralia.g.ikemenre.StartActivity;
import com.renralia.preference.VLUserPref;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VLUnityActivityTest {

    /**
     * A JSON fragment without braces, spliced in after a comma so that a payload names
     * Game.OnReply as its reply target; payloads without it test the path that sends no reply.
     */
    private static final String RETURN = "\"return_object_name\":\"Game\",\"return_method_name\":\"OnReply\"";

    private final Application app = RuntimeEnvironment.getApplication();
    private VLUnityActivity unity;
    private GameServer server;

    @Before
    public void startAsTheAppDoes() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class, new Intent(app, StartActivity.class)).setup().get();
        // getNextStartedActivity gives the intent that StartActivity started during its setup, so
        // VLUnityActivity receives the same intent as on a real launch.
        unity = Robolectric.buildActivity(VLUnityActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // A new server for each test keeps its requests list empty at the start, and the request
        // counts below depend on that.
        server = new GameServer(new File("src/test/data/stills"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * returnNames goes just before the closing brace, so it must be empty or begin with a comma;
     * the dialog returned is the newest one the shadow recorded.
     */
    private AlertDialog showDialog(String returnNames) {
        unity.showDialog("{\"dialog_title\":\"Title\",\"dialog_message\":\"Message\",\"dialog_ok\":\"OK\",\"dialog_ng\":\"NG\"" + returnNames + "}");
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling the main looper runs work the click posted, so any reply it sends is recorded
        // before the assertions read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showDialogSendsOkAsZeroAndNgAsOne() {
        AlertDialog dialog = showDialog("," + RETURN);
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        // The message is read from the view with id layout_text inside the dialog, not from the
        // alert's own message field.
        int text = app.getResources().getIdentifier("layout_text", "id", app.getPackageName());
        assertEquals("Message", ((TextView) dialog.findViewById(text)).getText().toString());
        assertEquals("NG", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);

        click(showDialog("," + RETURN), DialogInterface.BUTTON_NEGATIVE);

        // The first dialog's OK sends 0 and the second dialog's NG sends 1, in click order.
        assertEquals(List.of("Game.OnReply(0)", "Game.OnReply(1)"), Host.unityMessages());
    }

    @Test
    public void showDialogWithoutReturnNamesSendsNothing() {
        click(showDialog(""), DialogInterface.BUTTON_POSITIVE);
        assertTrue(Host.unityMessages().isEmpty());
    }

    @Test
    public void logWritesToDebugLog() {
        unity.log("{\"log\":\"from the game\"}");
        // Takes the last entry under the tag Voltage, which is the one the log call just wrote.
        assertEquals("from the game", ShadowLog.getLogsForTag("Voltage").get(ShadowLog.getLogsForTag("Voltage").size() - 1).msg);
    }

    private void downloadStill(String name) {
        unity.downloadStill("{\"url\":\"" + server.url("/" + name) + "\",\"loading_message\":\"保存中\"," + RETURN + "}");
    }

    /** The device's media store as the app's target SDK has it: rows given by path, deletes that match nothing remove nothing. */
    private static class MediaStoreDouble extends ContentProvider {
        /**
         * Each insert is appended here, so a test can read back the values that the app recorded
         * for a saved image.
         */
        final List<ContentValues> inserted = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) { return null; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * The new row's uri ends in the count after the append, e.g. the first insert returns the
         * given uri with id 1 and the second with id 2.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { inserted.add(values); return ContentUris.withAppendedId(uri, inserted.size()); }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void downloadStillSavesImageAndRecordsIt() {
        // The setup is a user id for the query, mounted external storage with free blocks
        // registered for StatFs, and the media store authority answered by the double.
        VLUserPref.setDlapUid("U1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        MediaStoreDouble media = new MediaStoreDouble();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);

        downloadStill("still01.png");
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The test waits until at least one reply has been recorded before it checks the results.
        Host.await(() -> !Host.unityMessages().isEmpty());

        assertEquals(List.of("Game.OnReply(1)"), Host.unityMessages());
        // Exactly one request was made, and dlap_uid from the preference was appended to the URL
        // as a query parameter.
        assertEquals(List.of("/still01.png?dlap_uid=U1"), server.requests);
        File saved = new File(Environment.getExternalStorageDirectory(), "voltage/Renralia/still01.png");
        assertTrue(saved.length() > 0);
        // The media row's DATA column holds the same path that the file was written to under
        // voltage/Renralia.
        assertEquals(saved.getPath(), media.inserted.get(0).getAsString(MediaStore.Images.ImageColumns.DATA));
        assertFalse(progress.isShowing());
    }

    @Test
    public void downloadStillWithoutExternalStorageSendsZero() {
        // Nothing here mounts external storage or registers its size, so the download answers 0.
        downloadStill("still01.png");
        Host.await(() -> !Host.unityMessages().isEmpty());
        assertEquals(List.of("Game.OnReply(0)"), Host.unityMessages());
    }

    @Test
    public void failingDownloadIsRetriedUpToTheDaoLimitThenSendsZero() {
        downloadStill("missing.png");
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // VLDownloadFileDao's limit is 5: the first attempt and five retries
        Host.awaitSettled(() -> !Host.unityMessages().isEmpty());
        // missing.png is not in the stills folder, so every attempt gets 404, and the six requests
        // are the first attempt plus five retries.
        assertEquals(6, server.requests.size());
        assertEquals(List.of("Game.OnReply(0)"), Host.unityMessages());
        assertFalse(progress.isShowing());
    }

    @Test
    public void bridgeCallsFromUnityThreadKeepTheirOwnPayloads() throws Exception {
        // Bridge calls arrive on a thread other than the main one; each call must keep its own
        // JSON even when the calls overlap with the download.
        Thread unityThread = new Thread(() -> {
            unity.showDialog("{\"dialog_title\":\"First\"}");
            downloadStill("still01.png");
            unity.showDialog("{\"dialog_title\":\"Second\"}");
        });
        unityThread.start();
        unityThread.join();
        Host.await(() -> !Host.unityMessages().isEmpty());

        List<String> titles = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog is a subclass of AlertDialog, so it is excluded to keep only the two
            // titled alerts.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                titles.add(shadowOf((AlertDialog) dialog).getTitle().toString());
            }
        }
        assertEquals(List.of("First", "Second"), titles);
        // The download between the two dialogs was requested once, not repeated or lost.
        assertEquals(1, server.requests.size());
    }

    @Test
    public void tagRemarketingReportsScreenName() {
        // The reporter logs its parameter map under AdWords, and the map's text contains
        // screen_name=home.
        unity.tagRemarketing("{\"screen_name\":\"home\"}");
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("AdWords");
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).msg.contains("screen_name=home"));
    }

    @Test
    public void checkEmptyDiskSpaceSendsOneAtOrBelowBorder() {
        // 256 blocks of 4 KiB: 1 MB free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 256, 256);
        // With 1 MB free, a border of 1 counts as at or below the border and answers 1, while a
        // border of 0 leaves free space above it and answers 0.
        unity.checkEmptyDiskSpace("{\"disk_space_border\":1," + RETURN + "}");
        unity.checkEmptyDiskSpace("{\"disk_space_border\":0," + RETURN + "}");
        assertEquals(List.of("Game.OnReply(1)", "Game.OnReply(0)"), Host.unityMessages());
    }

    @Test
    public void isPossiveAppliTellsInstalledPackages() {
        // The app's own package is installed, so it answers 1; the made-up name answers 0.
        unity.isPossiveAppli("{\"package_name\":\"" + app.getPackageName() + "\"," + RETURN + "}");
        unity.isPossiveAppli("{\"package_name\":\"no.such.app\"," + RETURN + "}");
        assertEquals(List.of("Game.OnReply(1)", "Game.OnReply(0)"), Host.unityMessages());
    }

    @Test
    public void getDataDirIsFilesDir() {
        // getDataDir_2 answers the absolute path of the app's files directory.
        assertEquals(app.getFilesDir().getAbsolutePath(), unity.getDataDir_2());
    }
}
