/*
 * Decides whether an incoming push intent should appear as a rich overlay, and starts
 * FuncRichPushLayerService to draw it. isShow needs a non-null context and intent and the stored
 * RICH_PUSH flag set to true through setProvide. It also needs non-empty body_message and img_name
 * extras. show copies every extra of the push intent into the service start request, because the
 * service reads its content from those extras.
 */
package com.renralia.function;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.renralia.util.VLLogUtil;

/**
 * プッシュの表示に関するクラス
 */
public class FuncRichPush {

	/**
	 * 機能提供側のプリファレンス名
	 */
	private static final String NAME = "RICH_PUSH";
	
	/**
	 * 機能を提供しているか
	 */
	private static boolean provide = false;

	/**
	 * リッチプッシュ機能の活性を判断します。
	 * @return 処理結果
	 */
	public static boolean isShow(Context context, Intent gcmIntent) {
		VLLogUtil.logD("FuncRichPush -- start");
		boolean active = true;
		if ( context == null || gcmIntent == null || !isProvide( context ) ) {
			VLLogUtil.logD("FuncRichPush -- rich is not provide. end.");
			active = false;
		} else {
			String bodyMessage = gcmIntent.getStringExtra("body_message");
			String imgName = gcmIntent.getStringExtra("img_name");
			if ( imgName == null || "".equals(imgName) || bodyMessage == null || "".equals( bodyMessage )) {
				VLLogUtil.logD("FuncRichPush -- rich is not provide. required not found. end.");
				active = false;
			}
		}		
		return active;
	}
	
	
	/**
	 * リッチプッシュを表示します。
	 * @param context コンテキスト
	 * @param gcmIntent プッシュ通知のインテント
	 */
	public static void show(final Context context, final Intent gcmIntent) {
		VLLogUtil.logD("FuncRichPush -- show");
		final Intent serviceIntent = new Intent(context, FuncRichPushLayerService.class);
		serviceIntent.putExtras(gcmIntent.getExtras());
		context.startService(serviceIntent);
		// ハンドラ経由でもう一度サービスを起動します。
		Handler mHandler = new Handler();
		// A second start request is posted to the calling thread's Looper. Once the first start
		// has drawn the overlay, the service's init flag makes it ignore this repeat.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				VLLogUtil.logD("FuncRichPushLayerService -- run");
				Intent intent = new Intent(context, FuncRichPushLayerService.class);
				intent.putExtras(gcmIntent.getExtras());
				context.startService(intent);
			}
		});
	}
	
	/**
	 * リッチプッシュの対応可否判断をします。
	 * @param context コンテキスト
	 * @return 処理結果
	 */
	public static boolean isProvide( Context context ) {
		// The flag is reread from preferences on each call, and it is false when it was never
		// saved.
		provide = FuncPreferences.loadFunctionProvide(context, NAME);
		return provide;
	}
	
	/**
	 * リッチプッシュの対応設定をします。
	 * @param context コンテキスト
	 * @param prov 機能提供
	 */
	public static void setProvide( Context context, boolean prov) {
		FuncPreferences.saveFunctionProvide(context, NAME, prov);
	}
	
}
