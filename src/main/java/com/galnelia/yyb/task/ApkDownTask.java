/*
 * Posts an app id to the Download endpoint and reports the parsed APIResult, or the wrapped
 * failure, as one of three event types chosen by the caller's view constant. onRun makes the
 * blocking HTTP call, and SimpleBackgroundThread then passes its return value to onSuccess, which
 * posts the event.
 */
package com.galnelia.yyb.task;

import android.app.Activity;

import com.galnelia.yyb.app.AppConfig;
import com.galnelia.yyb.app.AppException;
import com.galnelia.yyb.controller.APIRequest;
import com.galnelia.yyb.controller.APIResult;
import com.galnelia.yyb.event.ApkDownDetailEvent;
import com.galnelia.yyb.event.ApkDownHomeEvent;
import com.galnelia.yyb.event.ApkDownUpdateEvent;
import com.galnelia.yyb.event.SimpleEvent;
import com.galnelia.yyb.util.EventPosterUtil;
import com.galnelia.yyb.util.HttpClientUtil;
import com.galnelia.yyb.util.SerializerUtil;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * APK下载任务
 */
public class ApkDownTask extends SimpleBackgroundThread<Object> {

	public static final int DETAIL_VIEW = 0;// 详细界面
	public static final int HOME_VIEW = 1;// 首页界面
	public static final int UPDATE_VIEW = 2;// 更新

	private String mAppId = "";
	/**
	 * Must be one of the three view constants, because onSuccess switches on it to pick the event
	 * class.
	 */
	private int mType = 0;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            调用活动
	 * @param appId
	 */
	public ApkDownTask(final Activity activity, final String appId, final int type) {
		super(activity);
		this.mAppId = appId;
		this.mType = type;
	}

	@Override
	protected Object onRun() {
		// A null AppConfig.URL becomes "null". The path is appended without a
		// separator, so URL must end with one.
		String url = AppConfig.URL + "TAppImp/UCControl/Download";
		Object result = null;
		try {
			APIRequest apiRequest = new APIRequest();
			apiRequest.request_a = mAppId;
			String postJson = SerializerUtil.jsonSerializer(apiRequest);
			OkHttpClient client = HttpClientUtil.getOkHttpClient();
			RequestBody requestBody = new FormBody.Builder().add("params",
					postJson).build();
			Request request = new Request.Builder().url(url).post(requestBody)
					.build();
			// Blocking call; it runs inside this task's run(), not on the caller's thread.
			Response response = client.newCall(request).execute();
			if (!response.isSuccessful()) {// 判断是否访问成功
				// The unread body is closed before throwing so the connection is released; the
				// IOException is then wrapped like any other failure.
				response.close();
				throw new IOException();
			}
			String jsonResult = response.body().string();
			result = SerializerUtil.jsonDeserialize(jsonResult,
					APIResult.class);
		} catch (Exception e) {
			result = new AppException(e);
		}
		return result;
	}

	@Override
	protected void onSuccess(Object result) {
		SimpleEvent event = null;
		// The switch has no default, so a type outside 0 to 2 leaves event null when its fields
		// are set below.
		switch (this.mType) {
		case DETAIL_VIEW:
			event = new ApkDownDetailEvent();
			break;
		case HOME_VIEW:
			event = new ApkDownHomeEvent();
			break;
		case UPDATE_VIEW:
			event = new ApkDownUpdateEvent();
			break;
		}
		if (result instanceof AppException) {
			event.exception = (AppException) result;
		} else {
			event.apiResult = (APIResult) result;
		}
		EventPosterUtil.postEventSafely(event);
	}
}
