/*
 * General unchecked error that always reports E1001, built either empty or around a cause passed
 * on to AbstractVLRuntimeException.
 */
package com.renralia.exception;

import com.renralia.define.VLErrorCode;

/**
 * ランタイムエラー
 */
public class VLRuntimeException extends AbstractVLRuntimeException {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * ランタイムエラーを生成します.
	 */
	public VLRuntimeException() {
	}

	/**
	 * ランタイムエラーを生成します.
	 */
	public VLRuntimeException(Throwable throwable) {
		super(throwable);
	}

	@Override
	public VLErrorCode getErrorCode() {
		return VLErrorCode.E1001;
	}
}
