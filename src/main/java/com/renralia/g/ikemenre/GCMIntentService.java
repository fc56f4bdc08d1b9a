/*
 * Receives push messages through the GCM base service, which is registered with the sender id from
 * the application object. On each RECEIVE message it either hands the whole intent to FuncRichPush
 * or forwards the "message" text to GCMNotificationService. In both cases it then posts a
 * status-bar notification that opens the START view. The error, registration and unregistration
 * callbacks only log their entry and exit.
 */
package com.renralia.g.ikemenre;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.renralia.define.VLMessage;
import com.renralia.define.VLResource;
import com.renralia.define.VLView;
import com.renralia.function.FuncRichPush;
import com.renralia.util.VLLogUtil;

public class GCMIntentService extends GCMBaseIntentService
{

    public GCMIntentService(){
        super( KoiApp.getContext().getSenderId()  );
    }
    
    @Override
    protected void onError(Context context, String errorId) {
        VLLogUtil.logMethodStart();
     
        VLLogUtil.logMethodEnd();
    }
 
    @Override
    protected void onMessage(Context context, Intent intent) {
        VLLogUtil.logMethodStart();
     
        // Only the RECEIVE action is handled; any other action skips straight to the exit log.
        if(intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {
     
            String notificationContents = intent.getStringExtra("message");
     
            // FuncRichPush decides from the intent whether the rich display is used; otherwise
            // only the plain text is passed on to the notification service.
            if(FuncRichPush.isShow(getApplicationContext(),intent)){
                FuncRichPush.show(getApplicationContext(),intent);
            }else{
                Intent serviceIntent = new Intent(getApplicationContext(), GCMNotificationService.class);
                serviceIntent.putExtra("message" , notificationContents );
                startService(serviceIntent);
            }
            // This runs after either branch, so every received message also produces a status-bar
            // notification.
            NotificationManager notificationManager =
                            (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
     
            Notification notification = new Notification(
                            KoiApp.getResourceDrawableId( VLResource.APP_ICON) ,
                            VLMessage.NOTIFICATION_MESSAGE.getString(),
                                 System.currentTimeMillis());
     
            Intent startIntent = VLView.START.getIntent();
            
            startIntent.setAction("android.intent.action.MAIN");
            startIntent.addCategory("android.intent.category.LAUNCHER");
            startIntent.putExtra("notification", true);
            // Request code 0 and flags 0 mean the system hands back an existing matching
            // PendingIntent, keeping the extras it was first created with.
            PendingIntent contentIntent =
                    PendingIntent.getActivity(this, 0, startIntent, 0);
                                                                    // コンテンツの詳細をセットします
            notification.setLatestEventInfo(this.getApplication(), KoiApp.getResourceString( VLResource.APP_NAME) , notificationContents, contentIntent);
     
            // The id is the app name's string resource id and stays the same for every message, so
            // each new notification replaces the previous one instead of stacking.
            notificationManager.notify(KoiApp.getResourceStringId( VLResource.APP_NAME) , notification);
        }
     
        VLLogUtil.logMethodEnd();
    }
 
    @Override
    protected void onRegistered(Context context, String registrationId) {
        VLLogUtil.logMethodStart();
     
        VLLogUtil.logMethodEnd();
    }
 
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        VLLogUtil.logMethodStart();
     
        VLLogUtil.logMethodEnd();
    }
}
