/*
 * Performs blocking HttpURLConnection requests and returns the body as bytes, a parsed JSON object
 * or a boolean. All three public calls go through connect, which uses POST only when a body is
 * given and GET otherwise, and which turns URL and I/O exceptions into null. JSON calls send the
 * CGI parameters as one JSON text passed through VLSecurityUtil.pass, and decode the reply with
 * VLSecurityUtil.decode before parsing it. The class keeps no state between calls.
 */
package com.renralia.dao;

import com.renralia.define.IVLCgi;
import com.renralia.define.VLCgiParam;
import com.renralia.dto.VLJSONObject;
import com.renralia.exception.VLRuntimeException;
import com.renralia.preference.VLUserPref;
import com.renralia.util.VLLogUtil;
import com.renralia.util.VLSecurityUtil;
import com.renralia.util.VLStringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * サーバーとの通信クラス。<br>
 * 認証CGIのようにJSONコンテンツの取得とその他のリソースを取得する場合で通信方法が異なります。<br>
 * JSONコンテンツを取得する場合は{@link #getJSONObject(IVLCgi)}。<br>
 * それ以外の場合は{@link #getByte(String, int)}を使用して下さい。
 */
public class VLHttpConnect {

    /**
     * WebServerに<code>Cgi</code>で指定したCGIをコールし、結果(!=null)を
     * JSONObjectとして返却します。<br>
     *
     * @param cgi {@link IVLCgi}
     * @return 結果を{@link VLJSONObject}として格納
     */
    public static VLJSONObject getJSONObject(IVLCgi cgi) {

        VLLogUtil.logMethodStart();

        // Jsonなし
        if (cgi == null) {
            // Without a CGI no request is sent at all.
            return VLJSONObject.create();
        }

        // 接続結果を取得
        String connectUrl = cgi.getUrl() + "?dlap_uid=" + VLUserPref.getDlapUid();

        VLLogUtil.logD("connectUrl : ", cgi.getUrl());
        byte[] result = connect(connectUrl, cgi.getTimeout(), createPostParam(cgi));

        // null marks a failed connection and is passed on, so callers can tell it apart from an
        // empty reply, which becomes an empty object below.
        if (result == null) {
            return null;
        }

        if (result.length == 0) {
            return VLJSONObject.create();
        }

        // The body is decoded first, and the decoded bytes are then read as Shift_JIS text, since
        // Java accepts SJIS as an alias for that charset.
        result = VLSecurityUtil.decode(result);
        // 結果をJsonObjectに変換し返却
        VLJSONObject jsonObject;
        try {
            jsonObject = VLJSONObject.create(new String(result, "SJIS"));
        }
        catch (UnsupportedEncodingException e) {
            throw new VLRuntimeException(e);
        }

        VLLogUtil.logMethodEnd();
        return jsonObject;
    }

    /**
     * <code>url</code>に接続し、リソースを<code>byte</code>として返却します。<br>
     *
     * @param url 接続url
     * @param timeout タイムアウト(ミリ秒)
     * @return 取得した<code>byte</code>
     */
    public static byte[] getByte(String url, int timeout) {

        VLLogUtil.logMethodStart();

        VLLogUtil.logD("connectUrl : ", url);

        // 接続結果を取得
        byte[] result = connect(url, timeout, null);

        VLLogUtil.logMethodEnd();
        return result;
    }

    /**
     * WebServerに<code>Cgi</code>で指定したCGIをコールし、
     * 結果を利用して認証を試みます。<br>
     *
     * @param cgi
     * @return true : 認証成功、false : 認証失敗
     */
    public static boolean comfirm(IVLCgi cgi) {
        // Confirmation sends the parameters inside the URL, so connect gets no body and uses GET.
        String connectUrl = cgi.getUrlWithParam();
        VLLogUtil.logMethodStart();
        VLLogUtil.logD("connectUrl : ", connectUrl);

        // 接続結果を取得
        byte[] result = connect(connectUrl, cgi.getTimeout(), null);

        String str = null;
        if (result != null) {
            // The bytes are read in the platform default charset; str stays null after a failed
            // connection and is handed to convertStringToBoolean as null.
            str = new String(result);
            VLLogUtil.logD("result : " + str);
        }
        VLLogUtil.logMethodEnd();
        return VLStringUtil.convertStringToBoolean(str);
    }

    /**
     * 単一接続メソッドです。
     *
     * @param connectUrl 接続url
     * @param timeout タイムアウト(ミリ秒)
     * @param postParam POSTするパラメータ。nullの場合GET。
     * @return 取得したデータ。通信に失敗した場合はnull。
     */
    private static byte[] connect(String connectUrl, int timeout, String postParam) {

        URL url = null;
        HttpURLConnection con = null;
        BufferedInputStream in = null;
        BufferedOutputStream httpOut = null;

        // 結果格納用
        byte[] result;

        try {
            url = new URL(connectUrl);
            con = (HttpURLConnection) url.openConnection();
            // The same millisecond value bounds both connecting and each read, for example 5000
            // from VLDownloadFileDao.
            con.setConnectTimeout(timeout); // ミリ秒で指定
            con.setReadTimeout(timeout);
            // Asks the server to close the connection after the response instead of keeping it
            // alive.
            con.setRequestProperty("Connection", "close");

            // GETの場合
            if (postParam == null) {
                con.setRequestMethod("GET");
                con.setRequestProperty("Content-Type", "text/plain");
                con.connect();
            }
            // POSTの場合
            else {
                con.setRequestMethod("POST");
                // setDoOutput must come before getOutputStream, and opening the output stream
                // connects implicitly, so this branch needs no explicit connect.
                con.setDoOutput(true);

                httpOut = new BufferedOutputStream(con.getOutputStream());
                // The body is encoded in the platform default charset.
                httpOut.write(postParam.getBytes(), 0, postParam.getBytes().length);
                httpOut.flush();
                httpOut.close();
            }

            in = new BufferedInputStream(con.getInputStream());
            // getInputStream throws an IOException for error statuses such as 404, and the catch
            // below turns that into null.
            result = analyseWebData(in);
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        finally {
            // Cleanup runs on both success and failure; close errors are ignored so they cannot
            // replace the result or the null return.
            if (con != null) {
                con.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    // 無視
                }
            }
            if (httpOut != null) {
                try {
                    httpOut.close();
                }
                catch (IOException e) {
                    // 無視
                }
            }
        }

        return result;
    }

    /**
     * POSTするパラメータを組み立てます。
     *
     * @param cgi CGI定義
     * @return POSTするパラメータ
     */
    private static String createPostParam(IVLCgi cgi) {

        VLJSONObject postParam = VLJSONObject.create();
        Iterator<Map.Entry<VLCgiParam, Object>> iterator = cgi.getParamMap().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<VLCgiParam, Object> entry = iterator.next();
            String key = entry.getKey().getParam();
            Object value = entry.getValue();

            VLLogUtil.logD("key : ", key);
            VLLogUtil.logD("value : ", value);

            // Null values are stored as given, and continue skips the generic put at the end of
            // the loop.
            if (value == null) {
                postParam.put(key, value);
                continue;
            }
            else if (value instanceof String) {
                String valueStr = (String) value;
                // マルチバイト文字を含む場合はエンコードする
                if (valueStr.length() < valueStr.getBytes().length) {
                    VLLogUtil.logD("value encode");
                    postParam.put(key, VLStringUtil.encode(valueStr));
                    continue;
                }
            }
            postParam.put(key, value);
        }

        VLLogUtil.logD("postParam : ", postParam);
        String param = VLSecurityUtil.pass(postParam.toString());

        // Builds a body of the form name=payload, where the name comes from JSON_SEND_DATA and the
        // payload is the passed JSON text.
        return VLStringUtil.concatenate(VLCgiParam.JSON_SEND_DATA.getParam(), "=", param);
    }

    /**
     * 取得したバイナリデータを解析、取得可否のチェックを行います。
     *
     * @param in {@link BufferedInputStream}
     * @return 取得したバイナリデータ
     */
    private static byte[] analyseWebData(BufferedInputStream in) throws IOException {

        // バイト配列変換
        List<byte[]> byteList = new ArrayList<byte[]>();
        // Bytes are gathered in 1024-byte chunks; i is the position inside the current chunk and
        // count is the running total.
        byte[] tmpByte = new byte[1024];
        int bufByte = 0;
        int i = 0;
        int count = 0;
        int size = 0;
        for (; (bufByte = in.read()) != -1; count++) {
            tmpByte[i] = (byte) (bufByte & 0xff);
            // When a chunk fills, it is stored and a fresh one is started; for example, 2500 bytes
            // give two full chunks and a third holding 452.
            if (1024 <= (++i)) {
                byteList.add(tmpByte);
                tmpByte = new byte[1024];
                i = 0;
            }
        }
        // The last chunk is added even when it is empty, as after exactly 1024 bytes; the copy
        // below stops at count, so unused space is never copied.
        byteList.add(tmpByte);

        try {
            in.close();
        }
        catch (IOException e1) {
            // 無視
        }

        // 取得ファイルサイズ0byteの場合、webチェック判定
        if (count == 0 && size == -1) {
            throw new IOException("contents file size zero");
        }

        // 複数のbyte[]をbyte[]へ変換
        byte[] saveByte = new byte[count];
        // Chunks are copied in order into one array of exactly count bytes, and the count > i
        // bound stops inside the last chunk, at index 2500 in the example above.
        i = 0;
        for (byte[] byteArray : byteList) {
            for (int j = 0, size2 = byteArray.length; (j < size2) && (count > i); i++, j++) {
                saveByte[i] = byteArray[j];
            }
        }
        return saveByte;
    }

}
