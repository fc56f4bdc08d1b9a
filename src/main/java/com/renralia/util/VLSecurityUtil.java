package com.renralia.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * <pre>
 * 保存データとサーバー通信データの符号化ユーティリティクラス
 * UTF-8 のバイト列を Base64 (NO_WRAP) で符号化します。
 * </pre>
 */
public class VLSecurityUtil {

    /**
     * A fixed charset keeps the encoding independent of the platform default.
     */
    private static final Charset UTF_8 = Charset.forName( "UTF-8" );

    private VLSecurityUtil() {
    }

    /**
     * 文字列を符号化
     * @param value 文字列
     * @return 符号化した文字列
     */
    public static String pass( String value ) {
        // NO_WRAP adds no line breaks. For example, "abc" becomes "YWJj".
        return new String( Base64.encode( value.getBytes( UTF_8 ), Base64.NO_WRAP ), UTF_8 );
    }

    /**
     * 符号化した文字列を復元
     * @param value 符号化した文字列
     * @return 文字列
     */
    public static String decode( String value ) {
        // This reverses pass. Input that is not Base64 throws IllegalArgumentException.
        return new String( decode( value.getBytes( UTF_8 ) ), UTF_8 );
    }

    /**
     * 符号化したバイト列を復元
     * @param data 符号化したバイト列
     * @return バイト列
     */
    public static byte[] decode( byte[] data ) {
        return Base64.decode( data, Base64.NO_WRAP );
    }
}
