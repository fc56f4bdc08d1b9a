/*
 * Writes the same value under one key per VLEnvironment, each key being the constant's name plus
 * that environment's preference suffix. Values go to the SharedPreferences file named after the
 * app package.
 */
package com.renralia.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.renralia.application.VLKoiApp;
import com.renralia.define.VLEnvironment;
import com.renralia.util.VLSecurityUtil;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Unityに渡すためのプレファレンスキーの列挙型.<br>
 * 
 */
enum VLUnityPreferenceKey {

	AplVer, // アプリバージョン

	DeviceIdentifierKey, // VID

	DeviceToken, // デバイストークン

	DeviceName, // 端末情報

	OSVer, // OS情報

	LanguageCode, // 言語セット上の情報

	CountryCode, // 国セット上の情報

	DeviceTime, // デバイス時間

	;
	private List<String> keyList;

	/**
	 * default constractor.<br>
	 * 全環境分のキーを作成する。
	 */
	VLUnityPreferenceKey() {
		// The key list is built from all environments, not only the current one, so every
		// environment's key gets the same value.
		List<String> keyList = new ArrayList<String>();
		for (VLEnvironment environment : EnumSet.allOf(VLEnvironment.class)) {
			keyList.add(this.name() + environment.getPreferenceSuffix());
		}
		this.keyList = keyList;
	}

	/**
	 * 値を保存する.<br>
	 * 
	 * @param value
	 *            保存する値
	 */
	public void save(Object value) {
		save(this.keyList, value);
	}

	static void save(List<String> keyList, Object value) {
		for (String key : keyList) {
			// Each key opens its own editor and commits separately.
			save(key, value);
		}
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
			editor.putString(key, VLSecurityUtil.pass(value.toString()));
		} else {
			// In SharedPreferences, putting null removes the key.
			editor.putString(key, null);
		}
		editor.commit();
	}

	private static SharedPreferences getSharedPreferences() {
		// The package name is used as the file name, so these values go to a different file from
		// the one VLPreferenceKey uses.
		return VLKoiApp.getContext().getSharedPreferences(VLKoiApp.getContext().getPackageName(), Context.MODE_PRIVATE);
	}

}
