/*
 * When run, calls onRun, logs any exception it throws, and in a finally block passes the result,
 * null after a failure, to onSuccess.
 */
package com.galnelia.yyb.task;

import android.app.Activity;

import timber.log.Timber;

public abstract class SimpleBackgroundThread<T> extends Thread {
	public SimpleBackgroundThread(final Activity activity) {

	}

	@Override
	public void run() {
		T result = null;
		try {
			result = onRun();
		} catch (final Exception e) {
			Timber.e("异步任务失败，原因：" + e.getMessage());
		} finally {
			onSuccess(result);
		}
	}

	protected abstract T onRun();

	protected abstract void onSuccess(T t);
}
