/*
 * Startup activity that, on each resume, records device model, OS and app version, a device key,
 * locale and local time into VLUnityPref. It then runs FuncCheckProvide and launches the Unity
 * view, which also finishes this activity through the base class. It also holds GCM setup that
 * stores an already existing registration id as the device token.
 */
package com.renralia.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gcm.GCMRegistrar;
import com.renralia.application.VLKoiApp;
import com.renralia.define.VLResource;
import com.renralia.define.VLView;
import com.renralia.function.FuncCheckProvide;
import com.renralia.preference.VLUnityPref;
import com.renralia.util.VLLogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VLStartActivity extends AbstractVLActivity {
    /**
     * With a true notification extra, it cancels the notification whose id is the app-name
     * resource id. An empty registration id starts registration with the application's sender id
     * and stores no token here. Otherwise the id becomes the device token.
     */
    protected void setAndroidGCM() {
        // プッシュ通知からの起動の場合
        if (getIntent().getBooleanExtra("notification", false)) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.cancel(VLKoiApp.getResourceStringId(VLResource.APP_NAME));
            VLLogUtil.logD("notification cleared");
        }

        // GCMの初期設定
        GCMRegistrar.checkDevice(this);
        GCMRegistrar.checkManifest(this);
        String regId = GCMRegistrar.getRegistrationId(this);
        if (regId.equals("")) {
            // 未登録をGoogleサーバに登録
            GCMRegistrar.register(this, VLKoiApp.getContext().getSenderId());
            VLLogUtil.logD("registered now");
        } else {
            VLUnityPref.setDeviceToken(regId);
            // 登録済み
            VLLogUtil.logD("Already registered");
        }
        VLLogUtil.logD("regId : " , regId);
        GCMRegistrar.onDestroy(this);
    }

    /**
     * 初回起動処理
     */
    @Override
    public void create(Bundle savedInstanceState) {


    }

    @Override
    protected void resume() {
        // Runs on every resume, not only the first, so all values are refreshed each time the
        // activity comes to the front.
        init();
    }

    @Override
    public void windowFocusChanged(boolean hasFocus) {
    }

    @SuppressLint("SimpleDateFormat")
    public void init() {

        // 端末モデル名
        VLUnityPref.setDeviceName(Build.MODEL);

        // Androidバージョン
        VLUnityPref.setOSVersion(Build.VERSION.RELEASE);

        // アプリバージョン
        VLUnityPref.setAplliVersion(Integer.toString(VLKoiApp.getAppVersion()));

        //VID
        VLUnityPref.setVid(getTerminalKey());

        // 言語コード
        VLUnityPref.setLanguage(Locale.getDefault().getLanguage());

        // 国コード
        VLUnityPref.setCountry(Locale.getDefault().getCountry());

        // 端末時刻
        Date date = new Date(System.currentTimeMillis());
        // Local time in the default time zone as year-month-day and 24-hour hours:minutes:seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        VLUnityPref.setDeviceTime(format.format(date));

        // google play service チェック
        initFunction();

        // Comes after every setter so Unity starts with all values stored; the launch also
        // finishes this activity.
        startActivity(VLView.UNITY);
    }

    /**
     * functionの初期化・実行
     */
    private void initFunction() {

        // google play service チェック
        FuncCheckProvide.exexute(getApplicationContext());
    }


    // 加工した端末IDを返す
    private String getTerminalKey() {
        String key = null;

        String subscriberKey = null; // 加入者ID(IMSI)

        String deviceIdKey = null; // 端末ID(IMEI)

        String serialKey = null; // シリアル番号

        String androidIdKey = null; //android_id

        // 入手用のオブジェクト取得
        TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);

        // 取得
        try {
            subscriberKey = tm.getSubscriberId();
        } catch (Exception e) {
            VLLogUtil.logMethodError();
            e.printStackTrace();
        }
        try {
            deviceIdKey = tm.getDeviceId();
        } catch (Exception e) {
            VLLogUtil.logMethodError();
        }
        try {
            serialKey = Build.SERIAL;
        } catch (Exception e) {
            VLLogUtil.logMethodError();
        }
        try {
            androidIdKey = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            VLLogUtil.logMethodError();
        }

        // 加工

        subscriberKey = subscriberKey == null ? "_" : subscriberKey + "_";
        deviceIdKey = deviceIdKey == null ? "_" : deviceIdKey + "_";
        serialKey = serialKey == null ? "_" : serialKey + "_";
        androidIdKey = androidIdKey == null ? "" : androidIdKey;

        key = subscriberKey;

        // Both branches of each check append the same value, so the key is always subscriber +
        // device id + serial + android_id in that order.
        if (subscriberKey == "_") {
            key += deviceIdKey;

        } else {
            key += deviceIdKey;
        }

        if (deviceIdKey == "_") {
            key += serialKey;

        } else {
            key += serialKey;
        }

        if (serialKey == "_") {
            key += androidIdKey;

        } else {
            key += androidIdKey;
        }

        return key;
    }
}
