package com.renralia.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.renralia.application.VLKoiApp;
import com.renralia.util.VLSecurityUtil;

/**
 * プリファレンスキーの列挙型.<br>
 *
 */
enum VLPreferenceKey {

	/**
	 * Each constant's stored key is its name plus the current environment's suffix, so renaming a
	 * constant orphans data already saved under the old name.
	 */
	DLAP_UID,

	VID,

	PUSH_TOKEN,

	BILLING_GSTORY_TYPE_ID,

	BILLING_PRODUCT_NUMBER, 		// 選択したアイテムのProduct Numberを保持

	BILLING_ITEM_ID, 				// 選択したアイテムのItemIdを保持

	BILLING_ORDER_ID, 				// 選択したアイテムのOrder IDを保持

	BILLING_RECEIPT_DATA, 			// 選択したアイテムのReceiptDataを保持

	BILLING_RETURN_OBJECT_NAME, 	// 呼び出し元ObjectNameを保持

	BILLING_RETURN_METHOD_NAME, 	// 呼び出し元MethodNameを保持

	BILLING_PURCHASE_DATA, 			// 選択したアイテムのpurchaseDataを保持

	BILLING_SIGNATURE_DATA, 		// 選択したアイテムのSignatureDataを保持

	CGI_RETRY_LIMIT, 				// 通信時のリトライ回数指定, 未使用時は5回

	CGI_TIMEOUT, 					// 通信時のタイムアウト時間(ms)指定, 未使用時は5000(=5s)

	CGI_URL_START, 					// 通信時のCGI先頭文字指定

	CGI_URL, 						// 通信時のCGIのURL

	DIALOG_TITLE,					// Dialog表示タイトル

	DIALOG_MESSAGE,					// Dialog表示メッセージ

	DIALOG_OK,						// Dialog肯定ボタン（表示デザイン用）

	DIALOG_NG,						// Dialog否定ボタン（表示デザイン用）

	ERROR_REPORT_STACK_TRACE,		// 報告したい例外情報
	;
	private String key;

	/**
	 * default constractor.
	 */
	VLPreferenceKey() {
		// The suffix is fixed when the enum is first loaded, so the app context must exist by then
		// and later environment changes are not picked up.
		key = this.name() + VLKoiApp.getContext().getEnvironment().getPreferenceSuffix();
	}

	/**
	 * 値を保存する.<br>
	 *
	 * @param value
	 *            保存する値
	 */
	public void save(Object value) {
		// Every value is stored as its toString() form, so ints, booleans and strings share one
		// string-typed store.
		save(this.key, value);
	}

	/**
	 * 値を保存する.<br>
	 *
	 * @param suffix
	 *            サフィックス
	 * @param value
	 *            保存する値
	 */
	public void save(int suffix, Object value) {
		// The int suffix is appended as decimal digits, so with key "A" suffix 12 gives "A12",
		// which also collides with "A1" suffix 2.
		save(this.key + suffix, value);
	}

