/*
 * Shows a dialog whose texts come from JSON sent by Unity. The constructor writes title, message,
 * OK and NG strings to VLDialogPref and keeps the reply object and method; the getters return
 * fixed VLMessage keys, and the base class shows each one's getString text. OK sends "0" and NG
 * sends "1" back to Unity.
 */
package com.renralia.activity.dialog;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.renralia.define.VLMessage;
import com.renralia.define.VLUnityParam;
import com.renralia.dto.VLJSONObject;
import com.renralia.preference.VLDialogPref;
import com.renralia.util.VLLogUtil;

/**
 * Unity用ダイアログ
 */
public class VLUnityDialog extends AbstractVLDialog {
	/** メンバ ***************************************************/
	/** result用(NG) */
	private static final String RESULT_NG = "1";
	/** result用(OK) */
	private static final String RESULT_OK = "0";

	/** メンバ変数 *************************************/
	/** Unityオブジェクト名 */
	private String objectName;
	/** Unityメソッド名 */
	private String methodName;




	/** コンストラクタ *************************************/

	/**
	 * コンストラクタ
	 *
	 * @param activity Activity
	 */
    public VLUnityDialog(Activity activity, String json) {
        super(activity);
        // JSONからの値を元に設定
        // タイトル
        VLLogUtil.logD("VLUnityDialog");
        VLJSONObject jsonObject = VLJSONObject.create(json);
        // These writes happen in the constructor, so they are done before show() reads the
        // VLMessage keys.
        VLDialogPref.setTitle(jsonObject.getString(VLUnityParam.DIALOG_TITLE));
        // メッセージ
        VLDialogPref.setMessage(jsonObject.getString(VLUnityParam.DIALOG_MESSAGE));
        // OK
        VLDialogPref.setOK(jsonObject.getString(VLUnityParam.DIALOG_OK));
        // NG
        VLDialogPref.setNG(jsonObject.getString(VLUnityParam.DIALOG_NG));
        // 関数
        this.objectName = jsonObject.getString(VLUnityParam.RETURN_OBJECT_NAME);
        // A missing or empty object or method name disables the reply in sendUnity.
        this.methodName = jsonObject.getString(VLUnityParam.RETURN_METHOD_NAME);
	}




	/** メソッド *****************************************/

	/**
	 * タイトル文字列取得
	 * 
	 * @return タイトル文字列キー
	 */
	@Override
	protected VLMessage getTitle() {
		// Returns a key, not text; AbstractVLDialog reads its string and skips the title when it
		// is empty.
		return VLMessage.DIALOG_TITLE;
	}


	/**
	 * メッセージ文字列取得
	 * 
	 * @return メッセージ文字列キー
	 */
	@Override
	protected VLMessage getMessage() {
		return VLMessage.DIALOG_MESSAGE;
	}


	/**
	 * OK文字列キー取得
	 * 
	 * @return OK文字列キー
	 */
	@Override
	protected VLMessage getOK() {
		return VLMessage.DIALOG_OK;
	}


	/**
	 * NG文字列キー取得
	 * 
	 * @return NG文字列キー
	 */
	@Override
	protected VLMessage getNG() {
		return VLMessage.DIALOG_NG;
	}


	/**
	 * ポジティブボタン処理(OK)
	 */
	@Override
	protected void clickPositive() {
		// 0：OK
		sendUnity(RESULT_OK);
	}


	/**
	 * ネガティブボタン処理(NG)
	 */
	@Override
	protected void clickNegative() {
		// 1：NG
		sendUnity(RESULT_NG);
	}

	/**
	 * Unityへ送信
	 *
	 */
	private void sendUnity(String result) {
        VLLogUtil.logMethodStart();
        VLLogUtil.logD("objectName : ", this.objectName);
        VLLogUtil.logD("methodName : ", this.methodName);
        VLLogUtil.logD("value : ", result);
        // Both names must be non-empty; otherwise the click is only logged and Unity receives
        // nothing.
        if(this.objectName != null && this.objectName.length() > 0
                && this.methodName != null && this.methodName.length() > 0) {
            UnityPlayer.UnitySendMessage(this.objectName, this.methodName, result);
        }
	}
}
