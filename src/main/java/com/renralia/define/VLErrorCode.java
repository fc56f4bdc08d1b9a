package com.renralia.define;

import com.renralia.application.VLKoiApp;

/**
 * 各種エラーコードパターンクラス.
 *
 */
public enum VLErrorCode {

	/** ネットワーク過負荷 */
	E1001(VLMessage.ALERT_TYPE_ERROR_MSG, true),

	/** ネットワーク接続なし */
	E1002(VLMessage.ALERT_TYPE_ERROR_MSG, true),
	
	/** データチェックエラー */
	E1004(VLMessage.ALERT_TYPE_ERROR_MSG, true),

	/** ストレージ空き容量不足 */
	E2002(VLMessage.ALERT_TYPE_STRAGE_FULL_ERROR_MSG, true),
	
	/** SDカードに書き込みできない状態 */
	E2004(VLMessage.SD_CARD_STATE_ERROR, (VLView)null, false),

	/** 接続先がメンテナンス・過負荷状態 */
	E3000(VLMessage.ALERT_TYPE_CONNECT_ERROR_MSG, true),

	/** データダウンロードの結果、ファイルが無いとの返答のため、処理を続行 */
	W3002(null, VLMessage.DEBUG_CHECK_MSG, false),
	
	/** 空きストレージサイズの取得に失敗したが、処理を続行 */
	W3003(null, false),
	
	/** 画像読み込みエラー */
	W5001(VLMessage.ALERT_TYPE_DESTROY_IMG_MSG, true),
	
	/** 画像読み込みエラー(KLIB) */
	W5002(VLMessage.ALERT_TYPE_DESTROY_IMG_MSG, true),
	
	/** 原因特定不明エラー */
	E9999(VLMessage.ALERT_TYPE_ERROR_MSG, true),
	;

	/** エラーダイアログメッセージ */
	private VLMessage message;

	/** デバッグ用エラーダイアログメッセージ */
	private VLMessage debugMessage;

	/** バグレポート送信フラグ */
	private boolean sendReportFlag;

	/**
	 * コンストラクタ
	 *
	 * @param errorMessage
	 *            エラーダイアログメッセージ
	 * @param sendReportFlag
	 *            バグレポート送信フラグ
	 */
	private VLErrorCode(VLMessage errorMessage, boolean sendReportFlag) {

		// With two arguments the same message serves as both release and debug text.
		this(errorMessage, errorMessage, sendReportFlag);
	}

	/**
	 * コンストラクタ
	 *
	 * @param errorMessage
	 *            エラーダイアログメッセージ
	 * @param nextView
	 *            次の遷移画面
	 * @param sendReportFlag
	 *            バグレポート送信フラグ
	 */
	private VLErrorCode(VLMessage errorMessage, VLView nextView, boolean sendReportFlag) {

		// nextView is accepted but not stored; only the message and report flag take effect.
		this(errorMessage, errorMessage, sendReportFlag);
	}

	/**
	 * コンストラクタ
	 *
	 * @param errorMessage
	 *            エラーダイアログメッセージ
	 * @param debugMessage
	 *            デバッグ用エラーダイアログメッセージ
	 * @param sendReportFlag
	 *            バグレポート送信フラグ
	 */
	private VLErrorCode(VLMessage errorMessage, VLMessage debugMessage, boolean sendReportFlag) {

		// message may be null, as for W3002 and W3003, so callers of getMessage must handle null.
		this.message = errorMessage;
		this.debugMessage = debugMessage;
		this.sendReportFlag = sendReportFlag;
	}

	/**
	 * エラーダイアログメッセージを取得する.
	 *
	 * @return エラーダイアログメッセージ.
	 */
	public VLMessage getMessage() {

		// Debug builds show debugMessage, e.g. W3002 shows DEBUG_CHECK_MSG there but null in
		// release.
		return VLKoiApp.isDebuggable() ? debugMessage : message;
	}

	/**
	 * バグレポートの送信フラグを取得する.
	 *
	 * @return バグレポートの送信フラグ
	 */
	public boolean isSendReportFlag() {

		return sendReportFlag;
	}
}
