/*
 * Fetches the app list for a user id from the GetAPPList endpoint on a background thread and posts
 * an AppBasicInfoListEvent. onRun serializes an APIRequest carrying the user id and posts it as
 * the form field "params". It returns either the deserialized APIResult or an AppException
 * wrapping any failure, and onSuccess copies that into the event.
 */
package com.galnelia.yyb.task;

import android.app.Activity;

import com.galnelia.yyb.app.AppConfig;
import com.galnelia.yyb.app.AppException;
import com.galnelia.yyb.controller.APIRequest;
import com.galnelia.yyb.controller.APIResult;
import com.galnelia.yyb.event.AppBasicInfoListEvent;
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
 * 应用基本信息
 */
public class AppBasicInfoTask extends SimpleBackgroundThread<Object> {
	private String mUserId = "";
	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            调用活动
	 */
	public AppBasicInfoTask(final Activity activity,final String userId) {
		super(activity);
		mUserId=userId;
	}

	@Override
	protected Object onRun() {
		String url = AppConfig.URL + "TAppImp/UCControl/GetAPPList";
		Object result = null;
		try {
			APIRequest apiRequest = new APIRequest();
			apiRequest.request_a = mUserId;
			String postJson = SerializerUtil.jsonSerializer(apiRequest);
			OkHttpClient client = HttpClientUtil.getOkHttpClient();
			RequestBody requestBody = new FormBody.Builder().add("params",
					postJson).build();
			Request request = new Request.Builder().url(url).post(requestBody)
					.build();
			Response response = client.newCall(request).execute();
			if (!response.isSuccessful()) {// 判断是否访问成功
				response.close();
				throw new IOException();
			}
			// string() reads the whole body and closes it, so no separate close is needed on the
			// success path.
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
		final AppBasicInfoListEvent event = new AppBasicInfoListEvent();
		// A result that is not an AppException is cast directly, so a null result leaves apiResult
		// null with no exception set.
		if (result instanceof AppException) {
			event.exception = (AppException) result;
		} else {
			event.apiResult = (APIResult) result;
		}
		EventPosterUtil.postEventSafely(event);
	}
}
