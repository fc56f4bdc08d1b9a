/*
 * Template for DAOs that call a CGI chosen by the subclass and convert its JSON reply. execute
 * fetches through VLHttpConnect.getJSONObject and hands any non-null object to read. A failed
 * connection yields null without calling read, while an empty body reaches read as an empty
 * object. The retry limit comes from the same CGI definition.
 */
package com.renralia.dao;

import com.renralia.define.IVLCgi;
import com.renralia.dto.VLJSONObject;
import com.renralia.util.VLLogUtil;

/**
 * CGIでのJSON受信をドメイン層へ中継するクラス。
 */
public abstract class AbstractVLCgiDao<Result> implements IVLDao<Result> {

    /**
     * {@inheritDoc}
     */
    @Override
    public Result execute() {
        VLLogUtil.logMethodStart(this);

        // CGIをコール
        VLJSONObject jsonObject = VLHttpConnect.getJSONObject(getCgi());
        VLLogUtil.logD("JSONObject : ", jsonObject);

        Result result;
        if (jsonObject == null) {
            result = null;
        }
        else {
            result = read(jsonObject);
            VLLogUtil.logMethodEnd(this);
        }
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

    /**
     * JSONを読み込みます。
     *
     * @param jsonObject {@link VLJSONObject}
     * @return 読み込み結果
     */
    protected abstract Result read(VLJSONObject jsonObject);

}
