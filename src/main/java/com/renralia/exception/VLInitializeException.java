/*
 * Unchecked initialization failure that logs the given name as an error when built. The
 * two-argument form also prints the cause's stack trace.
 */
package com.renralia.exception;

import com.renralia.util.VLLogUtil;

/**
 * 各初期化時にエラーが発生した場合
 */
public class VLInitializeException extends RuntimeException {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	public VLInitializeException(String name) {
		VLLogUtil.logE("初期化に失敗しました : ", name);
	}
	
	public VLInitializeException(String name, Throwable e) {
		this(name);
		e.printStackTrace();
	}
}
