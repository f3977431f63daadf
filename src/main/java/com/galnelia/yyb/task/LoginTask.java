/*
 * Calls the GetUserInfo endpoint on a background thread and posts a LoginEvent holding either the
 * parsed APIResult or an AppException. onRun makes the blocking request and catches every
 * exception, wrapping it so nothing escapes. onSuccess receives that value from
 * SimpleBackgroundThread.run.
 */
package com.galnelia.yyb.task;

import android.app.Activity;

import com.galnelia.yyb.app.AppConfig;
import com.galnelia.yyb.app.AppException;
import com.galnelia.yyb.controller.APIRequest;
import com.galnelia.yyb.controller.APIResult;
import com.galnelia.yyb.event.LoginEvent;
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
 * 用户登录
 *
 */
public class LoginTask extends SimpleBackgroundThread<Object> {

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            调用活动
	 */
	public LoginTask(final Activity activity) {
		super(activity);
	}

	@Override
	protected Object onRun() {
		String url = AppConfig.URL + "TAppImp/UCControl/GetUserInfo";
		Object result = null;
		try {
			APIRequest apiRequest = new APIRequest();
			// No request fields are set, so the server receives a default APIRequest; the
			// constructor takes no credentials.
			String postJson = SerializerUtil.jsonSerializer(apiRequest);
			OkHttpClient client = HttpClientUtil.getOkHttpClient();
			RequestBody requestBody = new FormBody.Builder().add("params",
					postJson).build();
			Request request = new Request.Builder().url(url).post(requestBody)
					.build();
			Response response = client.newCall(request).execute();
			// Non-2xx responses close the body and throw, so the catch block reports them as an
			// AppException.
			if (!response.isSuccessful()) {// 判断是否访问成功
				response.close();
				throw new IOException();
			}
			String jsonResult = response.body().string();
			result = SerializerUtil.jsonDeserialize(jsonResult, APIResult.class);
		} catch (Exception e) {
			result = new AppException(e);
		}
		return result;
	}

	@Override
	protected void onSuccess(Object result) {
		final LoginEvent event = new LoginEvent();
		if (result instanceof AppException) {
			event.exception = (AppException) result;
		} else {
			// A null result is stored as a null apiResult with no exception set.
			event.apiResult = (APIResult) result;
		}
		EventPosterUtil.postEventSafely(event);
	}
}
