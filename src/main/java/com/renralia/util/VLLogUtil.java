package com.renralia.util;

import android.util.Log;

import com.renralia.application.VLKoiApp;

/**
 * <pre>
 * デバッグログクラス
 * </pre>
 */
public class VLLogUtil {

	private VLLogUtil() {
	}

	/**
	 * ログ出力(タグ : Voltage)<br>
	 * ※リリースビルドの場合はログ出力しない
	 * @param message	ログメッセージ
	 */
	public static void logD( String message )  {
		LogType.DEBUG.print( message );
	}

	/**
	 * ログ出力(タグ : Voltage)<br>
	 * ※リリースビルドの場合はログ出力しない
	 * @param messages	ログメッセージ
	 */
    public static void logD( Object... messages ) {
        // This check skips building the concatenated string in release builds; LogType repeats the
        // same check for each message.
        if ( VLKoiApp.isDebuggable() ) {
            VLLogUtil.logD( VLStringUtil.concatenate( messages ) );

        }
    }

	/**
	 * ログ出力(タグ : Voltage)<br>
	 * ※リリースビルドの場合はログ出力しない
	 * @param message	ログメッセージ
	 */
	public static void logV( String message )  {
		LogType.VERBOSE.print( message );
	}

	/**
	 * ログ出力(タグ : Voltage)<br>
	 * ※リリースビルドの場合はログ出力しない
	 * @param messages	ログメッセージ
	 */
    public static void logV( Object... messages ) {
        if ( VLKoiApp.isDebuggable() ) {
            VLLogUtil.logV( VLStringUtil.concatenate( messages ) );

        }
    }

	/**
	 * ログ出力(タグ : Voltage)<br>
	 * ※リリースビルドの場合はログ出力しない
	 * @param message	ログメッセージ
	 */
	public static void logI( String message )  {
		LogType.INFORMATION.print( message );
	}

	/**
	 * ログ出力(タグ : Voltage)<br>
	 * ※リリースビルドの場合はログ出力しない
	 * @param messages	ログメッセージ
	 */
    public static void logI( Object... messages ) {
        if ( VLKoiApp.isDebuggable() ) {
            logI( VLStringUtil.concatenate( messages ) );

        }
    }

	/**
	 * ログ出力(タグ : Voltage)<br>
	 * ※リリースビルドの場合もログ出力する
	 * @param message	ログメッセージ
	 */
	public static void logW( String message )  {
		LogType.WARNING.print( message );
	}

	/**
	 * ログ出力(タグ : Voltage)<br>
	 * ※リリースビルドの場合もログ出力する
	 * @param messages	ログメッセージ
	 */
	public static void logW( Object... messages ) {
	    // Warnings and errors are printed in release builds too, because their LogType entries
	    // have onlyDebugFlag set to false.
	    VLLogUtil.logW( VLStringUtil.concatenate( messages ) );
	}

	/**
	 * ログ出力(タグ : Voltage)<br>
	 * ※リリースビルドの場合もログ出力する
	 * @param message	ログメッセージ
	 */
	public static void logE( String message ) {
		LogType.ERROR.print( message );
	}

	/**
	 * ログ出力(タグ : Voltage)<br>
	 * ※リリースビルドの場合もログ出力する
	 * @param messages	ログメッセージ
	 */
	public static void logE( Object... messages ) {
	    VLLogUtil.logE( VLStringUtil.concatenate( messages ) );
	}

	/* ************************************************
	 * メソッドログ出力
	 ************************************************ */
	/**
     * メソッドの実行ログを出力
     */
    public static void logMethod() {
        logMethod( null, MethodLogSuffix.NONE );
    }

    /**
     * メソッドの実行ログを出力
     */
    public static void logMethod( Object o ) {
        logMethod( o, MethodLogSuffix.NONE );
    }

	/**
     * メソッドの実行開始ログを出力
     */
    public static void logMethodStart() {
        logMethod( null, MethodLogSuffix.START );
    }

    /**
     * メソッドの実行開始ログを出力
     */
    public static void logMethodStart( Object o ) {
        logMethod( o, MethodLogSuffix.START );
    }

    /**
     * メソッドの実行終了ログを出力
     */
    public static void logMethodEnd() {
        logMethod( null, MethodLogSuffix.END );
    }

    /**
     * メソッドの実行終了ログを出力
     */
    public static void logMethodEnd( Object o ) {
        logMethod( o, MethodLogSuffix.END );
    }

