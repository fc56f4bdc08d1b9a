/*
 * Unchecked wrapper that keeps a storage IOException as its cause and always reports E2002, apart
 * from VLDeviceIOException's E1002.
 */
package com.renralia.exception;

import com.renralia.define.VLErrorCode;

import java.io.IOException;

/**
 * デバイスのストレージ異常を伝搬するための専用ランタイムエラー
 */
public class VLDeviceStrageException extends AbstractVLRuntimeException {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * 専用ランタイムエラー
	 * @param cause IOException
	 */
	public VLDeviceStrageException(IOException cause) {
		super(cause);
	}

	@Override
	public VLErrorCode getErrorCode() {
		return VLErrorCode.E2002;
	}
}
