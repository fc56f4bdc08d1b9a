package com.renralia.define;

import com.renralia.util.VLStringUtil;

/**
 * Each constant maps to the request or response key given by getParam(); renaming a constant
 * without an explicit key changes the wire name.
 */
public enum VLCgiParam {
	
	/* コモン */

	/** JSON送信データ */
	JSON_SEND_DATA("ada"),
	/** メンテナンスフラグ */
	MAINTENANCE_FLAG,
	/** アップデートフラグ */
	UPDATE_FLAG,
	/** DLAP ID */
	DLAP_UID,
	/** デバイス識別子キー */
	DEVICE_IDENTIFIER_KEY,
	/** ユーザーメールアドレス */
	MAILTO,
	/** キャラメール受信許可設定値 */
	CHARA_MAIL_FLAG,
	/** メールマガジン受信許可設定値 */
	MAIL_MAG_FLAG,
	/** 音楽再生設定値 */
	BGM_FLAG,
	
	/** バナー */
	BANNER_PATTERN_TYPE,
	
	/** analytics送信用 */
	TF,
	/** プッシュトークン */
	PUSH_TOKEN,
	/** アプリケーション識別名 */
	APL_VER,
	/** OSバージョン */
	OS_VER,
	/** 機種情報 */
	DEVICE_NAME,
	/** Json復元失敗コード */
	STACK_TRACES,
	/** 結果フラグ */
	RESULT,
	/** AndroidOSバージョン */
	APPVER,
	
	/* データダウンロード */
	/** ダウンロード対象ファイル名 */
	FIRST_DL_FILE_NAME("file_name"),
	/** ダウンロード対象データバージョン */
	FIRST_DL_DATA_VERSION("ver"),
	
	/* 次ストーリーデータ*/
	/** 次話GSTORY_TYPE_ID */
	NEXT_GSTORY_TYPE_ID,
	/** 次話シナリオID */
	NEXT_SCENARIO_ID,
	/** 次話シナリオ名 */
	NEXT_SCENARIO_NAME,
	/** 次話開始フラグ */
	NEXT_START_STORY_FLAG,
	/** 次話シーズンID */
	NEXT_SCENARIO_SEASON_ID,
	/** 次話シナリオスコア */
	NEXT_SCENARIO_SCORE,
	/** 次話シナリオ分岐スコア */
	NEXT_SCENARIO_BRANCH_SCORE,
	
	/** 名 */
	FIRST_NAME,
	/** 姓 */
	LAST_NAME,
	/** メールアドレス */
	MAIL_ADDRESS,
	
	/* ホーム */
	/** スタート時ダウンロード用ファイル最終更新タイムスタンプ */
	DOWNLOAD_FILE_LAST_UPDATE,
	/** キャンペーン表示設定フラグ */
	CAMPAIGN_DISPLAY_FLAG,
	/** 新着通知バナー画像 */
	LEAD_NEW_IMG_PATH("lead_img_path_"+VLBanner.NEW.getId()),
	/** 新着通知バナーリンク先 */
	LEAD_NEW_URL("lead_url_"+VLBanner.NEW.getId()),
	/** 新着通知バナーテキスト */
	LEAD_NEW_TEXT("lead_txt_"+VLBanner.NEW.getId()),
	/** 未読通知バナー画像 */
	LEAD_OLD_IMG_PATH("lead_img_path_"+VLBanner.OLD.getId()),
	/** 未読通知バナーリンク先 */
	LEAD_OLD_URL("lead_url_"+VLBanner.OLD.getId()),
	/** 未読通知バナーテキスト */
	LEAD_OLD_TEXT("lead_txt_"+VLBanner.OLD.getId()),
	/** 人気通知バナー画像 */
	LEAD_POP_IMG_PATH("lead_img_path_"+VLBanner.POP.getId()),
	/** 人気通知バナーリンク先 */
	LEAD_POP_URL("lead_url_"+VLBanner.POP.getId()),
	/** 人気通知バナーテキスト */
	LEAD_POP_TEXT("lead_txt_"+VLBanner.POP.getId()),
	/** 表示周期 */
	POP_DISP_SPAN,
	
	/** 今アニEXTRAはじめるボタンシーズンID */
	EXTRA_SEASON_ID,
	/** 今アニEXTRAが無料か有料か */
	EXTRA_FLAG,
	
	/* キャラクター */
	/** 現在ストーリーシーズンID */
	SEASON_ID,
	/** キャラクター */
	CHARA,
	/** キャラシーズンID */
	SEASON_CHARA_ID,
	/** キャラクター画像ファイル名 */
	CHARA_IMAGE_FILE_NAME,
	/** キャラクター画像ファイル名(路上画面) */
	ROADMAP_CHARA_IMAGE_FILE_NAME,
	
