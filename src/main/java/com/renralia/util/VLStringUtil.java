/*
 * Builds and splits strings for file names, paths, log messages and request URLs. The extension
 * helpers split at the last period and feed getFileNameWithSuffix, which puts a fixed suffix
 * before the extension. concatenate and the mark-joining methods build messages and paths, and the
 * mark joiners skip null or empty parts. The remaining methods convert between strings, booleans,
 * lower case and URL-encoded form. Most methods return their input or a default on a null string
 * instead of throwing.
 */
package com.renralia.util;

import com.renralia.define.VLCgiParam;
import com.renralia.exception.VLRuntimeException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

/**
 * <pre>
 * String、StringBuilderに関するユーティリティクラス
 * </pre>
 */
public class VLStringUtil {

    /**
     * Suffix strings that getFileNameWithSuffix inserts between the base name and the extension.
     */
    private static enum FileNameSuffix {

        ON( "_on" ),
        CS( "_cs" );

        private FileNameSuffix( String value ) {
            this.value = value;
        }

        private String value;
    }

    private static final String UNDER_SCORE     = "_";
    private static final String SLASH           = "/";
    private static final String PERIOD          = ".";

    private static final String QUESTION       = "?";
    private static final String AMPERSAND      = "&";
    private static final String EQUAL          = "=";

    private VLStringUtil() {
        // 何もしない
    }

    /**
     * Drops everything from the last period on, e.g. "a.b.png" gives "a.b"; null, or a name
     * without a period, comes back unchanged.
     */
    public static String cutExtention( String fileName ) {

        String result = fileName;

        if ( fileName != null
          && fileName.contains( VLStringUtil.PERIOD ) ) {
            result = fileName.substring( 0, fileName.lastIndexOf( VLStringUtil.PERIOD ) );
        }

        return result;
    }

    /**
     * Returns the last period and what follows it, e.g. ".png" for "a.b.png"; null or a name
     * without a period gives an empty string.
     */
    public static String getExtention( String fileName ) {

        String result = "";

        if ( fileName != null
          && fileName.contains( VLStringUtil.PERIOD ) ) {
            result = fileName.substring( fileName.lastIndexOf( VLStringUtil.PERIOD ) );
        }

        return result;
    }

    /**
     * パスからファイル名を取得
     * @param path
     * @return
     */
    public static String getFileName( String path ) {

        // Returns everything after the last slash, e.g. "img/bg.png" gives "bg.png"; a path
        // without a slash, even a bare file name, gives an empty string, and so does a path ending
        // in a slash.
        String result = "";

        if ( path != null
          && path.contains( VLStringUtil.SLASH ) ) {
            result = path.substring( path.lastIndexOf( VLStringUtil.SLASH ) + 1 );
        }

        return result;
    }

    /**
     * On状態のファイル名取得
     * @param fileName ファイル名
     * @return On状態のファイル名
     */
    public static String getOnImageFileName( String fileName ) {
        return getFileNameWithSuffix( fileName, FileNameSuffix.ON );
    }

    /**
     * chooseStyle画像のファイル名取得
     * @param fileName ファイル名
     * @return chooseStyle画像のファイル名
     */
    public static String getCsImageFileName( String fileName ) {
        return getFileNameWithSuffix( fileName, FileNameSuffix.CS );
    }

    /**
     * Puts the suffix before the extension, e.g. "btn.png" with ON gives "btn_on.png" and "btn"
     * gives "btn_on"; null stays null. Both helpers split at the last period, so "a.b.png" gives
     * "a.b_on.png".
     */
    private static String getFileNameWithSuffix( String fileName, FileNameSuffix suffix ) {

        String result = null;

        if ( fileName != null ) {
            result  = new StringBuilder()
                          .append( VLStringUtil.cutExtention( fileName ) )
                          .append( suffix.value )
                          .append( VLStringUtil.getExtention( fileName ) )
                          .toString();
        }

        return result;
    }

