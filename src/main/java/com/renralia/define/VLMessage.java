/*
 * Message resources. Most constants look up their text once, at construction, through
 * VLKoiApp.getResourceString, and getString returns that cached text. DEBUG_CHECK_MSG appends the
 * user's DLAP uid on each call. The DIALOG_ constants skip the lookup and read their text from
 * dialog preferences on every call, so they reflect whatever was last stored.
 */
package com.renralia.define;

import com.renralia.application.VLKoiApp;
import com.renralia.preference.VLDialogPref;
import com.renralia.preference.VLUserPref;
import com.renralia.util.VLStringUtil;

public enum VLMessage implements IVLResource {
	
	/** 通知メッセージ */
	NOTIFICATION_MESSAGE(),
	
	/** SDカードの状態異常 */
	SD_CARD_STATE_ERROR(),
	
	/** エラーメッセージ */
	ALERT_TYPE_ERROR_MSG(),
	
	/** エラーメッセージ(接続用) */
	ALERT_TYPE_CONNECT_ERROR_MSG(),
	
	/** エラーメッセージ(ストレージ空き容量不足) */
	ALERT_TYPE_STRAGE_FULL_ERROR_MSG(),
	
	/** エラーメッセージ(画像読み込み) */
	ALERT_TYPE_DESTROY_IMG_MSG(),
	
	/** デバッグ用メッセージ */
	DEBUG_CHECK_MSG() {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public String getString() {

			// super.getString() returns the text cached at construction, and the uid is read again
			// on every call.
			return super.getString() + VLUserPref.getDlapUid();
		}
	},
	
	/** ダイアログ用タイトル */
	DIALOG_TITLE(null) {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public String getString() {

			// This constant is built with a null key, so no resource lookup happens and its cached
			// string stays null; the text comes from preferences instead.
			return VLDialogPref.getTitle();
		}
	},
	
	/** ダイアログ用メッセージ */
	DIALOG_MESSAGE(null) {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public String getString() {

			return VLDialogPref.getMessage();
		}
	},
	
	/** ダイアログ用ボタン(OK) */
	DIALOG_OK(null) {
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public String getString() {
	
			return VLDialogPref.getOK();
		}
	},
	
	/** ダイアログ用ボタン(NG) */
	DIALOG_NG(null) {
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public String getString() {
	
			return VLDialogPref.getNG();
		}
	},
	
	;
	
	/** キー */
	private String key;
	
	/** 実行時の文言 */
	private String string;
	
	/**
	 * コンストラクタ
	 */
	private VLMessage() {
		
		// key is assigned first so it is already set when this constant is passed to
		// getResourceString on the next line.
		key = VLStringUtil.toLowerCase(name());
		string = VLKoiApp.getResourceString(this);
	}
	
	/**
	 * コンストラクタ
	 * <p>
	 * StringId が定義されていないリソースはこのコンストラクタを使用します。
	 * @param key キー
	 */
	private VLMessage(String key) {
		this.key = key;
		// A null key skips the resource lookup. Only the dialog constants use it, and each of them
		// overrides getString.
		if (key == null) {
			this.string = null;
		} else {
			string = VLKoiApp.getResourceString(this);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getKey() {
		
		return key;
	}
	
	/**
	 * 文言を取得する.
	 * @return 文言
	 */
	public String getString() {
		
		return string;
	}
}
