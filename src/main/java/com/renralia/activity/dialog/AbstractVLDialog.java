/*
 * Builds a non-cancelable AlertDialog from a subclass's VLMessage keys: show() inflates a layout
 * found through VLKoiApp resource lookups, then adds the message, title and each button only when
 * its key is non-null and its text non-empty. The same object is the click listener for both
 * buttons, so onClick sends a press to clickPositive or clickNegative, blocking re-entry with a
 * flag, then dismisses. Subclasses must supply getMessage, getOK and clickPositive; the title,
 * negative button and showAction are optional.
 */
package com.renralia.activity.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renralia.application.VLKoiApp;
import com.renralia.define.VLMessage;
import com.renralia.define.VLResourceDialog;
import com.renralia.util.VLLogUtil;

/**
 * ダイアログの抽象クラス
 *
 */
public abstract class AbstractVLDialog implements DialogInterface.OnClickListener {
	/** メンバー変数 *************************************/

	/** Activityの参照 */
	private Activity activity;

	/** 連続動作阻止用フラグ */
	private boolean doubleFlag;




	/** コンストラクタ *************************************/

	/**
	 * コンストラクタ
	 * 
	 * @param activity Activity
	 */
    public AbstractVLDialog(Activity activity) {
		// A null activity is allowed here; show() then returns without building anything.
		this.activity = activity;
		this.doubleFlag = false;
	}




	/** メソッド *****************************************/

	/**
	 * ダイアログ表示
	 */
	public final void show() {
		// ログ出力
		VLLogUtil.logMethodStart(this);

		// アクティビティが削除済みの場合は何もしない
		if(activity == null || activity.isFinishing()) {
			// No dialog is shown, so neither button callback nor showAction will ever run for this
			// call.
			return;
		}

		// ビルダ生成
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		// 対象のダイアログのレイアウト取得
		LayoutInflater inflater = LayoutInflater.from(activity);
		// With a non-null root, LayoutInflater attaches the layout to it and returns the root; if
		// the activity has no view with that id, the inflated layout itself is returned.
		View dialog = inflater.inflate(VLKoiApp.getResourceLayoutId(VLResourceDialog.DIALOG), (ViewGroup)activity.findViewById(VLKoiApp.getResourceId(VLResourceDialog.LAYOUT_DIALOG)));

		// メッセージ
		TextView text = (TextView)dialog.findViewById(VLKoiApp.getResourceId(VLResourceDialog.LAYOUT_TEXT));
		// When the message is null or empty, the TextView keeps whatever text the layout gives it.
		VLMessage message = getMessage();

		// メッセージ存在確認
		if(message != null && message.getString().length() > 0) {
			// 空白でなければ設定
			text.setText(message.getString());
		}

		// レイアウト適用
		builder.setView(dialog);
		
		// タイトル
		VLMessage title = getTitle();

		// タイトル存在確認
		if(title != null && title.getString().length() > 0) {
			// 空白でなければ設定
			builder.setTitle(title.getString());
		}

		// OK
		VLMessage ok = getOK();

		// OK存在確認
		if(ok != null && ok.getString().length() > 0) {
			// 空白でなければ設定
			builder.setPositiveButton(ok.getString(), this);
		}

		// NG
		VLMessage ng = getNG();

		// NG存在確認
		if(ng != null && ng.getString().length() > 0) {
			// 空白でなければ設定
			builder.setNegativeButton(ng.getString(), this);
		}

		// キャンセル不可
		builder.setCancelable(false);

		// ダイアログ表示
		builder.show();
		
		// 表示アクション
        showAction();

		// ログ出力
		VLLogUtil.logMethodEnd(this);
	}


	/**
	 * ボタンクリック時処理
	 */
	public final void onClick(DialogInterface dialog, int which) {
		// ログ出力
		VLLogUtil.logMethodStart(this);

		// 2重処理対策
		if(this.doubleFlag) {
			// A second press that arrives while the first is still being handled is dropped.
			return;
		}
		this.doubleFlag = true;

		// 押下ボタン判定
		switch(which) {
			// Both buttons use this object as their listener, so which is the only way to tell
			// them apart.
			case DialogInterface.BUTTON_POSITIVE: {
				// ポジティブボタン処理
				clickPositive();
				break;
			}
			case DialogInterface.BUTTON_NEGATIVE: {
				// ネガティブボタン処理
				clickNegative();
				break;
			}
			default: {
				// Any other button value calls no handler, but the dialog is still dismissed
				// below.
				break;
			}
		}

		// ダイアログを閉じる
		dialog.dismiss();

		// 2重処理対策
		this.doubleFlag = false;

		// ログ出力
		VLLogUtil.logMethodEnd(this);
	}


	/**
	 * ポジティブボタン処理
	 */
    protected abstract void clickPositive();


	/**
	 * ネガティブボタン処理
	 */
    protected void clickNegative() {};


	/**
	 * タイトル文字列取得
	 * 
	 * @return タイトル文字列キー
	 */
    protected VLMessage getTitle() {
    	// Null by default, so no title is set unless a subclass overrides this.
    	return null;
    }


	/**
	 * メッセージ文字列取得
	 * 
	 * @return メッセージ文字列キー
	 */
    protected abstract VLMessage getMessage();


	/**
	 * OK文字列取得
	 * 
	 * @return OK文字列キー
	 */
    protected abstract VLMessage getOK();


	/**
	 * NG文字列取得
	 * 
	 * @return NG文字列キー
	 */
    protected VLMessage getNG() {
    	// Null by default, so the dialog has no negative button unless a subclass overrides this.
    	return null;
    }


	/**
	 * 表示処理
	 */
    protected void showAction() {
    }
}
