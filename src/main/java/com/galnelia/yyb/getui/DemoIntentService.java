/*
 * Receives push SDK callbacks and turns each pass-through payload into a system notification that
 * opens MessageDetailsActivity. onReceiveMessageData hands the payload text to notice. notice
 * parses it as a MessageInfo, picks a notification id from getNoticeId and the shared static
 * AppConfig.pushId, and posts the notification. onReceiveClientId stores the client id in Hawk
 * under "pushid", and the other callbacks do nothing.
 */
package com.galnelia.yyb.getui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galnelia.yyb.R;
import com.galnelia.yyb.activity.MessageDetailsActivity;
import com.galnelia.yyb.app.AppApplication;
import com.galnelia.yyb.app.AppConfig;
import com.galnelia.yyb.entity.MessageInfo;
import com.galnelia.yyb.util.DateTimeUtil;
import com.galnelia.yyb.util.SerializerUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.orhanobut.hawk.Hawk;

public class DemoIntentService extends GTIntentService {

	public DemoIntentService() {

	}

	@Override
	public void onReceiveServicePid(Context context, int pid) {
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		byte[] payload = msg.getPayload();
		if (payload != null) {
			// The payload bytes are decoded with the platform default charset.
			notice(new String(payload));
		}
	}
	
	@SuppressLint("NewApi")
	private void notice(final String data)
	{
		MessageInfo messageInfo = SerializerUtil.jsonDeserialize(data, MessageInfo.class);
		// When deserialization yields null, no notification is posted.
		if(messageInfo!=null){
			 Intent intent = new Intent(DemoIntentService.this,MessageDetailsActivity.class);
			 intent.putExtra("id", messageInfo.MESSAGEID);
			 intent.putExtra("title", messageInfo.TITLE);
			 int index=getNoticeId();
			 // Each id must be larger than the last one used, so new notifications do not replace
			 // older ones. Because each PendingIntent uses the same index as its request code,
			 // FLAG_UPDATE_CURRENT cannot overwrite another notification's extras. For example,
			 // getNoticeId 5678 with pushId 5678 gives 5679.
			 if(index<=AppConfig.pushId){
				 index=AppConfig.pushId+1;
			 }
			 AppConfig.pushId=index;
			 NotificationManager notificationManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			 PendingIntent pendingIntent = PendingIntent.getActivity(this, index, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			 Notification notification = new Notification.Builder(AppApplication.getInstance())
	                .setAutoCancel(true)
	                .setContentTitle(messageInfo.TITLE)
	                .setContentIntent(pendingIntent)
	                .setSmallIcon(R.drawable.icon)
	                .setWhen(System.currentTimeMillis())
                    .build();
		     notification.flags |= Notification.FLAG_AUTO_CANCEL;
			 notification.defaults |= Notification.DEFAULT_SOUND ;
			 notification.defaults |= Notification.DEFAULT_VIBRATE;
			 notificationManager.notify(index, notification);
		 }
	}
	
	private int getNoticeId(){
		String now=DateTimeUtil.getNowShort(true);
		int id=0;
		 if(now!=null&&now.trim().length()>4){
			 // Parses everything after the first four characters, so "12345678" gives 5678; a
			 // non-numeric tail throws NumberFormatException out of notice.
			 id=Integer.parseInt(now.substring(4));
		 }
		 return id;
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		Hawk.put("pushid", clientid);
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {

	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

	}
}