    /**
     * 連結
     * @param strings
     * @return
     */
    public static String concatenate( Object... strings ) {

        StringBuilder sbText = new StringBuilder();

        // Each element is appended through String.valueOf, so a null element adds the text "null".
        for( Object string: strings ) {
            sbText.append( string );
        }

        return sbText.toString();
    }

    /**
     * スラッシュ連結
     * @param strings
     * @return
     */
    public static String concatenateSlash( Object... strings ) {
        return concatenateMark( SLASH, strings );
    }

    /**
     * アンダースコア連結
     * @param strings
     * @return
     */
    public static String concatenateUnderScore( Object... strings ) {
        return concatenateMark( UNDER_SCORE, strings );
    }

    /**
     * 記号連結
     * @param mark
     * @param strings
     * @return
     */
    private static String concatenateMark( String mark, Object... strings ) {

        StringBuilder sbText = new StringBuilder();

        boolean beforeFirstString = true;

        for( Object string: strings ) {

            // Null parts and parts whose text is empty are skipped without adding a mark, so the
            // mark lands only between kept parts; e.g. ("a", null, "", "b") joined by slashes
            // gives "a/b".
            if( string == null ||
                string.toString().length() == 0 ) {
                continue;
            }

            if( beforeFirstString ) {
                beforeFirstString = false;
            }
            else {
                sbText.append( mark );
            }
            sbText.append( string );
        }

        return sbText.toString();
    }

    /**
     * CGIパラメータ連結
     * @param path
     * @param paramMap
     * @return
     */
    public static String concatenateCgiParam( String path,
                                              Map<VLCgiParam, Object> paramMap ) {

        String result = path;

        // A null path returns null and a null map returns the path unchanged; an empty map still
        // gives the path plus "?".
        if ( path != null && paramMap != null ) {

            boolean beforeCgiParam = true;

            StringBuilder sbText = new StringBuilder( path )
                                            .append( VLStringUtil.QUESTION );

            // Parameters follow the map's iteration order; keys and values are appended as they
            // are, with no URL encoding, and a null value becomes "null".
            for ( Map.Entry<VLCgiParam, Object> entry : paramMap.entrySet() ) {

                if ( beforeCgiParam ) {
                    beforeCgiParam = false;
                }
                else {
                    sbText.append( VLStringUtil.AMPERSAND );
                }
                sbText.append( entry.getKey().getParam() )
                      .append( VLStringUtil.EQUAL )
                      .append( entry.getValue() );
            }

            result = sbText.toString();
        }

        return result;
    }

    /**
     * 文字列が null でない場合に、小文字に変換された文字列を返す
     * @param s
     * @return
     */
    public static String toLowerCase( String s ) {
        // Locale.ENGLISH keeps the result independent of the device language, e.g. it avoids the
        // dotless i that some locales give for "I".
        return ( s != null ) ? s.toLowerCase( Locale.ENGLISH ) : s;
    }

    /**
     * String → boolean 変換
     * @param param
     * @return
     */
    public static boolean convertStringToBoolean( String param ) {
        // Only null, "0" and "false" give false; anything else, including "", "False" or "no",
        // gives true.
        return ( param != null &&
             !param.equals( "0" ) && !param.equals( "false" ) ) ? true : false;
    }

    /**
     * boolean → String 変換
     * @param param
     * @return
     */
    public static String convertBooleanToString( boolean param ) {
        // The counterpart of convertStringToBoolean: "1" and "0" read back as true and false.
        return ( param ) ? "1" : "0";
    }

    /**
     * 文字列のurlエンコード
     * @param path
     * @return encode
     */
    public static String encode( String path ) {

        String result = null;

        try {
            if( path != null ) {
                // Uses form-style encoding, so spaces become "+"; a null path returns null.
                result = URLEncoder.encode( path, "utf-8" );
            }
        } catch ( UnsupportedEncodingException e ) {
            // Java platforms must support UTF-8, so this branch is not expected to run.
            throw new VLRuntimeException( e );
        }

        return result;

    }

}
