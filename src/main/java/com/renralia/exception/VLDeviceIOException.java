/*
 * Unchecked wrapper that keeps a device I/O IOException as its cause and always reports code
 * E1002.
 */
package com.renralia.exception;

import com.renralia.define.VLErrorCode;

import java.io.IOException;

/**
 * デバイスIOの異常を伝搬するための専用ランタイムエラー
 */
public class VLDeviceIOException extends AbstractVLRuntimeException {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * 専用ランタイムエラー
	 * @param cause IOException
	 */
	public VLDeviceIOException(IOException cause) {
		super(cause);
	}

	@Override
	public VLErrorCode getErrorCode() {
		return VLErrorCode.E1002;
	}
}
