/*
 * Serves as the Java side of calls made from Unity: each public method takes a JSON string, reads
 * it with VLJSONObject, and either shows a dialog, starts a still download, sends a remarketing
 * tag, or works out a boolean. Boolean results go back asynchronously through
 * UnityPlayer.UnitySendMessage to the object and method named in the same JSON, as text from
 * VLStringUtil.convertBooleanToString. The lifecycle and key overrides only wrap the AndroidPlugin
 * calls in start and end log lines.
 */
package com.renralia.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.onevcat.uniwebview.AndroidPlugin;
import com.unity3d.player.UnityPlayer;
import com.renralia.activity.dialog.VLUnityDialog;
import com.renralia.activity.task.VLSaveStillTask;
import com.renralia.define.VLUnityParam;
import com.renralia.dto.VLJSONObject;
import com.renralia.util.VLDeviceStrageUtil;
import com.renralia.util.VLLogUtil;
import com.renralia.util.VLMemoryUtil;
import com.renralia.util.VLRemarketingUtil;
import com.renralia.util.VLStringUtil;

/**
 * Unity用Activity
 *
 */
public class VLUnityActivity extends AndroidPlugin
{
	/** リクエストと値を渡す *********************************/
	/** JSON用 */
	private static String json;

	/** メソッド *****************************************/
	/**
	 * ダイアログ表示
	 * 
	 * @param json 表示に使う値を渡す
	 */
	public void showDialog(String json)
	{
		// Entry point called from Unity; the UI-thread runnable uses this call's own json, so a
		// later call that overwrites the static json cannot change this dialog.
		VLLogUtil.logMethodStart();
		// JSON用保持
		VLUnityActivity.json = json;
		// The dialog is built inside the runnable, so Android views are created on the main thread
		// whatever thread called showDialog.
		this.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// ダイアログ表示
				new VLUnityDialog(VLUnityActivity.this, json).show();
			}
        });
		// This can run before the runnable, so showDialog returns before the dialog is shown; the
		// user's choice reaches Unity later through VLUnityDialog.
		VLLogUtil.logMethodEnd();
    }

	/**
	 * ログ出力
	 * 
	 * @param json 出力メッセージを渡す
	 */
	public void log(String json)
	{
		// Only the LOG key is read; this method needs no reply target and writes no start or end
		// log lines.
		VLJSONObject jsonObject = VLJSONObject.create(json);
		VLLogUtil.logD(jsonObject.getString(VLUnityParam.LOG));
	}

	/**
	 * スチル保存
	 * 
	 * @param json 表示に使う値とURLとスチルファイル名を渡す
	 */
	public void downloadStill(String json) {
		// The task gets this call's own json, so a later call that overwrites the static json
		// before the runnable runs cannot change it.
		VLLogUtil.logMethodStart();
		// JSON用保持
		VLUnityActivity.json = json;
		// The task is created and executed on the main thread, which the AsyncTask callbacks and
		// its ProgressDialog run on.
		this.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// スチル保存
				new VLSaveStillTask(VLUnityActivity.this, json).execute();
			}
        });
		// The download result reaches Unity later, from VLSaveStillTask.postExecute.
		VLLogUtil.logMethodEnd();
	}

	/**
	 * リマーケ用ページ名を通知する
	 * 
	 * @param json 表示に使う値を渡す
	 */
	public void tagRemarketing(String json)
	{
		VLLogUtil.logMethodStart();
		// JSON用保持
		VLUnityActivity.json = json;
		// Only SCREEN_NAME is used, and no reply is sent to Unity.
		VLJSONObject jsonObject = VLJSONObject.create(json);
		// リマーケ用タグ送信
		VLRemarketingUtil.tagRemarketing(jsonObject.getString(VLUnityParam.SCREEN_NAME));
		VLLogUtil.logMethodEnd();
	}

	/**
	 * 空き容量が所定値以下かどうか確認する
	 *
	 * @param json 表示に使う値を渡す
	 */
	public void checkEmptyDiskSpace(String json)
	{
		VLLogUtil.logMethodStart();
		// JSON用保持
		VLUnityActivity.json = json;
		// The border is passed unchanged to VLMemoryUtil.checkLowMemory, so its unit is whatever
		// that method expects; the result is sent back whether it is true or false.
		VLJSONObject jsonObject = VLJSONObject.create(json);
		// 所定値
		int border = jsonObject.getInt(VLUnityParam.DISK_SPACE_BORDER);
		// 関数
		String objectName = jsonObject.getString(VLUnityParam.RETURN_OBJECT_NAME);
		String methodName = jsonObject.getString(VLUnityParam.RETURN_METHOD_NAME);
		// 空き容量取得
		boolean ret = VLMemoryUtil.checkLowMemory(border);
		// 送信
		UnityPlayer.UnitySendMessage(objectName, methodName, VLStringUtil.convertBooleanToString(ret));
		VLLogUtil.logMethodEnd();
	}

	/**
	 * 指定したアプリがインストールされているかどうか確認する
	 *
	 * @param json 表示に使う値を渡す
	 */
	public void isPossiveAppli(String json)
	{
		VLLogUtil.logMethodStart();
		// JSON用保持
		VLUnityActivity.json = json;
		VLJSONObject jsonObject = VLJSONObject.create(json);
		// パッケージ名
		String packageName = jsonObject.getString(VLUnityParam.PACKAGE_NAME);
		// 関数
		String objectName = jsonObject.getString(VLUnityParam.RETURN_OBJECT_NAME);
		String methodName = jsonObject.getString(VLUnityParam.RETURN_METHOD_NAME);
		// getApplicationInfo throws NameNotFoundException for a package name not on the device, so
		// true is sent only when the lookup returns.
		boolean ret = false;
		try
		{
			getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			ret = true;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			ret = false;
		}
		// 送信
		UnityPlayer.UnitySendMessage(objectName, methodName, VLStringUtil.convertBooleanToString(ret));
		VLLogUtil.logMethodEnd();
	}

	/**
	 * Unlike the JSON methods, this returns its value directly to the caller instead of through
	 * UnitySendMessage.
	 */
	public String getDataDir_2()
	{
		return VLDeviceStrageUtil.getDataDir();
	}

	/** イベント *****************************************/
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Each lifecycle and key override below adds only log lines around the superclass call, so
		// behaviour stays that of AndroidPlugin.
		VLLogUtil.logMethodStart();
		super.onCreate(savedInstanceState);
		VLLogUtil.logMethodEnd();
	}

	@Override
	public void onRestart()
	{
		VLLogUtil.logMethodStart();
		super.onRestart();
		VLLogUtil.logMethodEnd();
	}

	@Override
	public void onStart()
	{
		VLLogUtil.logMethodStart();
		super.onStart();
		VLLogUtil.logMethodEnd();
	}

	@Override
	public void onResume()
	{
		VLLogUtil.logMethodStart();
		super.onResume();
		VLLogUtil.logMethodEnd();
	}

	@Override
	public void onPause()
	{
		VLLogUtil.logMethodStart();
		super.onPause();
		VLLogUtil.logMethodEnd();
	}

	@Override
	public void onStop()
	{
		VLLogUtil.logMethodStart();
		super.onStop();
		VLLogUtil.logMethodEnd();
	}

	@Override
	public void onDestroy()
	{
		VLLogUtil.logMethodStart();
		super.onDestroy();
		VLLogUtil.logMethodEnd();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		VLLogUtil.logMethodStart();
		super.onNewIntent(intent);
		VLLogUtil.logMethodEnd();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		VLLogUtil.logMethodStart();
		super.onConfigurationChanged(newConfig);
		VLLogUtil.logMethodEnd();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		VLLogUtil.logMethodStart();
		super.onWindowFocusChanged(hasFocus);
		VLLogUtil.logMethodEnd();
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
	{
		VLLogUtil.logMethodStart();
		// The superclass result is returned as is, so whether the event counts as handled is still
		// decided by AndroidPlugin.
		boolean result = super.onKeyMultiple(keyCode, repeatCount, event);
		VLLogUtil.logMethodEnd();
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		VLLogUtil.logMethodStart();
		boolean result = super.onKeyDown(keyCode, event);
		VLLogUtil.logMethodEnd();
		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		VLLogUtil.logMethodStart();
		boolean result = super.onKeyUp(keyCode, event);
		VLLogUtil.logMethodEnd();
		return result;
	}
}
