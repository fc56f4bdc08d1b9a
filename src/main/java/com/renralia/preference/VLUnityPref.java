package com.renralia.preference;

/**
 * Unityで読み込ませるための再設定していないパラメータをセットする.
 * 
 */
public class VLUnityPref {

	/**
	 * この constractor は使用しない
	 */
	private VLUnityPref() {
		// Do nothing
	}

	/**
	 * アプリバージョンを保存する.<br>
	 * 
	 * @param aplVer
	 *            アプリバージョン
	 */
	public static void setAplliVersion(String aplVer) {
		// Each setter saves under every environment's key, so Unity reads the value whichever
		// environment it runs in.
		VLUnityPreferenceKey.AplVer.save(aplVer);
	}

	/**
	 * VIDを保存する.<br>
	 * 
	 * @param vid
	 *            VID
	 */
	public static void setVid(String vid) {
		// The VID is stored under the DeviceIdentifierKey name, which is the name the Unity side
		// reads.
		VLUnityPreferenceKey.DeviceIdentifierKey.save(vid);
	}

	/**
	 * DeviceTokenを保存する.<br>
	 * 
	 * @param deviceToken
	 *            DeviceToken
	 */
	public static void setDeviceToken(String deviceToken) {
		VLUnityPreferenceKey.DeviceToken.save(deviceToken);
	}

	/**
	 * DeviceNameを保存する.<br>
	 * 
	 * @param deviceName
	 *            DeviceName
	 */
	public static void setDeviceName(String deviceName) {
		VLUnityPreferenceKey.DeviceName.save(deviceName);
	}

	/**
	 * OSVersionを保存する.<br>
	 * 
	 * @param osVersion
	 *            OSVersion
	 */
	public static void setOSVersion(String osVersion) {
		// Values pass through VLSecurityUtil.pass before storage, so the reader must apply the
		// matching decode.
		VLUnityPreferenceKey.OSVer.save(osVersion);
	}

	/**
	 * Unityデバイスのlanguage code情報を保存する.<br>
	 * 
	 * @param languageCode
	 *            language code情報
	 */
	public static void setLanguage(String languageCode) {
		VLUnityPreferenceKey.LanguageCode.save(languageCode);
	}

	/**
	 * Unityデバイスのcountry code情報を保存する.<br>
	 * 
	 * @param countryCode
	 *            country code
	 */
	public static void setCountry(String countryCode) {
		VLUnityPreferenceKey.CountryCode.save(countryCode);
	}

	/**
	 * Unityデバイスのデバイス時間を保存する.<br>
	 * 
	 * @param deviceTime
	 *            デバイス時間
	 */
	public static void setDeviceTime(String deviceTime) {
		// The device time is stored as the given string with no format check.
		VLUnityPreferenceKey.DeviceTime.save(deviceTime);
	}

}
