package com.renralia.activity.task;

import com.renralia.activity.VLBillingActivity;
import com.renralia.dao.IVLDao;
import com.renralia.dao.VLConfirmReceiptDao;

/**
 * 領収書確認処理
 *
 */
public class VLBillingConfirmTask extends AbstractVLDaoAsyncTask<Boolean>
{
	/** メンバ変数 ***************************************/
	/** 決済Activityへの参照 */
	private VLBillingActivity activity;

	/** コンストラクタ *************************************/
	/**
	 * コンストラクタ
	 * 
	 * @param activity 決済Activityへの参照
	 */
	public VLBillingConfirmTask(VLBillingActivity activity){
		this.activity = activity;
	}
	
	/**
	 * コンストラクタ(リトライ用)
	 * 
	 * @param task 元のタスク
	 */
	public VLBillingConfirmTask(VLBillingConfirmTask task){
		// super copies and increments the retry count; the activity reference is carried over so
		// the final result still reaches it.
		super(task);
		this.activity = task.activity;
	}
	
	
	/** オーバーライドメソッド ****************************/
	@Override
    protected IVLDao<Boolean> getDao() {
		return new VLConfirmReceiptDao();
	}
	
	@Override
    protected AbstractVLDaoAsyncTask<Boolean> getInstance() {
		return new VLBillingConfirmTask(this);
	}
	
	@Override
    protected void postExecute(Boolean result) {
		// A failure after the last retry arrives as null and never calls billingBack.
		if (result != null) {
			this.activity.billingBack(result);
		}
	}
}