	/**
	 * 値を保存する.<br>
	 *
	 * @param key
	 *            キー
	 * @param value
	 *            保存する値
	 */
	static void save(String key, Object value) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		if (value != null) {
			// The value is passed through VLSecurityUtil.pass before storing, and load applies
			// VLSecurityUtil.decode, so both must stay paired.
			editor.putString(key, VLSecurityUtil.pass(value.toString()));
		} else {
			// A null value is written as a null string entry, which load reads back as null.
			editor.putString(key, null);
		}
		// commit() writes synchronously on the calling thread and its result is ignored.
		editor.commit();
	}

	/**
	 * 値を取得する.<br>
	 *
	 * @param key
	 *            キー
	 * @return 保存している値
	 */
	static String load(String key) {
		SharedPreferences pref = getSharedPreferences();

		String value;
		// A missing key and a null entry both yield null, which each typed loader turns into its
		// default.
		if (!pref.contains(key)) {
			value = null;
		} else {
			value = pref.getString(key, null);
			if (value != null) {
				value = VLSecurityUtil.decode(pref.getString(key, null));
			}
		}
		return value;
	}

	/**
	 * String型の値を取得する.<br>
	 * nullで良い場合
	 */
	public String loadString() {
		return VLPreferenceKey.loadString(this.key, null);
	}

	/**
	 * String型の値を取得する.
	 * 
	 * @param suffix
	 *            サフィックス
	 * @return String型の値
	 */
	public String loadString(int suffix) {
		return VLPreferenceKey.loadString(this.key + suffix, null);
	}

	/**
	 * 保存している値をString型の値を取得する.
	 * 
	 * @param defValue
	 *            設定されていない場合のデフォルト値
	 * @return String型の値
	 */
	public String loadString(String defValue) {
		return VLPreferenceKey.loadString(this.key, defValue);
	}

	/**
	 * 保存している値をString型の値を取得する.<br>
	 * 
	 * @param suffix
	 *            サフィックス
	 * @param defValue
	 *            設定されていない場合のデフォルト値
	 * @return String型の値
	 */
	public String loadString(int suffix, String defValue) {
		return VLPreferenceKey.loadString(this.key + suffix, defValue);
	}

	/**
	 * Only a null stored value yields defValue; an empty stored string is returned as is.
	 */
	private static String loadString(String key, String defValue) {
		String value = load(key);
		return (value != null) ? value : defValue;
	}

	/**
	 * boolean型（ラッパー）の値を取得する.<br>
	 * nullで良い場合
	 */
	public Boolean loadBoolean() {
		return VLPreferenceKey.loadBoolean(this.key, null);
	}

	/**
	 * boolean型（ラッパー）の値を取得する.
	 * 
	 * @param suffix
	 *            サフィックス
	 * @return boolean型（ラッパー）
	 */
	public Boolean loadBoolean(int suffix) {
		return VLPreferenceKey.loadBoolean(this.key + suffix, null);
	}

	/**
	 * 保存している値をboolean型の値を取得する.
	 * 
	 * @param defValue
	 *            設定されていない場合のデフォルト値
	 * @return boolean型の値
	 */
	public boolean loadBoolean(boolean defValue) {
		return VLPreferenceKey.loadBoolean(this.key, defValue);
	}

	/**
	 * 保存している値をboolean型の値を取得する.
	 * 
	 * @param suffix
	 *            サフィックス
	 * @param defValue
	 *            設定されていない場合のデフォルト値
	 * @return boolean型の値
	 */
	public boolean loadBoolean(int suffix, boolean defValue) {
		return VLPreferenceKey.loadBoolean(this.key + suffix, defValue);
	}

	private static Boolean loadBoolean(String key, Boolean defValue) {
		String value = load(key);
		// Any stored text other than "true", ignoring case, reads as false rather than as the
		// default.
		return (value != null) ? Boolean.valueOf(Boolean.parseBoolean(value)) : defValue;
	}

	/**
	 * Integer型（ラッパー）の値を取得する.<br>
	 * nullで良い場合
	 */
	public Integer loadInteger() {
		return VLPreferenceKey.loadInteger(this.key, null);
	}

	/**
	 * Integer型（ラッパー）の値を取得する.
	 * 
	 * @param suffix
	 *            サフィックス
	 * @return Integer型（ラッパー）
	 */
	public Integer loadInteger(int suffix) {
		return VLPreferenceKey.loadInteger(this.key + suffix, null);
	}

	/**
	 * 保存している値をint型の値を取得する.
	 * 
	 * @param defValue
	 *            設定されていない場合のデフォルト値
	 * @return int型の値
	 */
	public int loadInt(int defValue) {
		return VLPreferenceKey.loadInteger(this.key, defValue);
	}

	/**
	 * 保存している値をint型の値を取得する.
	 * 
	 * @param suffix
	 *            サフィックス
	 * @param defValue
	 *            設定されていない場合のデフォルト値
	 * @return int型の値
	 */
	public int loadInt(int suffix, int defValue) {
		return VLPreferenceKey.loadInteger(this.key + suffix, defValue);
	}

	private static Integer loadInteger(String key, Integer defValue) {
		String value = load(key);
		// Stored text that is not a valid int throws NumberFormatException instead of returning
		// defValue.
		return (value != null) ? Integer.valueOf(Integer.parseInt(value)) : defValue;
	}

	/**
	 * Long型（ラッパー）の値を取得する.<br>
	 * nullで良い場合
	 */
	public Long loadLong() {
		return VLPreferenceKey.loadLong(this.key, null);
	}

	/**
	 * Long型（ラッパー）の値を取得する.
	 * 
	 * @param suffix
	 *            サフィックス
	 * @return Long型（ラッパー）
	 */
	public Long loadLong(int suffix) {
		return VLPreferenceKey.loadLong(this.key + suffix, null);
	}

	/**
	 * 保存している値をlong型の値を取得する.
	 * 
	 * @param defValue
	 *            設定されていない場合のデフォルト値
	 * @return long型の値
	 */
	public long loadLong(long defValue) {
		return VLPreferenceKey.loadLong(this.key, defValue);
	}

	/**
	 * 保存している値をlong型の値を取得する.
	 * 
	 * @param suffix
	 *            サフィックス
	 * @param defValue
	 *            設定されていない場合のデフォルト値
	 * @return long型の値
	 */
	public long loadLong(int suffix, long defValue) {
		return VLPreferenceKey.loadLong(this.key + suffix, defValue);
	}

	private static Long loadLong(String key, Long defValue) {
		String value = load(key);
		return (value != null) ? Long.valueOf(Long.parseLong(value)) : defValue;
	}

	/**
	 * Float型（ラッパー）の値を取得する.<br>
	 * nullで良い場合
	 */
	public Float loadFloat() {
		return VLPreferenceKey.loadFloat(this.key, null);
	}

	/**
	 * Float型（ラッパー）の値を取得する.
	 * 
	 * @param suffix
	 *            サフィックス
	 * @return Float型（ラッパー）
	 */
	public Float loadFloat(int suffix) {
		return VLPreferenceKey.loadFloat(this.key + suffix, null);
	}

	/**
	 * 保存している値をfloat型の値を取得する.
	 * 
	 * @param defValue
	 *            設定されていない場合のデフォルト値
	 * @return float型の値
	 */
	public float loadFloat(float defValue) {
		return VLPreferenceKey.loadFloat(this.key, defValue);
	}

	/**
	 * 保存している値をfloat型の値を取得する.
	 * 
	 * @param suffix
	 *            サフィックス
	 * @param defValue
	 *            設定されていない場合のデフォルト値
	 * @return float型の値
	 */
	public float loadFloat(int suffix, float defValue) {
		return VLPreferenceKey.loadFloat(this.key + suffix, defValue);
	}

	private static Float loadFloat(String key, Float defValue) {
		String value = load(key);
		return (value != null) ? Float.valueOf(Float.parseFloat(value)) : defValue;
	}

	/**
	 * プリファレンスのファイル名
	 */
	private static final String PREFERENCE_NAME_SETTING = "SETTINGS_KOI_GAME";

	/**
	 * All keys of this enum share one private preferences file, separate from the one used for
	 * Unity keys.
	 */
	private static SharedPreferences getSharedPreferences() {
		return VLKoiApp.getContext().getSharedPreferences(PREFERENCE_NAME_SETTING, Context.MODE_PRIVATE);
	}
}
