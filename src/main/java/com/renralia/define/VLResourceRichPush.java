package com.renralia.define;

import com.renralia.util.VLStringUtil;

/**
 * Resource keys for the rich push screen, each derived from its constant name.
 */
public enum VLResourceRichPush implements IVLResource {
	
	/** プッシュ情報画面タイトル */
	RICHED_PUSH_INFORMATION(),
	
	/** プッシュ情報画面タイトル(ランドスケープ) */
	RICHED_PUSH_INFORMATION_LAND(),
	
	/** 開始ボタン */
	START_BUTTON(),
	
	/** 停止ボタン */
	STOP_BUTTON(),
	
	/** ヘッダーテキスト */
	HEADER_TEXT(),
	
	/** ボディーテキスト */
	BODY_TEXT(),
	
	/** プッシュイメージ */
	PUSH_IMAGE(),
	
	/** アプリアイコン */
	APP_ICON(),
	
	;
	
	/** キー */
	private String key;
	
	/**
	 * コンストラクタ
	 */
	private VLResourceRichPush() {
		
		// The key is the lower-cased name, e.g. START_BUTTON becomes "start_button"; renaming a
		// constant changes the key.
		key = VLStringUtil.toLowerCase(name());
	}
	
	/**
	 * コンストラクタ
	 * @param key キー
	 */
	private VLResourceRichPush(String key) {
		this.key = key;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getKey() {
		
		return key;
	}
}
