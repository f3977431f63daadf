/*
 * Requests one app's details from the GetAPPDetail endpoint on a background thread and posts the
 * outcome as an AppDetailsEvent. The request carries the app id and the user id stored in Hawk.
 * onRun returns the parsed APIResult or an AppException, and onSuccess places whichever it got
 * into the event's matching field.
 */
package com.galnelia.yyb.task;

import android.app.Activity;

import com.galnelia.yyb.app.AppConfig;
import com.galnelia.yyb.app.AppException;
import com.galnelia.yyb.controller.APIRequest;
import com.galnelia.yyb.controller.APIResult;
import com.galnelia.yyb.event.AppDetailsEvent;
import com.galnelia.yyb.util.EventPosterUtil;
import com.galnelia.yyb.util.HttpClientUtil;
import com.galnelia.yyb.util.SerializerUtil;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 应用详细
 *
 */
public class AppDetailsInfoTask extends SimpleBackgroundThread<Object> {
	private String mAppid = "";
	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            调用活动
	 */
	public AppDetailsInfoTask(final Activity activity,final String appid) {
		super(activity);
		mAppid=appid;
	}

	@Override
	protected Object onRun() {
		String url = AppConfig.URL + "TAppImp/UCControl/GetAPPDetail";
		Object result = null;
		try {
			APIRequest apiRequest = new APIRequest();
			apiRequest.request_a = mAppid;
			// Falls back to an empty string when no user id is stored in Hawk.
			apiRequest.request_b = Hawk.get("userid","");
			String postJson = SerializerUtil.jsonSerializer(apiRequest);
			OkHttpClient client = HttpClientUtil.getOkHttpClient();
			RequestBody requestBody = new FormBody.Builder().add("params",
					postJson).build();
			Request request = new Request.Builder().url(url).post(requestBody)
					.build();
			Response response = client.newCall(request).execute();
			// Any non-2xx status counts as a failure: the body is closed to release the connection
			// and an IOException is thrown into the catch below.
			if (!response.isSuccessful()) {// 判断是否访问成功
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
		final AppDetailsEvent event = new AppDetailsEvent();
		if (result instanceof AppException) {
			event.exception = (AppException) result;
		} else {
			event.apiResult = (APIResult) result;
		}
		EventPosterUtil.postEventSafely(event);
	}
}
