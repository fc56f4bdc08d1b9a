/*
 * Runs the subclass's CGI through VLHttpConnect.comfirm and returns the answer as a Boolean,
 * autoboxed from a primitive and so never null; the retry limit is taken from the same CGI.
 */
package com.renralia.dao;

import com.renralia.define.IVLCgi;
import com.renralia.util.VLLogUtil;

/**
 * CGIの結果を検証するクラス。
 */
public abstract class AbstractVLComfirmDao implements IVLDao<Boolean> {

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean execute() {
        VLLogUtil.logMethodStart(this);

        Boolean result = VLHttpConnect.comfirm(getCgi());
        VLLogUtil.logMethodEnd(this);

        return result;
    }

    /**
     * リトライ回数を取得します。
     *
     * @return リトライ回数
     */
    @Override
    public int getRetryLimit() {
        return getCgi().getRetryLimit();
    }

    /**
     * CGIを取得します。
     * @return CGI定義
     */
    protected abstract IVLCgi getCgi();

}
