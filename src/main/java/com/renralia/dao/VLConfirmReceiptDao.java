/*
 * Calls the CONFIRM_RECEIPT CGI; read ignores the reply's content, so execute gives true whenever
 * any JSON object came back and null when the connection failed.
 */
package com.renralia.dao;

import com.renralia.define.VLCgi;
import com.renralia.dto.VLJSONObject;

/**
 * 受領証確認用のCGIコール
 */
public class VLConfirmReceiptDao extends AbstractVLCgiDao<Boolean> {

    /**
     * {@inheritDoc}
     */
    @Override
    protected VLCgi getCgi() {
        return VLCgi.CONFIRM_RECEIPT;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Boolean read(VLJSONObject jsonObject) {
        return true;
    }

}