	/* 無料ストーリー */
	/** ジャンル(無料ストーリーのタイトル)を示す文字列 */
	GENRE,
	/** ジャンルIDを示す文字列 */
	GENRE_ID,
	/** ジャンル(無料ストーリーのタイトル)画像ファイル名 */
	GENRE_IMAGE_FILE_NAME,
	/** プロローグフラグ */
	PROLOGUE_FLAG,
	/** プロローグシナリオID */
	PROLOGUE_SCENARIO_ID,
	/** ストーリー */
	STORY,
	/** GSTORY_TYPE_ID */
	GSTORY_TYPE_ID,
	/** 本編ストーリー画像ファイル名/プロローグ情報 */
	STORY_INTRODUCTION_IMAGE_FILE_NAME,
	/** 本編ストーリー画像表示フラグ/プロローグ表示フラグ */
	DISPLAY_FLAG,
	/** フリーストーリー画像ファイル名 */
	STORY_FREE_IMAGE_FILE_NAME,
	/** フリーストーリー画像表示フラグ */
	FREE_DISPLAY_FLAG,
	/** 有料ストーリー画像ファイル名/プロローグ情報 */
	STORY_BUY_IMAGE_FILE_NAME,
	/** 有料ストーリー購入フラグ/プロローグ購入フラグ */
	BUY_FLAG,
	/** 有料ストーリー課金有無/プロローグ課金有無 */
	PAYMENT_FLAG,
	/** プロダクトID */
	ITEM_ID,
	/** プロローグプロダクトナンバー */
	PRODUCT_NUMBER,
	/** 注文ID */
	ORDER_ID,
	/** PurchaseData */
	PURCHASE_DATA,
	/** SignatureData */
	SIGNATURE_DATA,
	/** （未読） */
	DISPLAY_MARK_FILE_NAME,
	/** 表示順序 */
	SORT_NUMBER,
	/** ストーリーランキング表示順序 */
	RANKING_SORT,
	/** ストーリーランキング表示フラグ */
	RANKING_FLAG,
	
	
	/* エンドストーリー */
	/** ヒミツストーリー画像ファイル名 */
	STORY_IMAGE_FILE_NAME,
	/** ヒミツストーリープロダクトナンバー */
	END_PRODUCT_NUMBER,
	/** ヒミツストーリー表示フラグ */
	END_DISPLAY_FLAG,
	/** ヒミツストーリー課金有無 */
	END_PAYMENT_FLAG,
	/** ヒミツストーリープロダクトID */
	END_ITEM_ID,
	/** ヒミツストーリー購入フラグ */
	END_BUY_FLAG,
	/** ヒミツストーリー画像ファイル名 */
	END_BUY_IMAGE_FILE_NAME,
	/** おまけストーリー表示フラグ */
	TIPS_DISPLAY_FLAG,
	
	/* バナー */
	/** バナー識別 */
	BANNER,
	/** 画像ファイルパス */
	LEAD_MOVIE_IMG_PATH("lead_img_path_"+VLBanner.MOVIE.getId()),
	/** リンク先URL */
	LEAD_MOVIE_URL("lead_url_"+VLBanner.MOVIE.getId()),
	/** バナーテキスト */
	LEAD_MOVIE_TEXT("lead_txt_"+VLBanner.MOVIE.getId()),
	
	/* おまけストーリー */
	/** タイプ */
	TIPS_TYPE,
	
	/* ログインボーナス */
	/** ページ数 */
	PAGE_NO,

	/* 課金 */
	/** 課金jElement */
	RECEIPT_DATA("jElement"),

	/**
	 * Constants listed after this semicolon would be a syntax error; keep new entries above it.
	 */
	;
	
	private String param;
	
	private VLCgiParam() {
		// Default key is the lower-cased constant name, e.g. DLAP_UID becomes "dlap_uid"; give an
		// explicit string when the server name differs.
		param = VLStringUtil.toLowerCase(name());
	}
	
	/**
	 * Explicit keys override the default, e.g. JSON_SEND_DATA is sent as "ada", and
	 * LEAD_NEW_IMG_PATH as "lead_img_path_2" from VLBanner.NEW's id. Those banner keys depend on
	 * VLBanner being initialised first, which happens on first access during this enum's static
	 * initialisation.
	 */
	private VLCgiParam(String param) {
		this.param = param;
	}
	
	public String getParam() {
		
		return param;
	}
}
