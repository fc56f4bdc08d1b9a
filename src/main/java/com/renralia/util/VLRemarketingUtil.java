/*
 * Reports a screen view for AdWords remarketing. The screen name goes into a parameter map under
 * the key screen_name and is sent with the fixed conversion id through the application context.
 */
package com.renralia.util;

import com.google.ads.conversiontracking.AdWordsRemarketingReporter;
import com.renralia.application.VLKoiApp;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * リマーケティング用ユーティリティクラス
 * </pre>
 */
public class VLRemarketingUtil {

    private static final String CONVERSION_ID       = "YOUR_CONVERSION_ID";	      // コンバージョンID
    private static final String SCREEN_NAME_STRING  = "screen_name";	  // 画面名

	/**
	 * コンストラクタ
	 */
	private VLRemarketingUtil() { }

	/* ************************************************
	 * 公開メソッド
	 ************************************************ */
	/**
	 * リマーケティング
	 * @param screenName	画面名
	 */
	public static void tagRemarketing( String screenName ) {
        // A new map is built on each call, so no parameters carry over between reports.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put( SCREEN_NAME_STRING, screenName ) ;

        AdWordsRemarketingReporter.reportWithConversionId( VLKoiApp.getContext(), CONVERSION_ID, params );
    }

}
