/*
 * Wraps the Play in-app billing service for one-time in-app items. startSetup binds to the service
 * and reports through its listener whether in-app billing is supported. Once the connection
 * arrives, mService lets checkPurchasedItem find an unconsumed item, startBuyFlow open the store's
 * purchase screen and startConsumeFlow consume an item. While mService is null (before connecting,
 * after a disconnect or after dispose), these give null, false or an error result instead of
 * calling the service.
 */
package com.renralia.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.renralia.preference.VLUserPref;

import org.json.JSONException;

/**
 * Google Play の課金サービス(In-app Billing version 3)を利用するためのヘルパー
 *
 */
public class IabHelper {

    /** 課金APIのバージョン */
    private static final int API_VERSION = 3;

    /** アイテム種別(アプリ内アイテム) */
    private static final String ITEM_TYPE_INAPP = "inapp";

    /** 応答コード: 成功 */
    private static final int BILLING_RESPONSE_RESULT_OK = 0;

    /** 応答コード: 課金サービスを利用できない */
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /** 応答コード: エラー */
    private static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    /** 応答コードのキー */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";

    /**
     * 課金サービスとの接続完了を受け取るリスナー
     */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /**
     * アイテムの消費完了を受け取るリスナー
     */
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(IabPurchase purchase, IabResult result);
    }

    /**
     * mService is set when the connection arrives and cleared on disconnect and in dispose; mBound
     * keeps bindService's return value so dispose unbinds only a bound connection.
     */
    private Context mContext;
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    private boolean mBound;

    public IabHelper(Context context) {
        mContext = context;
    }

    /**
     * 課金サービスに接続する。端末に課金サービスが無い場合は失敗を通知する。
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // The listener is called from this callback once the bound service connects, not from
        // startSetup itself.
        mServiceConn = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                // Starts as unavailable, so a null stub is reported as code 3.
                int response = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
                try {
                    if (mService != null) {
                        response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    }
                } catch (RemoteException e) {
                    // A remote failure during the support check is reported as code 6.
                    response = BILLING_RESPONSE_RESULT_ERROR;
                }
                // The message carries the numeric code, e.g. "Billing setup : 0" when supported.
                listener.onIabSetupFinished(new IabResult(response, "Billing setup : " + response));
            }

            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // If no service answers the bind intent, the failure is reported at once, inside
        // startSetup, and nothing is bound.
        if (mContext.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        } else {
            mBound = mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 所持している(消費していない)アイテムを取得する
     *
     * @param sku アイテムのproduct number
     * @return 所持していればそのアイテム、無ければnull
     */
    public IabPurchase checkPurchasedItem(String sku) {
        if (mService == null) {
            return null;
        }
        try {
            Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
            if (owned.getInt(RESPONSE_CODE) != BILLING_RESPONSE_RESULT_OK) {
                return null;
            }
            // The three returned lists are parallel: if the sku sits at index 1 of the item list,
            // entry 1 of the data and signature lists belongs to it.
            int index = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").indexOf(sku);
            if (index < 0) {
                return null;
            }
            return new IabPurchase(VLUserPref.getDlapUid(),
                    owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST").get(index),
                    owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").get(index));
        } catch (RemoteException e) {
            return null;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * ストアの購入画面を開く。結果はActivityのonActivityResultに届く。
     *
     * @return 購入画面を開けたらtrue
     */
    public boolean startBuyFlow(Activity act, String sku, int requestCode, String developerPayload) {
        if (mService == null) {
            return false;
        }
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, developerPayload);
            if (buyIntentBundle.getInt(RESPONSE_CODE) != BILLING_RESPONSE_RESULT_OK) {
                return false;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // The store's answer comes to act's onActivityResult under requestCode; an empty
            // fill-in intent and zero flags are passed.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
            return true;
        } catch (RemoteException e) {
            return false;
        } catch (IntentSender.SendIntentException e) {
            return false;
        }
    }

    /**
     * アイテムを消費し、結果をリスナーへ渡す
     */
    public void startConsumeFlow(IabPurchase purchase, OnConsumeFinishedListener listener) {
        // Starts as error code 6, so a missing service or a remote failure is reported as failure;
        // the listener is called either way, before this method returns.
        int response = BILLING_RESPONSE_RESULT_ERROR;
        try {
            if (mService != null) {
                response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
            }
        } catch (RemoteException e) {
            // 失敗のまま通知する
        }
        listener.onConsumeFinished(purchase, new IabResult(response, "Consume : " + response));
    }

    /**
     * 課金サービスとの接続を解除する
     */
    public void dispose() {
        // Unbinding only when bound avoids the exception Android throws for a connection that was
        // never registered.
        if (mBound) {
            mContext.unbindService(mServiceConn);
            mBound = false;
        }
        // Clearing the service makes later calls take their no-service results.
        mService = null;
    }
}
