/*
 * Download DAO for a path given by the caller, with a 5000 ms timeout applied to both connecting
 * and reading, and a retry limit of 5 that the abstract base leaves open.
 */
package com.renralia.dao;

/**
 * ファイルダウンロード用のDao。
 */
public class VLDownloadFileDao extends AbstractVLDownloadDao {

    private String url;

    /**
     * コンストラクタ
     *
     * @param url 取得パス
     */
    public VLDownloadFileDao(String url) {
        this.url = url;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getPath() {
        return this.url;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getTimeout() {
        return 5000;
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public int getRetryLimit() {
        return 5;
    }
}
