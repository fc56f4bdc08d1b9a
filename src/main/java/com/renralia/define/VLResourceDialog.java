package com.renralia.define;

import com.renralia.util.VLStringUtil;

/**
 * Resource keys for the dialog layout, each derived from its constant name.
 */
public enum VLResourceDialog implements IVLResource {

	/** ダイアログレイアウト */
	DIALOG(),

	/** ダイアログのルート */
	LAYOUT_DIALOG(),

	/** ダイアログのメッセージ */
	LAYOUT_TEXT(),

	;

	/** キー */
	private String key;

	/**
	 * コンストラクタ
	 */
	private VLResourceDialog() {

		// The key is the constant name passed through VLStringUtil.toLowerCase, so renaming a
		// constant changes its key.
		key = VLStringUtil.toLowerCase(name());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getKey() {

		return key;
	}
}
