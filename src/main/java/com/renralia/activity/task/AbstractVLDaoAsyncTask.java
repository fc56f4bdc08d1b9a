package com.renralia.activity.task;

import android.os.AsyncTask;

import com.renralia.dao.IVLDao;
import com.renralia.util.VLLogUtil;

/**
 * 抽象クラス
 *
 */
public abstract class AbstractVLDaoAsyncTask<Result> extends AsyncTask<Void, Void, Result>
{
	/** 定数 ***********************************************/
	/** リトライ回数 */
	private final int DEFAULT_RETRY_COUNT = -1;
	
	/** メンバ変数 *****************************************/
	/** リトライ回数 */
	private int retryCount = DEFAULT_RETRY_COUNT;
	
	/** コンストラクタ *************************************/
	/**
	 * コンストラクタ
	 */
	public AbstractVLDaoAsyncTask() {
	}
	
	/**
	 * コンストラクタ
	 */
	protected AbstractVLDaoAsyncTask(AbstractVLDaoAsyncTask<Result> task) {
		// Each retry copy counts one more than its source; the first task holds -1, so its first
		// retry is 0.
		this.retryCount = task.retryCount + 1;
	}
	
	/** final性保持用メソッド *******************************/
    @Override
    protected final void onPreExecute()
    {
        // ログ出力
        VLLogUtil.logMethodStart(this);

        try
        {
        	// リトライ処理時は無視
        	if(this.retryCount == DEFAULT_RETRY_COUNT) {
        		preExecute();
        	}
        }
        catch (Exception e)
        {
            handleError(e);
        }

        // ログ出力
        VLLogUtil.logMethodEnd(this);
	}

    @Override
	protected final Result doInBackground(Void... params)
	{
		try
		{
			// ログ出力
			VLLogUtil.logMethodStart(this);

			// サーバからデータ取得
			Result ret = getDao().execute();

			// ログ出力
			VLLogUtil.logMethodEnd(this);

			return ret;
		}
		catch (Exception e)
		{
        	// 失敗時はnullを返す
			VLLogUtil.logMethodError(this);
			// Any exception, or a DAO that returns null, is treated as a failed fetch and may
			// trigger a retry.
			return null;
		}
	}

    @Override
    protected final void onPostExecute(Result result)
    {
    	// ログ出力
    	VLLogUtil.logMethodStart(this);

    	try
        {
    		if(result == null) {
    			// 取得失敗の場合

    			// 最大リトライ回数の際は失敗(null)で後処理
    			if(!this.isRetryLimit()) {
    				// A fresh instance is needed because an AsyncTask can execute only once. For
    				// example, with a limit of 2 the counts run -1, 0, 1: the first attempt and two
    				// retries.
    				getInstance().execute();
    			} else {
    				postExecute(null);
    			}
    		} else {
    			postExecute(result);
    		}
	    } catch (Exception e) {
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
	 * バックグラウンド処理で使うDAO取得
	 */
    protected abstract IVLDao<Result> getDao();

    /**
     * 後処理
     * バックグランド処理の終了後に呼び出される
     * (最大リトライ回数まで取得に失敗した場合はnull)
     */
    protected abstract void postExecute(Result result);
    
    /**
     * インスタンス生成
     */
    protected abstract AbstractVLDaoAsyncTask<Result> getInstance();
	
	/** 共通利用メソッド *********************************/

    /**
     * リトライ上限到達判定
     */
    public boolean isRetryLimit() {
    	// A new DAO is created for each check, so the limit comes from a fresh instance each time.
    	// A task with count n has made n + 1 retries.
    	return this.retryCount + 1 >= this.getDao().getRetryLimit();
    }
	
	/** 共通利用メソッド *********************************/

    /**
     * エラー発生時処理 
     * 現状は何も行わず、エラーが発生しても画面の変化は行わない
     */
	private void handleError(Exception e)
	{
	}
}
