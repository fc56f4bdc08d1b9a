package com.renralia.function;

import android.content.Context;

/**
 * 機能提供を行うかどうかの判定を行うためのベースクラス
 */
public class FuncCheckProvide {

	/** リッチプッシュの機能提供を行うかどうかのデフォルト値 **/
	private static final boolean DEF_RICH_PUSH = true;
		
	/**
     * 各種機能提供を行うためのチェック、実行を行うクラス
     * @param context コンテキスト
     * ここに各機能の実行処理を呼び出す為のコントロール用メソッドを実装する
     */
	public static void exexute(Context context) {
		// Runs on every call, so the rich push flag is rewritten each time with the default.
		init( context );
	}
	
	/**
     * 各種機能用の初期化
     * @param context コンテキスト
     */
    private static void init(Context context) {
		// リッチプッシュ：接続時は本メソッドを有効とする
		FuncRichPush.setProvide(context, DEF_RICH_PUSH);
    }
}
