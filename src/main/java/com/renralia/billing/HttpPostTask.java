/*
 * Sends a form POST on a background thread and passes the outcome to an HttpPostHandler on the
 * main thread. Parameters must be added with addPostParam before execute, because doInBackground
 * reads the map. onPreExecute may show a spinner. doInBackground builds the url-encoded body,
 * posts it and leaves either the body text in response or a message in failed. onPostExecute
 * dismisses the spinner and calls one handler method, chosen by the returned flag.
 */
package com.renralia.billing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * フォームをPOSTし、結果をハンドラへ渡すタスク
 *
 */
public class HttpPostTask extends AsyncTask<Void, Void, Boolean> {

    /** HTTPエラー時のメッセージ */
    private static final String HTTP_ERROR_MESSAGE = "サーバーエラーが発生しました。";

    /** 通信失敗時のメッセージ */
    private static final String CONNECT_ERROR_MESSAGE = "通信に失敗しました。";

    private Activity activity;
    private String url;
    private HttpPostHandler handler;
    private boolean showProgress;
    /**
     * LinkedHashMap keeps insertion order, so fields are sent in the order they were added; adding
     * a name again replaces its earlier value.
     */
    private Map<String, String> postParams = new LinkedHashMap<String, String>();

    private ProgressDialog progressDialog;
    /**
     * Written on the background thread and read in onPostExecute; a run sets only response on
     * success or only failed on failure.
     */
    private String response;
    private String failed;

    /**
     * コンストラクタ
     *
     * @param activity プログレスダイアログを表示するActivity
     * @param url POST先
     * @param handler 結果を受け取るハンドラ
     * @param showProgress 通信中にプログレスダイアログを表示するならtrue
     */
    public HttpPostTask(Activity activity, String url, HttpPostHandler handler, boolean showProgress) {
        this.activity = activity;
        this.url = url;
        this.handler = handler;
        this.showProgress = showProgress;
    }

    /**
     * POSTするパラメータを追加する
     */
    public void addPostParam(String name, String value) {
        postParams.put(name, value);
    }

    @Override
    protected void onPreExecute() {
        // The dialog exists only when requested, which is why onPostExecute checks it for null.
        if (showProgress) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("通信中・・・");
            progressDialog.show();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpURLConnection con = null;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : postParams.entrySet()) {
                // The '&' goes only between pairs, so {a=1, b=null} becomes "a=1&b=".
                if (form.length() > 0) {
                    form.append('&');
                }
                // A null value is sent as an empty string rather than passed to URLEncoder.
                String value = entry.getValue() == null ? "" : entry.getValue();
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }

            con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("POST");
            // Output must be enabled before getOutputStream can write the body.
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = con.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();

            // Only 200 counts as success; any other status, even 201, fails with the code
            // appended, e.g. the error text followed by "(500)".
            int status = con.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                failed = HTTP_ERROR_MESSAGE + "(" + status + ")";
                return false;
            }

            InputStream in = con.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole body is collected before decoding, so a UTF-8 character split across two 1
            // KB reads still decodes correctly.
            byte[] buffer = new byte[1024];
            for (int length; (length = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, length);
            }
            in.close();
            response = body.toString("UTF-8");
            return true;
        } catch (IOException e) {
            failed = CONNECT_ERROR_MESSAGE;
            return false;
        } finally {
            // Runs on every path, including the early return for a non-200 status.
            if (con != null) {
                con.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (success) {
            handler.onPostSuccess(response);
        } else {
            handler.onPostFailed(failed);
        }
    }
}
