/*
 * Unchecked error with the fixed code W5002 for a missing file. Both constructors write the file
 * name to the debug log when the error is built, and only the second keeps the
 * FileNotFoundException as its cause.
 */
package com.renralia.exception;

import com.renralia.define.VLErrorCode;
import com.renralia.util.VLLogUtil;

import java.io.FileNotFoundException;

/**
 * ファイルが見つからない場合のエラー
 */
public class VLFileNotFoundException extends AbstractVLRuntimeException {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * ランタイムエラー
	 * @param name ファイル名
	 */
	public VLFileNotFoundException(String name) {
		VLLogUtil.logD("ファイルが見つかりません : ", name);
	}

	/**
	 * ランタイムエラー
	 * @param cause FileNotFoundException
	 * @param name ファイル名
	 */
	public VLFileNotFoundException(FileNotFoundException cause, String name) {
		super(cause);
		VLLogUtil.logD("ファイルが見つかりません : ", name);
	}

	@Override
	public VLErrorCode getErrorCode() {
		return VLErrorCode.W5002;
	}
}
