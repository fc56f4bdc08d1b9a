/*
 * Holds one store purchase: its JSON data and signature as given, and the purchase token that
 * consuming it needs, parsed from the data when the object is built.
 */
package com.renralia.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ストアで購入したアイテム
 *
 */
public class IabPurchase {

    String mPurchaseData;
    String mSignatureData;
    /**
     * The token is an empty string, not null, when the data has no purchaseToken, because
     * optString defaults to empty.
     */
    String mToken;

    /**
     * @param dlapUid 購入したユーザーのDLAP ID
     * @param purchaseData ストアの購入データ(JSON)
     * @param signatureData 購入データの署名
     * @throws JSONException 購入データがJSONでない場合
     */
    public IabPurchase(String dlapUid, String purchaseData, String signatureData) throws JSONException {
        mPurchaseData = purchaseData;
        mSignatureData = signatureData;
        // 消費に使うトークン
        mToken = new JSONObject(purchaseData).optString("purchaseToken");
    }

    public String getPurchaseData() {
        return mPurchaseData;
    }

    public String getSignatureData() {
        return mSignatureData;
    }

    public String getToken() {
        return mToken;
    }
}
