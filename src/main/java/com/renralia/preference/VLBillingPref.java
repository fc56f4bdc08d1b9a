package com.renralia.preference;

/**
 * 課金用のユーザプリファレンス共通クラス.<br>
 * 
 */
public class VLBillingPref {

	/**
	 * この constractor は使用しない
	 */
	private VLBillingPref() {
		// Do nothing
	}

	/**
	 * 保存している内容を全てクリアする.
	 */
	public static void clear() {
		// Each setter writes a null entry, so every getter below returns null afterwards rather
		// than a stale value from an earlier purchase.
		setProductNumber(null);
		setOrderId(null);
		setReceiptData(null);
		setReturnObjectName(null);
		setReturnMethodName(null);
		// Purchase and signature data are cleared together with the rest, so a later read never
		// pairs one purchase's data with another's signature.
		setPurchaseData(null);
		setSignatureData(null);
	}

	/**
	 * 選択したアイテムのproduct numberを返します.<br>
	 * 
	 * @return productNumber
	 */
	public static String getProductNumber() {
		// Returns null when nothing was saved or after clear(); callers must handle null.
		return VLPreferenceKey.BILLING_PRODUCT_NUMBER.loadString();
	}

	/**
	 * 購入したアイテムのproduct numberを設定します.<br>
	 * 
	 * @param productNumber
	 *            アイテムのproduct number
	 */
	public static void setProductNumber(String productNumber) {
		VLPreferenceKey.BILLING_PRODUCT_NUMBER.save(productNumber);
	}

	/**
	 * 選択したアイテムのorder idを返します.<br>
	 * 
	 * @return orderId
	 */
	public static String getOrdeId() {
		// Reads the same key that setOrderId writes; the getter name differs in spelling only.
		return VLPreferenceKey.BILLING_ORDER_ID.loadString();
	}

	/**
	 * 選択したアイテムのorder idを設定します.<br>
	 * 
	 * @param orderId
	 *            orderId
	 */
	public static void setOrderId(String orderId) {
		// Saving null removes any earlier order id from the next read, which then returns null.
		VLPreferenceKey.BILLING_ORDER_ID.save(orderId);
	}

	/**
	 * 選択したアイテムのreceiptDataを返します.<br>
	 * 
	 * @return receiptData
	 */
	public static String getReceiptData() {
		return VLPreferenceKey.BILLING_RECEIPT_DATA.loadString();
	}

	/**
	 * 選択したアイテムのreceiptDataを設定します.<br>
	 * 
	 * @param receiptData
	 *            receiptData
	 */
	public static void setReceiptData(String receiptData) {
		VLPreferenceKey.BILLING_RECEIPT_DATA.save(receiptData);
	}

	/**
	 * 呼び出し元のクラス名を返します.<br>
	 * 
	 * @return 呼び出し元のクラス名
	 */
	public static String getReturnObjectName() {
		// The stored class and method names are plain strings; nothing here checks that they name
		// a real class or method.
		return VLPreferenceKey.BILLING_RETURN_OBJECT_NAME.loadString();
	}

	/**
	 * 呼び出し元のクラス名を設定します.<br>
	 * 
	 * @param returnViewName
	 *            呼び出し元クラス名
	 */
	public static void setReturnObjectName(String returnViewName) {
		VLPreferenceKey.BILLING_RETURN_OBJECT_NAME.save(returnViewName);
	}

	/**
	 * 呼び出し元のメソッド名を返します.<br>
	 * 
	 * @return 呼び出し元のメソッド名
	 */
	public static String getReturnMethodName() {
		return VLPreferenceKey.BILLING_RETURN_METHOD_NAME.loadString();
	}

	/**
	 * 呼び出し元のメソッド名を設定します.<br>
	 * 
	 * @param returnViewName
	 *            呼び出し元メソッド名
	 */
	public static void setReturnMethodName(String returnViewName) {
		VLPreferenceKey.BILLING_RETURN_METHOD_NAME.save(returnViewName);
	}
	
	/**
	 * PurchaseDataを返します.<br>
	 * 
	 * @return purchaseData
	 */
	public static String getPurchaseData() {
		return VLPreferenceKey.BILLING_PURCHASE_DATA.loadString();
	}
	/**
	 * PurchaseDataを保存します.<br>
	 * 
	 * @param purchaseData
	 */
	public static void setPurchaseData(String purchaseData) {
		VLPreferenceKey.BILLING_PURCHASE_DATA.save(purchaseData);
	}

	/**
	 * SignatureDataを返します.<br>
	 * 
	 * @return SignatureData
	 */
	public static String getSignatureData() {
		return VLPreferenceKey.BILLING_SIGNATURE_DATA.loadString();
	}
	/**
	 * SignatureDataを保存します.<br>
	 * 
	 * @param SignatureData
	 */
	public static void setSignatureData(String SignatureData) {
		VLPreferenceKey.BILLING_SIGNATURE_DATA.save(SignatureData);
	}
}