    /**
     * メソッドのエラーログを出力
     */
    public static void logMethodError() {
        logMethod( null, MethodLogSuffix.ERROR );
    }

    /**
     * メソッドのエラーログを出力
     */
    public static void logMethodError( Object o ) {
        logMethod( o, MethodLogSuffix.ERROR );
    }

	/**
	 * メソッドログ出力(タグ : Voltage)<br>
	 * ※リリースビルドの場合はログ出力しない
     * @param o クラスインスタンス
     * @param methodLogSuffix 出力記号
	 */
    private static void logMethod( Object o, MethodLogSuffix methodLogSuffix ) {
        if ( VLKoiApp.isDebuggable() ) {
            // Index 4 skips getStackTrace, this method, the public logMethod* wrapper and the
            // frame being logged; the value holds only when this method is called straight from
            // one of those one-line wrappers.
            StackTraceElement element = Thread.currentThread().getStackTrace()[4];
            if ( o != null ) {
                // When an instance is given, its simple runtime class name is used, which may be a
                // subclass of the class that declares the method.
                VLLogUtil.logD( o.getClass().getSimpleName(), ".", element.getMethodName(), "()", methodLogSuffix.toString() );
            }
            else {
                // Without an instance, the fully qualified name of the declaring class is used.
                VLLogUtil.logD( element.getClassName(), ".", element.getMethodName(), "()", methodLogSuffix.toString() );
            }
        }
    }

	/* ************************************************
	 * スタックトレース出力
	 ************************************************ */
	/**
	 * スタックトレースログ出力(タグ : Voltage)<br>
	 * ※リリースビルドの場合はログ出力しない
	 */
	public static void logStackTrace()  {

		if ( VLKoiApp.isDebuggable() ) {

			for ( StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace() ) {
				// Only frames whose class starts with com.renralia are printed, so framework and
				// library frames are left out.
				if ( stackTraceElement.getClassName().startsWith( "com.renralia" ) ) {
					VLLogUtil.logD( VLLogUtil.getClassMethodName( stackTraceElement ) );
				}
			}
        }
	}

	/* ************************************************
	 * 内部メソッド
	 ************************************************ */
	/**
	 * クラスメソッドを取得
	 * @param stackTraceElement スタックトレース
	 * @return クラスメソッド
	 */
	private static String getClassMethodName( StackTraceElement stackTraceElement ) {

	    StringBuilder classMethodName = new StringBuilder();

	    classMethodName.append( stackTraceElement.getClassName() );
	    classMethodName.append( "." );
	    classMethodName.append( stackTraceElement.getMethodName() );
	    classMethodName.append( "()" );

	    return classMethodName.toString();
	}

	/**
	 * ログ種別
	 */
	private enum LogType {

		DEBUG( true ) {
		    protected void printLog( String message ) {
		        Log.d( TAG, message ); }
		},
		VERBOSE( true ) {
		    protected void printLog( String message ){
		        Log.v( TAG, message ); }
		},
		INFORMATION( true ) {
            protected void printLog( String message ){
                Log.i( TAG, message ); }
        },
		WARNING( false ) {
		    protected void printLog( String message ) {
		        Log.w( TAG, message ); }
		},
		ERROR( false ) {
		    protected void printLog( String message ) {
		        Log.e( TAG, message ); }
		};

		private static final String TAG = "Voltage";

		private LogType( boolean onlyDebugFlag ) {
			this.onlyDebugFlag = onlyDebugFlag;
		}

		/**
		 * ログ出力
		 * @param message   メッセージ
		 */
		public void print( String message ) {
			// Messages print when the type is not debug-only, or when the app is debuggable.
			if ( !onlyDebugFlag || VLKoiApp.isDebuggable() ) {
				printLog( message );
			}
		}

		/**
		 * ログ出力の実装
		 * @param message   メッセージ
		 */
		protected abstract void printLog( String message );

		/**
		 * <pre>
		 * デバッグビルド時のみログ出力対象とする場合はtrue、<br>
		 * それ以外はfalseに設定して下さい。
		 * </pre>
		 */
		private boolean onlyDebugFlag;
	}

	/**
	 * メソッドログ出力用サフィックス
	 */
	private enum MethodLogSuffix {

		START,
		END,
		ERROR,
		/**
		 * NONE adds no suffix, so plain logMethod lines end at "()".
		 */
		NONE {
			public String toString() {
				return "";
			}
		};

		public String toString() {
            // The other suffixes print as " : START", " : END" or " : ERROR".
            return " : " + name();
        }
	}

}
