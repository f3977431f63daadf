/*
 * Fetches the message list for the stored user from GetAPPMessageList on a background thread and
 * posts a MessageInfoEvent. onRun sends the user id in the JSON "params" field and returns the
 * parsed APIResult or an AppException wrapping any failure. onSuccess fills the matching field of
 * the event and posts it.
 */
package com.galnelia.yyb.task;

import android.app.Activity;

import com.galnelia.yyb.app.AppConfig;
import com.galnelia.yyb.app.AppException;
import com.galnelia.yyb.controller.APIRequest;
import com.galnelia.yyb.controller.APIResult;
import com.galnelia.yyb.event.MessageInfoEvent;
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
 * 应用消息信息
 */
public class MessageInfoTask extends SimpleBackgroundThread<Object> {
	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            调用活动
	 */
	public MessageInfoTask(final Activity activity) {
		super(activity);
	}

	@Override
	protected Object onRun() {
		String url = AppConfig.URL + "TAppImp/UCControl/GetAPPMessageList";
		Object result = null;
		try {
			APIRequest apiRequest = new APIRequest();
			// Reads the Hawk "userid" entry and sends an empty string when it is absent; a stored
			// value that is not a string is sent via toString.
			apiRequest.request_a=Hawk.get("userid")==null?"":Hawk.get("userid").toString();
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
			// Reading the body as a string consumes and closes it.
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
		final MessageInfoEvent event = new MessageInfoEvent();
		if (result instanceof AppException) {
			event.exception = (AppException) result;
		} else {
			event.apiResult = (APIResult) result;
		}
		// Posted from within run(), on whatever thread executes it.
		EventPosterUtil.postEventSafely(event);
	}
}
