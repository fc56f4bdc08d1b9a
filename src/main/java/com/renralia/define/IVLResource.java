package com.renralia.define;

/**
 * リソース定義
 *
 */
public interface IVLResource {

	/**
	 * リソースのキーを取得する.
	 * @return キー
	 */
	String getKey();
}
