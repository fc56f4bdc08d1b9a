/*
 * Downloads raw bytes from a path and timeout supplied by the subclass, adding the stored dlap_uid
 * as a query parameter; null comes back when the connection fails. Subclasses must also supply the
 * retry limit.
 */
package com.renralia.dao;

import com.renralia.preference.VLUserPref;
import com.renralia.util.VLLogUtil;

/**
 * データ取得DAOクラス。
 */
public abstract class AbstractVLDownloadDao implements IVLDao<byte[]> {

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] execute() {

        VLLogUtil.logMethodStart(this);

        VLLogUtil.logD("getPath : ", getPath());
        VLLogUtil.logD("dlap_uid : ", VLUserPref.getDlapUid());

        // The path needs no query string of its own because ?dlap_uid= is appended directly, so
        // /a/b becomes /a/b?dlap_uid= followed by the id.
        byte[] data = VLHttpConnect.getByte(getPath() + "?dlap_uid=" + VLUserPref.getDlapUid(), getTimeout());

        VLLogUtil.logD("data : ", data);

        VLLogUtil.logMethodEnd(this);
        return data;
    }

    /**
     * URLのPathを取得します。
     *
     * @return URLのPath
     */
    protected abstract String getPath();

    /**
     * タイムアウトを取得します。
     */
    protected abstract int getTimeout();
}
