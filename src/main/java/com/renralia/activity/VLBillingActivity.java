/*
 * Runs one in-app purchase for a Unity caller and reports the outcome back to it. create stores
 * the caller's JSON parameters in preferences, and the first resume starts IabHelper setup behind
 * a spinner. When setup finishes, startBuyFlow either resumes an unfinished purchase the user
 * already owns or gets a purchase id from the start API and opens the store screen. The store
 * result arrives in onActivityResult, and its data and signature go to the finish API, whose
 * positive give_status leads to consuming the item. Every path ends in billingBack, which messages
 * Unity, clears the billing preferences and closes the activity.
 */
package com.renralia.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.renralia.billing.HttpPostHandler;
import com.renralia.billing.HttpPostTask;
import com.renralia.billing.IabHelper;
import com.renralia.billing.IabPurchase;
import com.renralia.billing.IabResult;
import com.renralia.define.VLUnityParam;
import com.renralia.dto.VLJSONObject;
import com.renralia.preference.VLBillingPref;
import com.renralia.preference.VLCgiPref;
import com.renralia.preference.VLUserPref;
import com.renralia.util.VLLogUtil;
import com.renralia.util.VLSecurityUtil;
import com.renralia.util.VLStringUtil;

public class VLBillingActivity extends AbstractVLActivity {

	/**
	 * Passed to IabHelper.startBuyFlow and matched in onActivityResult; a success response under
	 * any other request code is ignored there.
	 */
	static public final int ACTION_CHARGE_REQUEST = 1;

	private ProgressDialog _progressDialog = null;
	private IabHelper _billingHelper = null;

	/**
	 * Set once setup finishes; while both flags stay false, resume starts setup, so returning from
	 * the store screen does not start a second one.
	 */
	private boolean _setUpFlag;
	private boolean _responseFlag;

	@Override
	protected void create(Bundle savedInstanceState) {

		_setUpFlag = false;
		_responseFlag = false;

		/// Unity関連データの保存
		String param = getIntent().getStringExtra(VLUnityParam.PUT_EXTRA_UNITY_DATA.getParam());
		// Later steps read these values from the preference classes, not from the intent, so they
		// depend on this running first.
		VLJSONObject json = VLJSONObject.create(param);
		VLUserPref.setDlapUid(json.getString(VLUnityParam.DLAP_UID));
		VLBillingPref.setProductNumber(json.getString(VLUnityParam.PRODUCT_NUMBER));
		VLBillingPref.setReturnObjectName(json.getString(VLUnityParam.RETURN_OBJECT_NAME));
		VLBillingPref.setReturnMethodName(json.getString(VLUnityParam.RETURN_METHOD_NAME));
		VLCgiPref.setUrlStart(json.getString(VLUnityParam.URL_START));
		VLCgiPref.setUrl(json.getString(VLUnityParam.URL));
		VLLogUtil.logD("FromUnity : " + json.toString());
	}

	@Override
	protected void resume() {

		// IabHelperの初期化・立ち上がり
		if (!_setUpFlag && !_responseFlag) {
			setupBilling();
		}

	}

	@Override
	public void destroy() {

		if (_billingHelper != null) {
			_billingHelper.dispose();
		}

		// Nulled so a second destroy does not dispose again.
		_billingHelper = null;
	}

	/**
	 * unityに返す
	 * 
	 * @param isSuccess
	 *            成功ならtrue
	 */
	public void billingBack(boolean isSuccess) {

		// The return target is read before VLBillingPref.clear, which would remove it; the result
		// goes to Unity as the string VLStringUtil makes from the boolean.
		VLLogUtil.logD("returnObject : ", VLBillingPref.getReturnObjectName());
		VLLogUtil.logD("returnMethod : ", VLBillingPref.getReturnMethodName());
		UnityPlayer.UnitySendMessage(VLBillingPref.getReturnObjectName(), VLBillingPref.getReturnMethodName(), VLStringUtil.convertBooleanToString(isSuccess));
		VLBillingPref.clear();

		finish();
	}

