package com.renralia.preference;

/**
 * Dialog処理用のユーザプリファレンス共通クラス.<br>
 * （メンテナンス、アップデートなどの動きから想定）<br>
 * ＜注意＞<br>
 * 呼び出しを想定していますので値の変更で動作を変更する場合には、<br>
 * 実装内容を充分に確認してください。<br>
 * 
 */
public class VLDialogPref {
	/**
	 * この constractor は使用しない
	 */
	private VLDialogPref() {
		// Do nothing
	}

	/**
	 * Dialogに表示するタイトル名を取得する.
	 * 
	 * @return Dialog表示タイトル
	 */
	public static String getTitle() {
		// Every dialog getter returns "" when unset, never null.
		return VLPreferenceKey.DIALOG_TITLE.loadString("");
	}

	/**
	 * Dialogに表示するタイトルを保存する.
	 * 
	 * @param title
	 *            タイトル
	 */
	public static void setTitle(final String title) {
		// Saving null clears the title so the next getTitle returns "".
		VLPreferenceKey.DIALOG_TITLE.save(title);
	}

	/**
	 * Dialogに表示するメッセージを取得する.
	 * 
	 * @return Dialogに表示するメッセージ
	 */
	public static String getMessage() {
		return VLPreferenceKey.DIALOG_MESSAGE.loadString("");
	}

	/**
	 * Dialogに表示するメッセージを保存する.
	 * 
	 * @param message
	 *            メッセージ
	 */
	public static void setMessage(final String message) {
		VLPreferenceKey.DIALOG_MESSAGE.save(message);
	}

	/**
	 * 肯定ボタンの文字列（表示デザイン用）の取得.
	 * 
	 * @return 肯定ボタンの文字列
	 */
	public static String getOK() {
		// OK and NG hold only the button labels; the code here attaches no action to them.
		return VLPreferenceKey.DIALOG_OK.loadString("");
	}

	/**
	 * 肯定ボタンの文字列（表示デザイン用）の保存.
	 * 
	 * @param ok
	 *            肯定ボタンの文字列
	 */
	public static void setOK(final String ok) {
		VLPreferenceKey.DIALOG_OK.save(ok);
	}

	/**
	 * 否定ボタンの文字列（表示デザイン用）の取得.
	 * 
	 * @return 否定ボタンの文字列
	 */
	public static String getNG() {
		return VLPreferenceKey.DIALOG_NG.loadString("");
	}

	/**
	 * 否定ボタンの文字列（表示デザイン用）の保存.
	 * 
	 * @param ng
	 *            否定ボタンの文字列
	 */
	public static void setNG(final String ng) {
		VLPreferenceKey.DIALOG_NG.save(ng);
	}

}
