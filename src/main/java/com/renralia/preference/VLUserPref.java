package com.renralia.preference;

/**
 * ユーザプリファレンス共通クラス.<br>
 * 
 */
public class VLUserPref {

	/**
	 * この constractor は使用しない
	 */
	private VLUserPref() {
		// Do nothing
	}

	/**
	 * DLAP_UIDを返します.<br>
	 * 
	 * @return DLAP_UID
	 */
	public static String getDlapUid() {
		// Returns "" when no UID has been saved or a null was saved.
		return VLPreferenceKey.DLAP_UID.loadString("");
	}

	/**
	 * DLAP_UIDを保存します.<br>
	 * 
	 * @param dlapUid
	 *            DLAP_UID
	 */
	public static void setDlapUid(String dlapUid) {
		VLPreferenceKey.DLAP_UID.save(dlapUid);
	}

}
