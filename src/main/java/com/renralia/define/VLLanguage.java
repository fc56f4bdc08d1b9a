package com.renralia.define;

import com.renralia.application.VLKoiApp;

/**
 * 言語定義
 *
 */
public enum VLLanguage {

	/** 日本語 */
	JAPANESE(""),

	/** 英語 */
	ENGLISH("en"),
	;

	/** 言語 */
	private static VLLanguage LANGUAGE = VLLanguage.valueOf(VLLanguage.class, VLKoiApp.getResourceString(VLResource.LANGUAGE));

	/** 接尾辞 */
	private String suffix;

	/** ドメイン接尾辞 */
	private String domainSuffix;
	
	/** リマーケティング接尾辞 */
	private String remarketingSuffix;
	
	/**
	 * コンストラクタ
	 * @param suffix 接尾辞
	 */
	private VLLanguage(String suffix) {

		// Japanese gets no suffix at all; other languages get "_en", ".en" and "-en" for resource,
		// domain and remarketing use.
		if ("".equals(suffix)) {
			this.suffix = suffix;
			this.domainSuffix = suffix;
			this.remarketingSuffix = suffix;
		} else {
			this.suffix = "_" + suffix;
			this.domainSuffix = "." + suffix;
			this.remarketingSuffix = "-" + suffix;
		}
	}

	/**
	 * 言語を取得する.
	 * @return 言語
	 */
	public static VLLanguage getLanguage() {

		return LANGUAGE;
	}

	/**
	 * 接尾辞を取得する.
	 * @return 接尾辞
	 */
	public static String getSuffix() {

		return LANGUAGE.suffix;
	}

	/**
	 * ドメインの接尾辞を取得する.
	 * @return ドメインの接尾辞
	 */
	public static String getDomainSuffix() {

		return LANGUAGE.domainSuffix;
	}
	
	/**
	 * リマーケティングの接尾辞を取得する.
	 * @return リマーケティングの接尾辞
	 */
	public static String getRemarketingSuffix() {

		return LANGUAGE.remarketingSuffix;
	}
}
