package com.renralia.billing;

/**
 * POST通信の結果を受け取るハンドラ
 *
 */
public interface HttpPostHandler {

    /**
     * 通信成功時に呼ばれる
     *
     * @param response レスポンスの本文
     */
    void onPostSuccess(String response);

    /**
     * 通信失敗時に呼ばれる
     *
     * @param failed エラーメッセージ
     */
    void onPostFailed(String failed);
}
