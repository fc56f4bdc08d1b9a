/*
 * Runtime error for a failed save to the SD card; getErrorCode reports E2004.
 */
package com.renralia.exception;

import com.renralia.define.VLErrorCode;

/**
 * SDカードへの保存に失敗した場合のエラー
 */
public class VLSdCardSaveException extends AbstractVLRuntimeException {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * ランタイムエラー
	 */
	public VLSdCardSaveException() {
	}

	@Override
	public VLErrorCode getErrorCode() {
		return VLErrorCode.E2004;
	}
}
