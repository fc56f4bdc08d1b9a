/*
 * Drives the purchase screen end to end under Robolectric. A GameServer built from
 * src/test/data/stills serves the purchase endpoints and records what it gets. When a test binds
 * it, a Store stub stands in for the Play billing service, and Host reads the Unity messages. Each
 * test builds the screen from the Unity JSON that purchase assembles, plays the store's answer
 * with storeAnswers and checks dialogs, posted fields, consumed tokens and the Unity callback. A
 * fresh server is started before each test and stopped after it.
 */
package com.renralia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.renralia.Host;
import com.renralia.activity.task.VLBillingConfirmTask;
import com.renralia.define.VLView;
import com.renralia.dto.VLJSONObject;
import com.renralia.preference.VLBillingPref;
import com.renralia.preference.VLCgiPref;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VLBillingActivityTest {

    /**
     * The purchase data that the store hands back; T1 is the token that consuming the item must
     * send.
     */
    private static final String PURCHASE = "{\"productId\":\"item01\",\"purchaseToken\":\"T1\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    private GameServer server;

    /** A billing service that sells, as a test binds it: owns what it is given, consumes as told. */
    private static class Store extends IInAppBillingService.Stub {
        /**
         * Parallel lists read the way IabHelper reads them: the sku's index selects its data and
         * signature.
         */
        final ArrayList<String> skus = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        final ArrayList<String> signatures = new ArrayList<>();
        /**
         * Zero by default, meaning a successful consume; a test sets 8 to make consuming fail.
         */
        int consumeResponse;
        String payload;
        String consumedToken;

        /**
         * Reports in-app billing as supported for any caller.
         */
        @Override public int isBillingSupported(int apiVersion, String packageName, String type) { return 0; }

        /**
         * Records the developer payload so tests can check it; it stays null if no buy screen was
         * requested.
         */
        @Override public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            payload = developerPayload;
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            // The PendingIntent only has to exist so that startIntentSenderForResult records a
            // request; Android requires an explicit mutability flag on newer SDKs.
            bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("store.BUY"), PendingIntent.FLAG_IMMUTABLE));
            return bundle;
        }

        @Override public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return bundle;
        }

        @Override public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            consumedToken = purchaseToken;
            return consumeResponse;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new GameServer(new File("src/test/data/stills"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Registers both a service that resolves the bind intent, so IabHelper's queryIntentServices
     * check passes, and the binder bindService returns. Tests that skip this get the no-service
     * path.
     */
    private Store bindStore() {
        Store store = new Store();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "InAppBillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "InAppBillingService"), store);
        return store;
    }

    /** A store where item01 was bought and not consumed, an earlier purchase broken off. */
    private Store storeOwning(String signature) {
        Store store = bindStore();
        store.skus.add("item01");
        store.data.add(PURCHASE);
        store.signatures.add(signature);
        return store;
    }

    /** Starts the purchase screen as the game does. */
    private VLBillingActivity purchase(String dlapUid, String urlStart, boolean resume) {
        // The Unity data names the result target, Game.OnBought, and points both url_start and url
        // at the test server.
        String unityData = "{\"dlap_uid\":\"" + dlapUid + "\",\"product_number\":\"item01\",\"return_object_name\":\"Game\","
                + "\"return_method_name\":\"OnBought\",\"url_start\":\"" + urlStart + "\",\"url\":\"" + server.url("/purchase") + "\"}";
        Intent intent = VLView.BILLING.getIntent().putExtra("put_extra_unity_data", unityData);
        // setup takes the activity through create, start and resume; with resume false it stops
        // after create, for tests that run the confirm task themselves.
        return resume ? Robolectric.buildActivity(VLBillingActivity.class, intent).setup().get()
                : Robolectric.buildActivity(VLBillingActivity.class, intent).create().get();
    }

    private VLBillingActivity purchase(String dlapUid) {
        return purchase(dlapUid, server.url("/purchase_start"), true);
    }

    /** Waits for a shown dialog that is not a progress dialog. */
    private AlertDialog dialog() {
        // Progress dialogs are AlertDialogs too, so they are skipped when waiting for a message
        // dialog.
        Host.await(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            return latest != null && latest.isShowing() && !(latest instanceof ProgressDialog);
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitUnity() {
        Host.await(() -> !Host.unityMessages().isEmpty());
    }

    /**
     * Delivers the store's answer to the screen's onActivityResult under ACTION_CHARGE_REQUEST;
     * these tests use 0 for a completed purchase and 1 for a cancel.
     */
    private static void storeAnswers(Activity activity, int responseCode) {
        Intent answer = new Intent().putExtra("RESPONSE_CODE", responseCode)
                .putExtra("INAPP_PURCHASE_DATA", PURCHASE).putExtra("INAPP_DATA_SIGNATURE", "SIG");
        shadowOf(activity).callOnActivityResult(VLBillingActivity.ACTION_CHARGE_REQUEST, Activity.RESULT_OK, answer);
    }

    @Test
    public void purchaseWithStoreReachesUnityWithOne() {
        Store store = bindStore();
        VLBillingActivity activity = purchase("U1");
        Host.await(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        assertEquals(VLBillingActivity.ACTION_CHARGE_REQUEST, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertEquals("P1", store.payload);

        storeAnswers(activity, 0);
        awaitUnity();

        assertEquals(List.of("Game.OnBought(1)"), Host.unityMessages());
        Map<String, String> finish = server.posted.get("/purchase");
        assertEquals("U1", finish.get("dlap_uid"));
        assertEquals(PURCHASE, finish.get("purchase_data"));
        assertEquals("SIG", finish.get("signature_data"));
        assertEquals("T1", store.consumedToken);
        assertNull(VLBillingPref.getPurchaseData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchaseWithoutStoreEndsUnpaid() {
        // With no store bound, setup fails, the failure dialog appears and only its OK sends 0 to
        // Unity.
        VLBillingActivity activity = purchase("U1");
        AlertDialog dialog = dialog();
        assertEquals("購入処理が失敗しました", message(dialog));

        ok(dialog);

        assertEquals(List.of("Game.OnBought(0)"), Host.unityMessages());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverErrorsShowTheirDialogs() {
        // An empty dlap uid leads to the ERROR:202 dialog.
        purchase("");
        AlertDialog dialog = dialog();
        assertEquals("予期せぬエラーが発生しました。ERROR:202", message(dialog));
        ok(dialog);

        // The URL is taken before stopping, so the second purchase targets an address nothing
        // listens on and gets the connect-failure text.
        String unreachable = server.url("/purchase_start");
        server.stop();
        purchase("U1", unreachable, true);
        assertEquals("通信に失敗しました。", message(dialog()));
    }

    @Test
    public void failedConsumeShowsError206AndCancelSendsZeroAtOnce() {
        Store store = bindStore();
        // A nonzero consume response makes the consume fail, which shows ERROR:206.
        store.consumeResponse = 8;
        VLBillingActivity activity = purchase("U1");
        Host.await(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        storeAnswers(activity, 0);
        assertEquals("予期せぬエラーが発生しました。ERROR:206", message(dialog()));

        // The list holds only the cancel's 0, so the failed consume sent nothing to Unity; a
        // cancel sends 0 at once, with no dialog, and finishes the screen.
        VLBillingActivity cancelled = purchase("U2");
        Host.await(() -> shadowOf(cancelled).getLastIntentSenderRequest() != null);
        storeAnswers(cancelled, 1);
        assertEquals(List.of("Game.OnBought(0)"), Host.unityMessages());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void ownedItemResumesWithFinishAndConsume() {
        // For an unconsumed owned item, the screen offers to resume; after OK, it finishes and
        // consumes T1 without a new buy request, so the payload stays null.
        Store store = storeOwning("SIG");
        purchase("U1");
        AlertDialog dialog = dialog();
        assertEquals("前回中断した処理を再開します。", message(dialog));

        ok(dialog);
        awaitUnity();

        assertEquals(List.of("Game.OnBought(1)"), Host.unityMessages());
        assertEquals("T1", store.consumedToken);
        assertEquals(null, store.payload);
    }

    @Test
    public void ownedItemWithoutSignatureIsNotGiven() {
        // An empty signature on the owned item ends in ERROR:207, and nothing is consumed.
        Store store = storeOwning("");
        purchase("U1");
        ok(dialog());

        assertEquals("予期せぬエラーが発生しました。ERROR:207", message(dialog()));
        assertNull(store.consumedToken);
    }

    @Test
    public void receiptConfirmationPostsOrderDataAndReachesBillingBack() {
        // The screen is only created and the order ID and receipt are stored directly, so the
        // confirm task runs on its own.
        VLBillingActivity activity = purchase("U1", server.url("/purchase_start"), false);
        VLBillingPref.setOrderId("O1");
        VLBillingPref.setReceiptData("R1");

        new VLBillingConfirmTask(activity).execute();
        awaitUnity();

        assertEquals(List.of("Game.OnBought(1)"), Host.unityMessages());
        // Only one request is recorded, with its query string, so creating the screen sent
        // nothing; the posted "ada" field holds JSON with the uid, the order ID and the receipt
        // under jElement.
        assertEquals(List.of("/purchase?dlap_uid=U1"), server.requests);
        VLJSONObject receipt = VLJSONObject.create(server.posted.get("/purchase").get("ada"));
        assertEquals("U1", receipt.getString("dlap_uid"));
        assertEquals("O1", receipt.getString("order_id"));
        assertEquals("R1", receipt.getString("jElement"));
    }

    @Test
    public void receiptConfirmationIsRetriedUpToTheCgiLimit() {
        // Pointing the CGI URL at a path the server lacks makes every attempt fail.
        VLBillingActivity activity = purchase("U1", server.url("/purchase_start"), false);
        VLCgiPref.setUrl(server.url("/missing"));
        VLCgiPref.setRetryLimit(2);

        new VLBillingConfirmTask(activity).execute();
        // a limit of 2: the first attempt and two retries
        Host.awaitSettled(() -> server.requests.size() >= 3);

        // The extra wait in awaitSettled would reveal a fourth attempt; there is none, and Unity
        // hears nothing.
        assertEquals(3, server.requests.size());
        assertTrue(Host.unityMessages().isEmpty());
    }
}
