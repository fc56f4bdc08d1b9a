package com.renralia.define;

import com.renralia.application.VLKoiApp;

public enum VLUrl {

	/** Google Play */
	GOOGLE_PLAY("https://play.google.com/store/apps/details?id="+VLKoiApp.getContext().getPackageName()),
	
	/** 接続CGI */
	KOI_CAFE("/kcafe/cgi-bin/connect_appli/start_connect_appli.cgi"),
	;
	
	/** URL */
	private String url;
	
	/**
	 * コンストラクタ
	 * @param url URL
	 */
	private VLUrl(String url) {
		this.url = url;
	}
	
	/**
	 * URLを取得する
	 * @return URL
	 */
	public String getUrl() {
		return url;
	}

}
