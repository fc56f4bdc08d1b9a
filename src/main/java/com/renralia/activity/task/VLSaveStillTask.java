package com.renralia.activity.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.unity3d.player.UnityPlayer;
import com.renralia.dao.IVLDao;
import com.renralia.dao.VLDownloadFileDao;
import com.renralia.define.VLUnityParam;
import com.renralia.dto.VLJSONObject;
import com.renralia.util.VLImageUtil;
import com.renralia.util.VLSdCardUtil;
import com.renralia.util.VLStringUtil;

/**
 * スチル保存処理
 *
 */
public class VLSaveStillTask extends AbstractVLDaoAsyncTask<byte[]>
{
	/** 定数 ***************************************/

	/** result用(NG) */
	private static final String RESULT_NG = "0";
	/** result用(OK) */
	private static final String RESULT_OK = "1";
	
	/** メンバ変数 ***************************************/
	/** UnityオブジェクトID */
	private String objectName;
	/** Unityへ送信するメソッドID */
	private String methodName;

	/** URL */
	private String url;

	/** プログレスダイアログ */
	private ProgressDialog pd;

	/** コンストラクタ *************************************/
	/**
	 * コンストラクタ
	 * 
	 * @param activity Activityへの参照
	 * @param json 送信先とスチルダウンロード先URLを含むJSON
	 */
	public VLSaveStillTask(Activity activity, String json){
		VLJSONObject jsonObject = VLJSONObject.create(json);
		// 関数
		this.objectName = jsonObject.getString(VLUnityParam.RETURN_OBJECT_NAME);
		this.methodName = jsonObject.getString(VLUnityParam.RETURN_METHOD_NAME);
		this.url = jsonObject.getString(VLUnityParam.URL);

		// The dialog is built from the activity, so it is created on the calling UI thread.
		this.pd = new ProgressDialog(activity);
		this.pd.setMessage(jsonObject.getString(VLUnityParam.LOADING_MESSAGE));
	}
	
	/**
	 * コンストラクタ(リトライ用)
	 * 
	 * @param task 元のタスク
	 */
	public VLSaveStillTask(VLSaveStillTask task){
		super(task);
		this.objectName = task.objectName;
		this.methodName = task.methodName;
		this.url = task.url;
		// Retries share the same dialog, which was shown once by the first task and is dismissed
		// only in postExecute.
		this.pd = task.pd;
	}
	
	
	/** オーバーライドメソッド ****************************/

    @Override
    protected void preExecute() {
		// プログレスダイアログ 表示
		this.pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.pd.show();
	}


	/**
	 * スチルダウンロード実行
	 */
	@Override
	protected IVLDao<byte[]> getDao()
	{
		// スチルダウンロード先
		return new VLDownloadFileDao(this.url);
	}
	
	@Override
    protected AbstractVLDaoAsyncTask<byte[]> getInstance() {
		return new VLSaveStillTask(this);
	}
	
	/**
	 * スチル保存処理
	 * 
	 * @param result スチルバイナリデータ
	 */
	@Override
    protected void postExecute(byte[] result) {
		// 保存用ファイル名・拡張子取得
		String fileName = VLStringUtil.getFileName(this.url);
     	// The saved file's name and extension come from the last path part of the URL.
     	String name = VLStringUtil.cutExtention(fileName);
     	String extension = VLStringUtil.getExtention(fileName);

		// スチル保存
		String ret = RESULT_OK;
		try {
			// A download that failed on every retry gives a null result, which throws here.
			Bitmap bitmap = VLImageUtil.getBitmapFromByte(result);
        	// スチル保存
			VLSdCardUtil.saveSdCard(bitmap, name, extension);
        } catch (Exception e) {
        	// Any download or save failure reports "0"; success reports "1", the opposite of
        	// VLUnityDialog.
        	ret = RESULT_NG;
        }

     	// プログレスダイアログを閉じる
     	this.pd.dismiss();

        // Unityへ送信
		UnityPlayer.UnitySendMessage(this.objectName, this.methodName, ret);
	}
}
