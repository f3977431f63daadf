/*
 * Posts third-party login metadata to a caller-supplied login URL on a background thread and posts
 * an AuthLoginEvent with the result. Unlike the other tasks, it uses AuthAPIRequest and
 * AuthAPIResult and does not build its URL from AppConfig.URL. onRun returns the parsed
 * AuthAPIResult or an AppException, and onSuccess sorts that into the event.
 */
package com.galnelia.yyb.task;

import android.app.Activity;

import com.galnelia.yyb.app.AppException;
import com.galnelia.yyb.controller.AuthAPIRequest;
import com.galnelia.yyb.controller.AuthAPIResult;
import com.galnelia.yyb.event.AuthLoginEvent;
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
 * 第三方登录
 *
 */
public class AuthLoginTask extends SimpleBackgroundThread<Object> {

	/**
	 * Used as the full endpoint; an empty or malformed value makes the OkHttp Request builder
	 * throw, which ends up as an AppException.
	 */
	private String mLoginUrl = "";
	private String metadataInfo = "";

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            调用活动
	 */
	public AuthLoginTask(final Activity activity, final String loginUrl,final String metadataInfo) {
		super(activity);
		mLoginUrl = loginUrl;
		this.metadataInfo=metadataInfo;
	}

	@Override
	protected Object onRun() {
		Object result = null;
		try {
			AuthAPIRequest apiRequest = new AuthAPIRequest();
			// The metadata string is sent as-is in request_a inside the JSON "params" form field.
			apiRequest.request_a = metadataInfo;
			String postJson = SerializerUtil.jsonSerializer(apiRequest);
			OkHttpClient client = HttpClientUtil.getOkHttpClient();
			RequestBody requestBody = new FormBody.Builder().add("params",
					postJson).build();
			Request request = new Request.Builder().url(mLoginUrl).post(requestBody)
					.build();
			Response response = client.newCall(request).execute();
			if (!response.isSuccessful()) {// 判断是否访问成功
				response.close();
				throw new IOException();
			}
			String jsonResult = response.body().string();
			result = SerializerUtil.jsonDeserialize(jsonResult,
					AuthAPIResult.class);
		} catch (Exception e) {
			result = new AppException(e);
		}
		return result;
	}

	@Override
	protected void onSuccess(Object result) {
		final AuthLoginEvent event = new AuthLoginEvent();
		if (result instanceof AppException) {
			event.exception = (AppException) result;
		} else {
			// Cast to AuthAPIResult because SimpleAuthEvent's field has that type, not APIResult.
			event.apiResult = (AuthAPIResult) result;
		}
		EventPosterUtil.postEventSafely(event);
	}
}
