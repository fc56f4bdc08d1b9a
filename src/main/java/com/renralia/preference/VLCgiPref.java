package com.renralia.preference;

/**
 * VLCgi用のユーザプリファレンス共通クラス.<br>
 * ＜注意＞<br>
 * VLCgiで使用する通信情報や、処理を変更する事になります。<br>
 * VLCgi内からの呼び出しを想定していますので、<br>
 * 処理を変更したい場合には、実装内容を充分に確認してください。<br>
 * 
 */
public class VLCgiPref {

	/**
	 * リトライ回数設定のデフォルト値
	 */
	private static final int RETRY_LIMIT = 5;

	/**
	 * タイムアウト時間（ms）設定のデフォルト値
	 */
	private static final int TIMEOUT = 5000;

	/**
	 * この constractor は使用しない
	 */
	private VLCgiPref() {
		// Do nothing
	}

	/**
	 * 保存している内容を全てクリアする.<br>
	 * URL文字列についてはクリアではなく、nullを代入しています。<br>
	 */
	public static void clear() {
		// Retry limit and timeout are restored to their defaults rather than nulled, so
		// getRetryLimit and getTimeout read 5 and 5000 right after clear().
		setRetryLimit(RETRY_LIMIT);
		setTimeout(TIMEOUT);
		// The URL parts are nulled instead, so their getters fall back to the empty string.
		setUrlStart(null);
		setUrl(null);
	}

	/**
	 * リトライ回数を取得する.
	 * 
	 * @return 設定値、無ければデフォルト値
	 */
	public static int getRetryLimit() {
		// Falls back to 5 only when no value is stored; a stored value that is not a number throws
		// NumberFormatException.
		return VLPreferenceKey.CGI_RETRY_LIMIT.loadInt(RETRY_LIMIT);
	}

	/**
	 * リトライ回数を保存する.
	 * 
	 * @param retryLimit
	 *            リトライ回数
	 */
	public static void setRetryLimit(final int retryLimit) {
		VLPreferenceKey.CGI_RETRY_LIMIT.save(retryLimit);
	}

	/**
	 * タイムアウト時間（ms）を取得する.
	 * 
	 * @return 設定値、無ければデフォルト値
	 */
	public static int getTimeout() {
		// Value is in milliseconds, default 5000, that is 5 seconds.
		return VLPreferenceKey.CGI_TIMEOUT.loadInt(TIMEOUT);
	}

	/**
	 * タイムアウト時間（ms）を保存する.
	 * 
	 * @param timeout
	 *            タイムアウト時間（ms）
	 */
	public static void setTimeout(final int timeout) {
		VLPreferenceKey.CGI_TIMEOUT.save(timeout);
	}

	/**
	 * URLの開始文字列を取得する.
	 * 
	 * @return URLの開始文字列
	 */
	public static String getUrlStart() {
		// Returns "" rather than null when unset, so callers can concatenate without a null check.
		return VLPreferenceKey.CGI_URL_START.loadString("");
	}

	/**
	 * URLの開始文字列を保存する.
	 * 
	 * @param url
	 *            URLの開始文字列
	 */
	public static void setUrlStart(final String url) {
		VLPreferenceKey.CGI_URL_START.save(url);
	}

	/**
	 * URLを取得する.
	 * 
	 * @return CGIのURL
	 */
	public static String getUrl() {
		return VLPreferenceKey.CGI_URL.loadString("");
	}

	/**
	 * URLを保存する.
	 * 
	 * @param url
	 *            CGIのURL
	 */
	public static void setUrl(final String url) {
		VLPreferenceKey.CGI_URL.save(url);
	}

}