	/**
	 * 課金準備、立ち上げ
	 */
	private void setupBilling() {

		VLLogUtil.logMethodStart();

		// The spinner stays up until the setup callback cancels it.
		_progressDialog = new ProgressDialog(this);
		_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		_progressDialog.setMessage("処理中・・・");
		_progressDialog.show();

		_billingHelper = new IabHelper(this);

		_billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {

				VLLogUtil.logMethodStart();

				_setUpFlag = true;

				_progressDialog.cancel();

				// 課金処理の開始
				startBuyFlow();

				VLLogUtil.logMethodEnd();
			}
		});

		VLLogUtil.logMethodEnd();
	}

	/**
	 * 購入開始処理
	 */
	private void startBuyFlow() {

		VLLogUtil.logMethodStart();

		// そのアイテムを持っているかチェックする。
		IabPurchase purchase = _billingHelper.checkPurchasedItem(VLBillingPref.getProductNumber());
		// A non-null purchase is taken as an interrupted earlier purchase. Its data and signature
		// are stored, and once the user confirms they go straight to the finish API without a new
		// store purchase.
		if (purchase != null) {

			VLLogUtil.logD("Purchase", purchase.getPurchaseData());
			VLBillingPref.setPurchaseData(purchase.getPurchaseData());
			VLBillingPref.setSignatureData(purchase.getSignatureData());

			// 確認ダイアログを表示する
			showContinueDialog();

		} else {

			// api実行
			postStartApi();
		}

		VLLogUtil.logMethodEnd();
	}

	/**
	 * 購入確認をし終わったら、onActivityResultが呼ばれる
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		VLLogUtil.logMethodStart();

		super.onActivityResult(requestCode, resultCode, intent);

		// An absent extra reads as 0 and counts as success, leaving the purchase-data check below
		// to decide.
		int responseCode = intent.getIntExtra("RESPONSE_CODE", 0);

		// 0:成功 7:購入済み
		if (responseCode == 0 || responseCode == 7) {

			if (ACTION_CHARGE_REQUEST == requestCode) {

				// 購入データと署名を保存
				VLBillingPref.setPurchaseData(intent.getStringExtra("INAPP_PURCHASE_DATA"));
				VLBillingPref.setSignatureData(intent.getStringExtra("INAPP_DATA_SIGNATURE"));

				// A null or empty value in either field counts as a store error, so the finish API
				// only runs with both present.
				if (VLBillingPref.getPurchaseData() == null || VLBillingPref.getSignatureData() == null || VLBillingPref.getPurchaseData().length() == 0
						|| VLBillingPref.getSignatureData().length() == 0) {

					// ストアエラー
					showErrorDialog("エラー", "購入処理がキャンセルされました");

				} else {

					// 購入完了化処理(finish）
					postFinishApi();
				}
			}

		} else if (responseCode == 1) {

			// ユーザーキャンセル
			billingBack(false);

		} else {

			// ストアエラー
			showErrorDialog("エラー", "購入処理がキャンセルされました");
		}

		VLLogUtil.logMethodEnd();
	}

	/**
	 * 購入開始API通信
	 */
	private void postStartApi() {

		VLLogUtil.logMethodStart();

		HttpPostHandler handler = new HttpPostHandler() {

			@Override
			public void onPostSuccess(String json) {
				VLLogUtil.logD("PostStartResuponse : ", json);
				// The body is passed through VLSecurityUtil.decode before JSON parsing, as in the
				// finish API.
				String str = VLSecurityUtil.decode(json);
				VLJSONObject returnObj = VLJSONObject.create(str);
				boolean result = returnObj.getStringToBoolean("result");
				if (result == false) {
					// エラー
					showErrorDialog("エラー", "予期せぬエラーが発生しました。ERROR:202");
					return;
				}

				// purchase_idを取得
				String purchaseId = returnObj.getString("purchase_id");
				// The server's purchase_id goes to the store with the product number; the answer
				// returns through onActivityResult under ACTION_CHARGE_REQUEST.
				boolean isSuccess = _billingHelper.startBuyFlow(VLBillingActivity.this, VLBillingPref.getProductNumber(), ACTION_CHARGE_REQUEST, purchaseId);
				if (!isSuccess) {
					showErrorDialog("エラー", "購入処理が失敗しました");
				}
			}

			@Override
			public void onPostFailed(String failed) {
				showErrorDialog("エラー", failed);
			}
		};

		VLLogUtil.logD("getUrlStart : ", VLCgiPref.getUrlStart());

		HttpPostTask task = new HttpPostTask(this, VLCgiPref.getUrlStart(), handler, true);
		task.addPostParam("dlap_uid", VLUserPref.getDlapUid());
		task.execute();

		VLLogUtil.logMethodEnd();
	}

	/**
	 * 課金完了処理API通信
	 */
	private void postFinishApi() {

		VLLogUtil.logMethodStart();

		HttpPostHandler handler = new HttpPostHandler() {

			@Override
			public void onPostSuccess(String json) {
				VLLogUtil.logD("PostFinishResuponse : ", json);
				String str = VLSecurityUtil.decode(json);
				VLJSONObject returnObj = VLJSONObject.create(str);
				boolean result = returnObj.getStringToBoolean("result");
				if (result == false) {
					// エラー
					showErrorDialog("エラー", "予期せぬエラーが発生しました。ERROR:203");
				} else {

					int status = returnObj.getInt("give_status");
					// Consumption only follows a positive give_status; zero or below ends in an
					// error dialog instead.
					if (status > 0) {

						// 消費処理へ
						VLLogUtil.logD("startConsumeFlow : ", status);
						startConsumeFlow();
					} else {
						showErrorDialog("エラー", "予期せぬエラーが発生しました。ERROR:207");
					}
				}
			}

			@Override
			public void onPostFailed(String failed) {
				showErrorDialog("エラー", failed);
			}
		};

		VLLogUtil.logD("getUrl : ", VLCgiPref.getUrl());
		VLLogUtil.logD("purchase_data : " , VLBillingPref.getPurchaseData());
		VLLogUtil.logD("signature_data : " , VLBillingPref.getSignatureData());

		HttpPostTask task = new HttpPostTask(this, VLCgiPref.getUrl(), handler, true);
		task.addPostParam("dlap_uid", VLUserPref.getDlapUid());
		task.addPostParam("purchase_data", VLBillingPref.getPurchaseData());
		task.addPostParam("signature_data", VLBillingPref.getSignatureData());
		task.execute();

		VLLogUtil.logMethodEnd();
	}

	/** アイテムの消費処理へ移行 */
	public void startConsumeFlow() {

		VLLogUtil.logMethodStart();

		try {
			// Rebuilt from the stored preference strings and dlap_uid rather than the store
			// result; any exception while building or starting consumption becomes an error
			// dialog.
			IabPurchase purchase = new IabPurchase(VLUserPref.getDlapUid(), VLBillingPref.getPurchaseData(), VLBillingPref.getSignatureData());
			_billingHelper.startConsumeFlow(purchase, mConsumeFinishedListener);

		} catch (Exception e) {
			showErrorDialog("エラー", "予期せぬエラーが発生しました。ERROR:205");
		}

		VLLogUtil.logMethodEnd();
	}

	/**
	 * アイテムの消費処理完了時にコールされるリスナー。
	 */
	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

		public void onConsumeFinished(IabPurchase purchase, IabResult result) {

			VLLogUtil.logMethodStart();

			// 引数のresultの内容から判断
			if (result.isFailure()) {
				showErrorDialog("エラー", "予期せぬエラーが発生しました。ERROR:206");
			} else {
				// The only path here that reports success to Unity.
				billingBack(true);
			}

			VLLogUtil.logMethodEnd();
		}
	};

	/**
	 * 購入処理エラー時のダイアログ表示
	 */
	public void showErrorDialog(String title, String msg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(msg);

		alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				billingBack(false);
			}
		});

		// Not cancelable, so it closes only through OK, which reports failure and ends the
		// activity.
		alertDialogBuilder.setCancelable(false);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * 購入処理成功時のダイアログ表示
	 */
	public void showSuccessDialog() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("購入成功");
		alertDialogBuilder.setMessage("購入しました。");

		alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				billingBack(true);
			}
		});

		alertDialogBuilder.setCancelable(false);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * 確認ダイアログ
	 */
	private void showContinueDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("確認");
		alertDialogBuilder.setMessage("前回中断した処理を再開します。");

		alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// 課金完了処理(finish)へ
				postFinishApi();
			}
		});

		alertDialogBuilder.setCancelable(false);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
}
