package com.renralia.dao;

/**
 * サーバーからデータを取得するDAO
 */
public interface IVLDao<Result> {

    /**
     * データを取得します。
     *
     * @return 取得結果、失敗した場合はnull
     */
    Result execute();

    /**
     * リトライ回数を取得します。
     *
     * @return リトライ回数
     */
    int getRetryLimit();
}
