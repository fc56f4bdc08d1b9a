package com.renralia.function;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference用のクラス
 */
public class FuncPreferences {

	/**
	 * preferenceを取得する為のファイル名
	 */
	public static final String PREFERENCE_NAME = "SETTINGS_KOI-GAME";
	
    /**
     * Preferenceから機能提供情報を取得するキーとするプレフィックス
     */
    private static final String KEY_FUNCTION = "FUNC_";
		
    /**
     * プッシュ通知文のキー
     */
    private static final String PUSH_MESSAGE = "FUNC_PUSH_MESSAGE";

    /**
     * プッシュ通知内容文のキー
     */
    private static final String PUSH_MESSAGE_BODY = "FUNC_PUSH_MESSAGE_BODY";

    /**
     * プッシュ通知画像名のキー
     */
    private static final String PUSH_IMAGE = "FUNC_PUSH_IMAGE";

    
    /**
     * preferenceの生成、取得します。
     * @param context コンテキスト
     * @return SharedPreferences
     */
    public static SharedPreferences getPreferences(Context context) {
        // Every function flag and push field shares this one private preference file.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
    
	/**
	 * 機能提供情報を読み込みます
	 * @param context コンテキスト
	 * @param prefName preferenceキー名
	 * @return 処理結果 有効時はtrue/無効時はfalse
	 */
	public static boolean loadFunctionProvide(Context context, String prefName) {
        // Keys are stored with the FUNC_ prefix; if nothing has been saved yet, the feature counts
        // as disabled.
        return getPreferences(context).getBoolean(KEY_FUNCTION + prefName, false);
	}
    
	/**
	 * 機能提供情報を保存します
	 * @param context コンテキスト
	 * @param prefName preferenceキー名
	 * @param active true:有効／false:無効
	 */
    public static void saveFunctionProvide(Context context, String prefName, boolean active) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putBoolean(KEY_FUNCTION + prefName, active);
		// commit() writes synchronously, so a later load in the same process sees the new value at
		// once.
		editor.commit();
    }
    
	/**
	 * プッシュ通知文を読み込みます
	 * @param context コンテキスト
	 * @return プッシュ通知文
	 */
	public static String loadPushMessage(Context context) {
        // Returns an empty string when nothing is saved or after the push info has been cleared.
        return getPreferences(context).getString(PUSH_MESSAGE, "");
	}
	
	/**
	 * プッシュ通知文を保存します
	 * @param context コンテキスト
	 * @param message プッシュ通知文
	 */
    public static void savePushMessage(Context context, String message) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		// The message, body and image are saved in three separate commits, so they are not updated
		// atomically.
		editor.putString(PUSH_MESSAGE, message);
		editor.commit();
    }
   
	/**
	 * プッシュ通知内容文を読み込みます
	 * @param context コンテキスト
	 * @return プッシュ通知内容文
	 */
	public static String loadPushMessageBody(Context context) {
        return getPreferences(context).getString(PUSH_MESSAGE_BODY, "");
	}
	
	/**
	 * プッシュ通知内容文を保存します
	 * @param context コンテキスト
	 * @param message プッシュ通知内容文
	 */
    public static void savePushMessageBody(Context context, String message) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putString(PUSH_MESSAGE_BODY, message);
		editor.commit();
    }
  
	/**
	 * プッシュ通知画像名を読み込みます
	 * @param context コンテキスト
	 * @return プッシュ通知画像名
	 */
	public static String loadPushImage(Context context) {
        // Empty means no image name is stored; the caller then falls back through its image
        // sources.
        return getPreferences(context).getString(PUSH_IMAGE, "");
	}
	
	/**
	 * プッシュ通知画像名を保存します
	 * @param context コンテキスト
	 * @param message プッシュ通知画像名
	 */
    public static void savePushImage(Context context, String message) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putString(PUSH_IMAGE, message);
		editor.commit();
    }
    
}
