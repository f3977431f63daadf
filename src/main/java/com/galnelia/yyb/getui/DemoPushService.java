/*
 * A Service that accepts no bindings and defines no other behaviour.
 */
package com.galnelia.yyb.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务所在的 Service
 */
public class DemoPushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
