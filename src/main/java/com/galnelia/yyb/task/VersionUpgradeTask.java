/*
 * Fetches the server's app-code result on a background thread and announces the outcome as a
 * VersionUpgradeEvent. onRun serialises an empty APIRequest into the "params" form field, POSTs it
 * with the shared OkHttp client and deserialises the JSON reply into an APIResult. onRun never
 * throws: any failure, including a non-2xx status, is returned as an AppException. onSuccess tells
 * the two cases apart by runtime type.
 */
package com.galnelia.yyb.task;

import android.app.Activity;

import com.galnelia.yyb.app.AppConfig;
import com.galnelia.yyb.app.AppException;
import com.galnelia.yyb.controller.APIRequest;
import com.galnelia.yyb.controller.APIResult;
import com.galnelia.yyb.event.VersionUpgradeEvent;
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
 * The Class VersionUpgradeTask.
 */
public class VersionUpgradeTask extends SimpleBackgroundThread<Object> {

	/**
	 * Instantiates a new version upgrade task.
	 *
	 * @param owner the owner
	 */
	public VersionUpgradeTask(Activity owner) {
		super(owner);
	}

	/* (non-Javadoc)
	 * @see com.galnelia.yyb.task.SimpleBackgroundThread#onRun()
	 */
	@Override
	protected Object onRun() {
		String url = AppConfig.URL + "TAppImp/UCControl/GetAPPCode";
		Object obj = null;
		try {
			APIRequest request = new APIRequest();
			String body = SerializerUtil.jsonSerializer(request);
			
			OkHttpClient client = HttpClientUtil.getOkHttpClient();

			RequestBody reBody = new FormBody.Builder().add("params", body)
					.build();
			Request req = new Request.Builder().url(url).post(reBody).build();
			// execute() is a blocking call, which is acceptable only because onRun is meant to run
			// off the UI thread.
			Response rsp = client.newCall(req).execute();
	
			// A non-2xx status closes the response and throws, so the catch below turns it into an
			// AppException and the event carries an exception instead of a result.
			if (rsp.isSuccessful()) {
				String jsonData = rsp.body().string();
				obj = SerializerUtil.jsonDeserialize(jsonData,
						APIResult.class);
			} else {
				rsp.close();
				throw new IOException();
			}
		} catch (Exception ex) {
			// Catching every Exception, including serialisation errors, keeps onRun from throwing
			// and hands the failure on as a value.
			obj = new AppException(ex);
		}
		return obj;
	}

	/* (non-Javadoc)
	 * @see com.galnelia.yyb.task.SimpleBackgroundThread#onSuccess(java.lang.Object)
	 */
	@Override
	protected void onSuccess(Object result) {
		VersionUpgradeEvent evt = new VersionUpgradeEvent();
		// If the result is neither type, for example null, the event is still posted with both
		// fields left unset.
		if (result instanceof AppException) {
			evt.exception = (AppException)result;
		}
		else if (result instanceof APIResult) {
			evt.apiResult = (APIResult)result;
		}
		EventPosterUtil.postEventSafely(evt);
	}

}
