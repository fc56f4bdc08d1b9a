package com.renralia.define;

import com.renralia.util.VLStringUtil;

/**
 * Keys default to the lower-cased constant name, e.g. APP_NAME looks up "app_name".
 */
public enum VLResource implements IVLResource {
	
	/** アプリ表示名 */
	APP_NAME(),
	
	/** フォント */
	FONT_FILE_PATH(),
	
	/** 言語 */
	LANGUAGE(),
	
	/** アプリアイコン */
	APP_ICON(),
	
	;
	
	/** キー */
	private String key;
	
	/**
	 * コンストラクタ
	 */
	private VLResource() {
		
		// The lower-cased name is the resource key; renaming a constant changes which resource is
		// read.
		key = VLStringUtil.toLowerCase(name());
	}
	
	/**
	 * コンストラクタ
	 * @param key キー
	 */
	private VLResource(String key) {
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
