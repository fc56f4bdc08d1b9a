/*
 * Fixes the AsyncTask flow so subclasses fill in hooks: preExecute before the work, backGround on
 * the worker thread, postExecute after it. Exceptions from preExecute, progressUpdate and
 * postExecute go to handleError, which does nothing. An exception in backGround is stored, then
 * rethrown on the main thread in onPostExecute, so postExecute is skipped.
 */
package com.renralia.activity.task;

import android.os.AsyncTask;

import com.renralia.activity.AbstractVLActivity;
import com.renralia.util.VLLogUtil;

/**
 * 非同期処理に関する抽象クラス
 *
 */
public abstract class AbstractVLAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
{
	/** メンバー変数 *************************************/
	/** Activity参照 */
	private AbstractVLActivity activity;

	/** 処理で発生した例外 */
	private Exception exception;

	/** コンストラクタ *************************************/
	/**
	 * コンストラクタ
	 * 
	 * @param activity Activity
	 */
    public AbstractVLAsyncTask(AbstractVLActivity activity)
    {
	    this.activity = activity;
	}

	/** final性保持用メソッド *******************************/
    @Override
    protected final void onPreExecute()
    {
        // ログ出力
        VLLogUtil.logMethodStart(this);

        // A failing preExecute is swallowed, so the background work still runs.
        try
        {
        	preExecute();
        }
        catch (Exception e)
        {
            handleError(e);
        }

        // ログ出力
        VLLogUtil.logMethodEnd(this);
	}

    @Override
	protected final Result doInBackground(Params... params)
	{
		try
		{
			// ログ出力
			VLLogUtil.logMethodStart(this);

			Result ret = backGround(params);

			// ログ出力
			VLLogUtil.logMethodEnd(this);

			return ret;
		}
		catch (Exception e)
		{
        	// 発生した例外の保持
			VLLogUtil.logMethodError(this);
			// Kept in the field because this method runs on the worker thread; onPostExecute reads
			// it on the main thread.
			this.exception = e;
			return null;
		}
	}

    /**
     * Unlike the other three overrides this one is not final, so a subclass can replace it and
     * drop the try block.
     */
    @Override
    protected void onProgressUpdate(Progress... values)
    {
		// ログ出力
		VLLogUtil.logMethodStart(this);

		try
		{
			progressUpdate(values);
		}
		catch (Exception e)
		{
        	handleError(e);
		}

		// ログ出力
		VLLogUtil.logMethodEnd(this);
    }

    @Override
    protected final void onPostExecute(Result result)
    {
    	// ログ出力
    	VLLogUtil.logMethodStart(this);

    	try
        {
		    	// 処理中に例外が発生したかチェック
		        if (exception != null)
		        {
			        // For example, if backGround throws, doInBackground returns null and stores
			        // the exception; rethrowing it here sends it to handleError, so postExecute
			        // never receives that null.
			        throw exception;
		        }

		        postExecute(result);
	        }
	        catch (Exception e)
	        {
	            handleError(e);
	        }

    	// ログ出力
    	VLLogUtil.logMethodEnd(this);
    }


	/** 抽象メソッド *************************************/

    /**
     * 最初に呼び出される。
     * バックグラウンド処理の前にUIスレッドで呼ばれる。
     */
    protected void preExecute() {
	}

	/**
	 * バックグラウンド処理
	 */
    protected abstract Result backGround(Params... params) ;

    /**
     * 進捗更新
     * バックグランド処理の途中でUIスレッドで実装可
     */
    protected void progressUpdate(Progress... values)
    {
	}

    /**
     * 後処理
     * バックグランド処理の終了後に呼び出される
     */
    protected abstract void postExecute(Result result);

	
	/** 共通利用メソッド *********************************/

    /**
     * エラー発生時処理 
     * 現状は何も行わず、エラーが発生しても画面の変化は行わない
     */
	private void handleError(Exception e)
	{
	}
}
