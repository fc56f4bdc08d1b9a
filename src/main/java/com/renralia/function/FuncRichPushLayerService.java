/*
 * Service that shows a push as a full-screen overlay window with header text, body text, an image
 * and two buttons. On its first valid start, onStart saves the message, body_message and img_name
 * extras to preferences and builds the overlay. setContent reads them back from there, so
 * createLayout can rebuild the view after a rotation without the intent. The isInit flag marks an
 * overlay as shown. It blocks repeat starts from redrawing and lets onConfigurationChanged redraw.
 * Either button stops the service, and onDestroy then clears the saved strings, resets the flag
 * and removes the window.
 */
package com.renralia.function;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renralia.application.VLKoiApp;
import com.renralia.define.VLResourceRichPush;
import com.renralia.define.VLView;
import com.renralia.util.VLDeviceStrageUtil;
import com.renralia.util.VLImageUtil;
import com.renralia.util.VLLogUtil;

/**
 * プッシュの表示に関するクラス
 */
public class FuncRichPushLayerService extends Service {

	/** ヘッダのフォントサイズの初期値 */
	private static final int DEF_TEXT_HEADER_SIZE = 16;
	/** ボディのフォントサイズの初期値 */
	private static final int DEF_TEXT_BODY_SIZE = 12;
	/** ビュー */
	private View view = null;
	/** 初期化済みかを判断する為のフラグ */
	private boolean isInit = false;

	
	/**
	 * While an overlay is shown, a valid start changes nothing, so the first push's content stays
	 * on screen until the service stops.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		VLLogUtil.logD("FuncRichPushLayerService -- start. rich push started:" + isInit );
		// A sticky restart after the process was killed brings no intent; it is handled as a start
		// without extras.
		if ( intent == null ) {
			intent = new Intent();
		}
		String notificationContents = intent.getStringExtra("message");
		String bodyMessage = intent.getStringExtra("body_message");
		String imgName = intent.getStringExtra("img_name");
		// All three extras must be non-empty; otherwise nothing is stored and no overlay is shown,
		// and a service that shows none stops.
		if ( notificationContents == null || "".equals( notificationContents )
		  || bodyMessage == null || "".equals( bodyMessage ) 
		  || imgName == null || "".equals( imgName )) {
			VLLogUtil.logD("FuncRichPushLayerService -- required not found. end.");
			// With an overlay shown, an empty start must not stop the service, because
			// createLayout sends such a start every time it draws.
			if ( !isInit ) {
				stopSelf( startId );
			}
		} else {
			if ( !isInit ) {
				isInit = true;
				// These values are saved before createLayout runs because setContent reads the
				// texts and image name from preferences, not from the intent.
				FuncPreferences.savePushMessage( getApplicationContext(), notificationContents );
				FuncPreferences.savePushMessageBody( getApplicationContext(), bodyMessage );
				FuncPreferences.savePushImage( getApplicationContext(), imgName );
				createLayout();
				VLLogUtil.logD("FuncRichPushLayerService -- end.");
			}
		}
	}
	
    @Override
    public void onDestroy() {
        VLLogUtil.logD("FuncRichPushLayerService -- onDestroy.");
        super.onDestroy();
        // The three saved push strings are emptied when the overlay goes away, so preferences hold
        // them only while one is shown.
        isInit = false;
        destroyPushInfo();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Removes the overlay window, if one was shown; the service must not outlive the view it added.
        if (view != null) {
            wm.removeView(view);
        }
    }
	
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        VLLogUtil.logD("FuncRichPushLayerService -- change screen config start.");
        // This switch only logs the orientation. createLayout makes the layout choice again on its
        // own.
        switch (this.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
            	VLLogUtil.logD("FuncRichPushLayerService -- Screen: portrait.");
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
				VLLogUtil.logD("FuncRichPushLayerService -- Screen: landscape.");
                break;
        }
        // layoutを書き直す (表示中のみ)
        if ( isInit ) {
            createLayout();
        }
		VLLogUtil.logD("FuncRichPushLayerService -- change screen config end.");
    }

	/**
	 * This is a start-only service, so binding returns null.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * GCMの表示処理を行います
	 */
	private void createLayout(){
		// The previous overlay is removed before a new one is inflated, so after a rotation only
		// one window stays on screen.
		if (view != null) {
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			wm.removeView(view);
		}
		
		final Context context = getApplicationContext();
		
		// The Handler binds to the thread running createLayout, which is the service's main
		// thread. Both button listeners use it to post their work.
		final Handler mHandler = new Handler();
		// frameLayout is passed to both listeners, which hide it and remove view from it. The
		// overlay itself goes to the WindowManager as view.
		FrameLayout frameLayout = new FrameLayout(this); 
		LayoutInflater inflater = LayoutInflater.from(this);
		Display disp = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		final int dispSizeX = disp.getWidth();
		final int dispSizeY = disp.getHeight();
		
		// Font scaling uses the display width in portrait or an undefined orientation, and the
		// height in landscape.
		int textSize = dispSizeX;
		// Landscape has its own layout, while portrait and any other orientation share the
		// portrait layout.
		switch (this.getResources().getConfiguration().orientation) {
        case Configuration.ORIENTATION_PORTRAIT:
        	view = inflater.inflate(VLKoiApp.getResourceLayoutId(VLResourceRichPush.RICHED_PUSH_INFORMATION) ,null);
            break;
        case Configuration.ORIENTATION_LANDSCAPE:
        	view = inflater.inflate(VLKoiApp.getResourceLayoutId(VLResourceRichPush.RICHED_PUSH_INFORMATION_LAND) ,null);
        	textSize = dispSizeY;
            break;
        default:
        	view = inflater.inflate(VLKoiApp.getResourceLayoutId(VLResourceRichPush.RICHED_PUSH_INFORMATION) ,null);
        	break;
        }
		
        // フォントサイズの調整
        int textHeaderSize = DEF_TEXT_HEADER_SIZE;
        int textBodySize = DEF_TEXT_BODY_SIZE;
        // At exactly 480 the defaults 16 and 12 apply. For 720 the header is (int)(13.75 + 720 *
        // 0.0063) = (int)18.286 = 18, and the body is 9 + round(1.5 + 3.1) = 9 + 5 = 14.
        if ( textSize != 480) {
            textHeaderSize = (int)(13.75 + textSize * 0.0063);
            textBodySize = (int)(9 + Math.round( textSize / 480.0 + 3.1 ) );
        }
	
        // setContent must come after the inflate because it looks up its views inside the new
        // view.
        setContent( context, textHeaderSize, textBodySize);

        // The buttons, like the layout and the text and image views, are found through resource
        // ids that VLKoiApp resolves by name.
        ImageButton startButton = (ImageButton)view.findViewById( VLKoiApp.getResourceId(VLResourceRichPush.START_BUTTON));
        ImageButton stopButton = (ImageButton)view.findViewById( VLKoiApp.getResourceId(VLResourceRichPush.STOP_BUTTON)) ;
        startButton.setOnClickListener(createStartClickListener(mHandler, context, frameLayout));
        stopButton.setOnClickListener(createCloseClickListener(mHandler, context, frameLayout));
        
        // This sends the service a start with no extras. Since isInit is already true, onStart
        // only logs and returns without stopping.
        Intent intent = new Intent(context, FuncRichPushLayerService.class);
        startService(intent);
        
        // The window covers the whole display at system-error level, above other apps.
        // FLAG_NOT_FOCUSABLE keeps key input from it, and FLAG_NOT_TOUCH_MODAL passes touches
        // outside it to the windows behind. The translucent format allows transparent parts.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
        		dispSizeX,
        		dispSizeY,
        		WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
        		WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        		PixelFormat.TRANSLUCENT);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The added view stays in the field so createLayout and onDestroy can remove it later.
        wm.addView(view, params);
	}
	
	/**
	 * コンテンツの設定をします
	 * @param context コンテキスト
	 * @param textHeaderSize ヘッダのフォントサイズ
	 * @param textBodySize ボディのフォントサイズ
	 */
	private void setContent(Context context, int textHeaderSize, int textBodySize) {
		// Reading the saved values instead of the intent lets a redraw after rotation show the
		// same push.
		String notificationContents = FuncPreferences.loadPushMessage(getApplicationContext());
		String bodyMessage = FuncPreferences.loadPushMessageBody(getApplicationContext());
		String imgName = FuncPreferences.loadPushImage(getApplicationContext());
		
		// テキストの設定
		TextView text = (TextView)view.findViewById(VLKoiApp.getResourceId(VLResourceRichPush.HEADER_TEXT));
		text.setTextSize(textHeaderSize);
		text.setText(notificationContents);
		TextView bodyText = (TextView)view.findViewById(VLKoiApp.getResourceId(VLResourceRichPush.BODY_TEXT));
		bodyText.setTextSize(textBodySize);
		bodyText.setText(bodyMessage);
        
		ImageView imgView = (ImageView)view.findViewById( VLKoiApp.getResourceId(VLResourceRichPush.PUSH_IMAGE));
		// アクティビティから画像を取得
		try {
			imgView.setImageBitmap( VLImageUtil.getBitmapFromActivity(imgName) );
        } catch ( Exception e1 ) {
        	// 端末ストレージから画像を取得、失敗時はアプリアイコンを表示
        	try {
        		imgView.setImageBitmap( VLImageUtil.getBitmapFromByte(VLDeviceStrageUtil.loadFileData(imgName)));
        	} catch ( Exception e ) {
        		imgView.setImageBitmap( VLImageUtil.getBitmap( VLKoiApp.getResourceDrawableId(VLResourceRichPush.APP_ICON) ) );
			}
		}
	}
	
	/**
	 * スタートボタンクリックイベントのリスナーを生成します。
	 * @param mHandler ハンドラ
	 * @param context コンテキスト
	 * @param frameLayout フレームレイアウト
	 * @return ClickListener
	 */
	private View.OnClickListener createStartClickListener(final Handler mHandler, final Context context, final FrameLayout frameLayout) {
		// Start button: stopping the service removes the overlay in onDestroy. The START screen
		// then opens with NEW_TASK, which a service needs to start an activity, and CLEAR_TOP,
		// which clears activities above an existing copy.
		return new View.OnClickListener() {
			public void onClick(View v) {
				mHandler.post(new Runnable() {
					public void run() {
						stopService(new Intent(context, FuncRichPushLayerService.class));
						frameLayout.setVisibility(View.GONE);
						frameLayout.removeView(view);
						Intent intent = VLView.START.getIntent();
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity( intent );
					}
				});
			}
		};
	}
	
	/**
	 * クローズボタンクリックイベントのリスナーを生成します。
	 * @param mHandler ハンドラ
	 * @param context コンテキスト
	 * @param frameLayout フレームレイアウト
	 * @return ClickListener
	 */
	private View.OnClickListener createCloseClickListener(final Handler mHandler, final Context context, final FrameLayout frameLayout ){
		// Close button: the same teardown as the start button, but no activity is opened.
		return new View.OnClickListener() {
			public void onClick(View v) {
				mHandler.post(new Runnable() {
					public void run() {
						frameLayout.setVisibility(View.GONE);
						frameLayout.removeView(view);
						stopService(new Intent(context, FuncRichPushLayerService.class));
					}
				});
			}
		};
	}
	
	
	/**
     * プッシュ情報を初期化します(総合)
     */
    private void destroyPushInfo() {
    	// Saving empty strings, the same default the load methods return for a missing key, clears
    	// the stored push content.
    	FuncPreferences.savePushMessage(getApplicationContext(), "");
    	FuncPreferences.savePushMessageBody(getApplicationContext(), "");
    	FuncPreferences.savePushImage(getApplicationContext(), "");
	}
}
