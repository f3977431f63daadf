/*
 * Base for the app's activities. It finishes an older copy of the same screen and tracks each
 * instance in AppActivityManager. It registers for events and binds views when asked, and it turns
 * event results into either a go-ahead or a blocking dialog. Subclasses call the two-argument
 * onCreate, then set their layout, then call initDefault, and onDestroy undoes the registration
 * and binding. When a result asks for an upgrade, downloadAPK fetches the package on a worker
 * thread and reports progress through a main-thread Handler.
 */
package com.galnelia.yyb.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnelia.yyb.R;
import com.galnelia.yyb.app.AppActivityManager;
import com.galnelia.yyb.app.AppConfig;
import com.galnelia.yyb.event.SimpleEvent;
import com.galnelia.yyb.util.ClickUtil;
import com.galnelia.yyb.util.DialogFactory;
import com.galnelia.yyb.util.DownloadFile;
import com.galnelia.yyb.util.EventPosterUtil;
import com.galnelia.yyb.util.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;

public abstract class BaseActivity extends Activity{
	private DownloadFile mDownloadFile;
	private ProgressDialog  mDownloadProgressDlg;
	
	/**
	 * Subclasses pass their own class. If the manager returns a still-running activity of that
	 * class, it is finished before this one is added.
	 */
	protected void onCreate(Bundle savedInstanceState ,Class<?> clazz){
		super.onCreate(savedInstanceState);
		Activity activity = AppActivityManager.getAppActivityManager().getActivity(clazz);
        if (activity != null && !activity.isFinishing()) {
        	AppActivityManager.getAppActivityManager().finishActivity(activity);
        }
		AppActivityManager.getAppActivityManager().addActivity(this);
	}

	/**
	 *  需要初始化的数据
	 */
	protected abstract void initData();
	
	/**
	 * 	 初始化UI控件
	 */
	protected abstract void initView();
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The two teardown steps are wrapped separately, so an exception from one is printed and
		// does not stop the other or the destroy.
		AppActivityManager.getAppActivityManager().removeActivity(this);
		try {
			EventPosterUtil.unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 视图依赖注入
		try{
			ButterKnife.unbind(this);
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	protected void initDefault() {
		// EventPoster注册
		try{
			EventPosterUtil.register(this);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		// 视图依赖注入
		try {
			ButterKnife.bind(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 *  标题栏：设置标题，返回键关闭页面
	 */
	protected void initTitleBar(int titleResId) {
		((TextView) findViewById(R.id.titleTextView)).setText(titleResId);
		findViewById(R.id.backView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Debounced so that a fast double tap on the back view does not call finish twice.
				if (!ClickUtil.isFastDoubleClick()) {
					finish();
				}
			}
		});
	}

	public boolean eventBaseDeal(SimpleEvent simpleEvent) {
		return eventBaseDeal(simpleEvent, false, null);
	}
	
	public boolean eventBaseDeal(SimpleEvent simpleEvent, boolean unableCheckNetwork) {
		return eventBaseDeal(simpleEvent, unableCheckNetwork, null);
	}
	
	/**
	 * Returns true when the caller may go on handling the event. An exception is checked first: it
	 * is shown and false is returned, unless unableCheckNetwork is true, in which case only the
	 * upgrade check applies.
	 */
	public boolean eventBaseDeal(SimpleEvent simpleEvent, boolean unableCheckNetwork, DialogInterface.OnClickListener positiveButtonOnClickListener) {
		boolean isGo= true;
		if (simpleEvent.exception != null && !unableCheckNetwork) {
			simpleEvent.exception.show(BaseActivity.this);
			isGo = false;
		} else if (simpleEvent.apiResult != null && simpleEvent.apiResult.isUpdate()) {
			// The upgrade dialog blocks handling. The first button downloads the new package, and
			// the second exits the whole app.
			DialogFactory.createGenericDialog(BaseActivity.this, "提示","软件版本低,请先升级程序","马上升级","稍后更新", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// 升级
					downloadAPK();
				}
			},
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppActivityManager.getAppActivityManager().AppExit();					
					}
				}).show();
			isGo = false;
		}
		return isGo;
	}
	
	private void downloadAPK() {

		mDownloadProgressDlg = DialogFactory.createProgressDialog(this,"开始下载");
		mDownloadProgressDlg.setMessage("开始下载");
		mDownloadProgressDlg.show();
		// The Handler is created on the UI thread, so messages posted from the download thread are
		// handled there. On success it opens the saved file with the package-archive type so the
		// installer starts. Both success and failure finish this activity.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == DownloadFile.DownloadFail) {
                    mDownloadProgressDlg.dismiss();
					ToastUtil.appShowShort("下载失败");
					finish();
				} else if (msg.what == DownloadFile.DownloadSuccess) {
                    mDownloadProgressDlg.dismiss();
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(
							Uri.fromFile(new File(AppConfig
									.saveSoftwarePath())),
							"application/vnd.android.package-archive");
					startActivity(intent);
					finish();
				} else if (msg.what == DownloadFile.Downloading) {
                    mDownloadProgressDlg.setMessage(msg.getData().getString("msg"));
				}

			}
		};
		// The callbacks only post messages. The id they receive is used as the message code the
		// Handler switches on.
		DownloadFile.NotificationProgress notificationProgress = new DownloadFile.NotificationProgress() {
			DecimalFormat df = new DecimalFormat("#.##");

			@Override
			public synchronized void onNoticeComplete(int id, String savepath) {
				handler.sendEmptyMessage(id);
			}

			@Override
			public synchronized void onNoticeRunning(int id, double length,
					double total) {
				Message msg = Message.obtain();
				msg.what = id;
				Bundle b = new Bundle();
				// Bytes are turned into megabytes with at most two decimals. For example, length
				// 1572864 and total 10485760 give "1.5MB / 10MB".
				double finishSize = length / 1024 / 1024;
				double totalSize = total / 1024 / 1024;
				b.putString("msg", "下载中(" + df.format(finishSize) + "MB / "
						+ df.format(totalSize) + "MB)...");
				msg.setData(b);
				handler.sendMessage(msg);
			}
		};
		// The download call runs on its own thread, which also assigns mDownloadFile.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mDownloadFile = new DownloadFile(
						notificationProgress);
				mDownloadFile.download(AppConfig.downloadSoftwareUrl(),
						AppConfig.saveSoftwarePath());
			}
		}).start();
	}

}
