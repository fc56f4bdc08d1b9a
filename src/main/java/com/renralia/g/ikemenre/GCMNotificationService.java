/*
 * Each start is handled in onStart: the message extra is toasted for the long duration, then the
 * service stops for that start ID. onBind returns null, so the service can be started but not
 * bound.
 */
package com.renralia.g.ikemenre;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.renralia.util.VLLogUtil;

/**
 * Shows the text of a plain push message on screen, then stops itself.
 */
public class GCMNotificationService extends Service
{

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        VLLogUtil.logMethodStart();

        Toast.makeText(getApplicationContext(), intent.getStringExtra("message"), Toast.LENGTH_LONG).show();
        stopSelf(startId);

        VLLogUtil.logMethodEnd();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
