/*
 * A Weex module that shows a player bar in the notification shade, built from a RemoteViews layout
 * with play and next buttons. It reports button taps to JavaScript through a callback that stays
 * alive, and lets JavaScript switch the play icon. showView must run first, because it sets the
 * context, manager, builder and views that every other method reuses. Every repost uses
 * notification id 1, so each one replaces the same bar. The status field is shared by the tap
 * receiver and setPlayStatus.
 */
package com.example.audio_notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * @Description: 通知栏播放器控制栏
 * @Package: com.example.audio_notification
 */
public class Audio extends WXSDKEngine.DestroyableModule {
    private Notification.Builder mBuilder;
    private NotificationManager mNotificationManager;
    private RemoteViews mRemoteViews;
    private Context mContext;
    private BroadcastReceiver mReceiver = null;
    /**
     * 0 means paused and 1 means playing. It starts at 0, so the first tap on play reports play.
     */
    private int status = 0;
    private Bitmap bitmap = null;

    /**
     * 初始化 & 显示通知栏播放器
     * @param options
     * @param jsCallback
     */
    @JSMethod(uiThread = true)
    public void showView(JSONObject options,final JSCallback jsCallback) {
        mContext = mWXSDKInstance.getContext();
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(mContext);

        // From Android 8 a notification must name a channel or it is not shown. Re-creating
        // channel "1" on a later call reuses the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "1";
            String channelName = "乱七八糟的其他信息";
            NotificationChannel channel = new NotificationChannel(channelId,channelName,NotificationManager.IMPORTANCE_MIN);
            mNotificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId(channelId);
        }

        String title = options.getString("title");
        String singer = options.getString("singer");
        String avatar = options.getString("image");

        // A new view is made on each call, so the icon and image from an earlier bar start from
        // the layout's defaults.
        mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.normal_notification);

        // The download runs in the background. The image appears later, when onPostExecute updates
        // these views and reposts.
        setImage(avatar);
        mRemoteViews.setTextViewText(R.id.title,title);

        mBuilder.setContent(mRemoteViews);

        //小图标
        mBuilder.setSmallIcon(R.mipmap.banner);
        mBuilder.setOngoing(true);
        //大图标
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.banner));
        //点击通知后自动取消
        mBuilder.setAutoCancel(true);

        // 设置广播
        Intent playIntent = new Intent();
        playIntent.setAction("ONPLAY");
        playIntent.setPackage(mContext.getPackageName());
        // This extra is only read by the log line in the receiver.
        playIntent.putExtra("name", "iv_play");
        // Both broadcasts use request code 1, but their actions differ, so they stay two separate
        // PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
        PendingIntent play = PendingIntent.getBroadcast(mContext, 1, playIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_play, play);

        Intent nextIntent = new Intent();
        nextIntent.setAction("ONNEXT");
        nextIntent.setPackage(mContext.getPackageName());
        nextIntent.putExtra("name", "iv_next");
        PendingIntent next = PendingIntent.getBroadcast(mContext, 1, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_next, next);

        // The receiver is built only once. Taps therefore go to the jsCallback captured by the
        // first showView, even when showView is called again.
        if(null == mReceiver){
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String actionStr = intent.getAction();

                    //事件回调
                    int btnIndex = 0;
                    // For example, with status 0 a tap sends {btn:2} and sets status to 1, which
                    // shows the pause icon. The next tap sends {btn:1} and switches the icon back.
                    if("ONPLAY".equals(actionStr)){

                        if(status == 0){
                            btnIndex = 2;
                            setPlayStatus("PLAY");
                        }else{
                            btnIndex = 1;
                            setPlayStatus("PAUSE");
                        }

                    }else if("ONPRE".equals(actionStr)){
                        btnIndex = 0;

                    }else if("ONNEXT".equals(actionStr)){
                        btnIndex = 3;
                    }else if("ONCLOSE".equals(actionStr)){

                        btnIndex = 4;
                    }

                    Log.i(actionStr,intent.getStringExtra("name"));

                    JSONObject data = new JSONObject();

                    data.put("btn", btnIndex);

                    // Keeping the callback alive lets it fire for every tap, not just the first.
                    jsCallback.invokeAndKeepAlive(data);
                }
            };
        }

        // A registration left by an earlier showView is dropped first, so each tap is reported once.
        destroy();
        IntentFilter intentFilterPlay = new IntentFilter("ONPLAY");
        IntentFilter intentFilterNext = new IntentFilter("ONNEXT");
        // One receiver is registered under two filters. A single unregisterReceiver call removes
        // both registrations.
        registerPlayerReceiver(intentFilterPlay);
        registerPlayerReceiver(intentFilterNext);

        mNotificationManager.notify(1, mBuilder.build());
    }

    private void registerPlayerReceiver(IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED exists from API 33. The PendingIntents are sent under this
            // app's identity, so taps still arrive.
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    /**
     * 播放
     */
    @JSMethod(uiThread = true)
    public void play(){
        setPlayStatus("PLAY");
    }


    /**
     * 暂停
     */
    @JSMethod(uiThread = true)
    public void pause(){
        setPlayStatus("PAUSE");
    }

    /**
     * 销毁 & 隐藏通知栏播放器
     */
    @JSMethod(uiThread = true)
    public void hideView(){
        try{
            // cancelAll removes every notification this app has posted, not only id 1.
            mContext.unregisterReceiver(mReceiver);
            mNotificationManager.cancelAll();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * PLAY shows the pause icon and PAUSE shows the play icon. Any other value leaves status
     * unchanged and just reposts. Before showView there is no bar, and nothing changes.
     */
    public void setPlayStatus(String status){
        if(mRemoteViews == null){
            return;
        }
        if(status == "PLAY"){
            this.status = 1;
            mRemoteViews.setImageViewResource(R.id.iv_play, R.mipmap.pause);
        }else if(status == "PAUSE"){
            this.status = 0;
            mRemoteViews.setImageViewResource(R.id.iv_play,R.mipmap.play);
        }
        // mBuilder still holds mRemoteViews, so the rebuilt notification carries the changed icon.
        mNotificationManager.notify(1, mBuilder.build());
    }

    //建立avatar
    public void setImage(String path) {
        new AsyncTask<String,Void,Bitmap>(){

            @Override
            protected Bitmap doInBackground(String... strings) {
                String path = strings[0];
                try {
                    URL url = new URL(path);

                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Only the connect step is limited, to 6000 ms. Reading the body has no
                    // timeout set here.
                    connection.setConnectTimeout(6*1000);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.connect();
                    int code = connection.getResponseCode();
                    // On a non-200 response the shared bitmap field is not changed. It then
                    // returns whatever an earlier download stored, or null the first time.
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    }
                    connection.disconnect();
                    return bitmap;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            // This runs on the main thread. A null result, from an error or a first failed
            // download, leaves the bar unchanged.
            protected void onPostExecute(Bitmap bitmap){
                super.onPostExecute(bitmap);
                if(bitmap != null){
                    mRemoteViews.setImageViewBitmap(R.id.image,bitmap);
                    mNotificationManager.notify(1, mBuilder.build());
                }
            }
        }.execute(path);
    }

    /**
     * Weex calls this when the instance is destroyed, and showView calls it before registering
     * again.
     */
    @Override
    public void destroy() {
        // Nothing is registered before showView, nor after hideView.
        if(mContext == null){
            return;
        }
        try{
            mContext.unregisterReceiver(mReceiver);
        }catch (IllegalArgumentException e){
            // Not registered: hideView or an earlier destroy already unregistered it.
        }
    }

}
