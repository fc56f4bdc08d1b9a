package com.renralia.define;

import java.util.Map;

/**
 * CGI定義
 *
 */
public interface IVLCgi {

	/**
	 * URLを取得する.
	 * @return URL
	 */
	String getUrl();

	/**
	 * パラメーター付きのURLを取得する.
	 * @return パラメーター付きのURL
	 */
	String getUrlWithParam();

	/**
	 * 送信するパラメーターを取得する.
	 * @return パラメーター
	 */
	Map<VLCgiParam, Object> getParamMap();

	/**
	 * リトライ回数を取得する.
	 * @return リトライ回数
	 */
	int getRetryLimit();

	/**
	 * タイムアウト(ミリ秒)を取得する.
	 * @return タイムアウト
	 */
	int getTimeout();
}
