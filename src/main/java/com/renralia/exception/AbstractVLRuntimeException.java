/*
 * Base for unchecked errors that carry a VLErrorCode. Each subclass fixes its code by overriding
 * getErrorCode, and the four constructors pass the message and cause straight to RuntimeException
 * unchanged.
 */
package com.renralia.exception;

import com.renralia.define.VLErrorCode;

/**
 * ランタイムエラー
 */
public abstract class AbstractVLRuntimeException extends RuntimeException {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * ランタイムエラーを生成します.
	 */
	public AbstractVLRuntimeException() {
	}

	/**
	 * ランタイムエラーを生成します.
	 */
	public AbstractVLRuntimeException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * ランタイムエラーを生成します.
	 */
	public AbstractVLRuntimeException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	/**
	 * ランタイムエラーを生成します.
	 */
	public AbstractVLRuntimeException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * エラーコードを取得します.
	 * @return エラーコード
	 */
	public abstract VLErrorCode getErrorCode();
}
