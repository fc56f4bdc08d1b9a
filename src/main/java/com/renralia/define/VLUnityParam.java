package com.renralia.define;

import com.renralia.util.VLStringUtil;

/**
 * Unityとの連携用のパラメータ
 *
 */
public enum VLUnityParam {

	/** Unityからのパラメータ */
	PUT_EXTRA_UNITY_DATA(),
	
	/** DLAP ID */
	DLAP_UID(),
	
	/** プロダクトナンバー */
	PRODUCT_NUMBER(),
	
	/** AndroidからUnityへ値を返すときのオブジェクト名 */
	RETURN_OBJECT_NAME(),
	
	/** AndroidからUnityへ値を返すときのメソッド名 */
	RETURN_METHOD_NAME(),
	
	/** Androidダイアログ：ダイアログタイトル */
	DIALOG_TITLE(),
	
	/** Androidダイアログ：ダイアログメッセージ */
	DIALOG_MESSAGE(),
	
	/** Androidダイアログ：OKボタン */
	DIALOG_OK(),
	
	/** Androidダイアログ：キャンセルボタン */
	DIALOG_NG(),
	
	/** ロードメッセージ */
	LOADING_MESSAGE(),
	
	/** スクリーンネーム */
	SCREEN_NAME(),
	
	/** ディスクの空き容量しきい値 */
	DISK_SPACE_BORDER(),
	
	/** デバッグ出力 */
	LOG(),

	/** パッケージ名 */
	PACKAGE_NAME(),
	
	/** url開始文字列 */
	URL_START(),
	
	/** 飛ばすURL*/
	URL(),
	
	;

	/** 変数名 */
	private String param;
	
	/**
	 * コンストラクタ
	 */
	private VLUnityParam() {
		
		// The extra name is the lower-cased constant, e.g. DLAP_UID becomes "dlap_uid"; the Unity
		// side must use the same string.
		param = VLStringUtil.toLowerCase(name());
	}
	
	/**
	 * コンストラクタ
	 * @param param 変数名
	 */
	private VLUnityParam(String param) {
		// Lets an entry use a name that differs from its constant; no current constant uses it.
		this.param = param;
	}
	
	/**
	 * 変数名を取得する.
	 * @return 変数名
	 */
	public String getParam() {
		
		return param;
	}
}
