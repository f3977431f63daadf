/*
 * Login screen. A stored login flag sends the user straight to MainActivity. Otherwise the user
 * enters credentials, LoginTask runs, and its LoginEvent comes back on the main thread. A
 * successful result is parsed into UserInfo and saved through Hawk together with the login flag,
 * and then MainActivity opens.
 */
package com.galnelia.yyb.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.galnelia.yyb.R;
import com.galnelia.yyb.controller.APIResult;
import com.galnelia.yyb.entity.UserInfo;
import com.galnelia.yyb.event.LoginEvent;
import com.galnelia.yyb.getui.DemoIntentService;
import com.galnelia.yyb.getui.DemoPushService;
import com.galnelia.yyb.task.LoginTask;
import com.galnelia.yyb.util.ClickUtil;
import com.galnelia.yyb.util.DialogFactory;
import com.galnelia.yyb.util.SerializerUtil;
import com.galnelia.yyb.util.ToastUtil;
import com.igexin.sdk.PushManager;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

	@Bind(R.id.userIdEditText) protected EditText userIdEditText;
	@Bind(R.id.passwordEditText) protected EditText passwordEditText;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passing getClass() lets the base class finish an older login screen that is still
		// running.
		super.onCreate(savedInstanceState,getClass());

		//判断是否登录
        if(Hawk.get("isLogin")!=null && "1".equals(Hawk.get("isLogin").toString())){
        	// This branch is reached only when the stored flag is the string "1", which
        	// saveUserInfo writes.
        	startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        } else {
        	// The layout must be set before initDefault binds the views, and initView then uses
        	// them.
        	setContentView(R.layout.activity_login);
			initDefault();
			initView();
			initData();
        }
	}

	@Override
	protected void initData() {
		// 初始个推
		PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
		PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
	}

	@Override
	protected void initView() {
		// 初始化UI
		progressDialog = DialogFactory.createProgressDialog(LoginActivity.this, "正在登录...");
		// 获取本地保存的账号
		if (Hawk.get("account") != null) {
			// Prefills the last account, which every login attempt stores before its request.
			userIdEditText.setText(Hawk.get("account").toString());
		}
	}

	@OnClick((R.id.btn_login))
	public void onClickForm(View view) {
		// 提交按钮
		if (!ClickUtil.isFastDoubleClick()) {
			switch (view.getId()) {
				case R.id.btn_login:
					// 提交事件
					if ("".equals(userIdEditText.getText().toString().trim())) {
						ToastUtil.appShowShort("请输入帐号");
					} else if ("".equals(passwordEditText.getText().toString().trim())) {
						ToastUtil.appShowShort("请输入密码");
					} else {

						// 登录
						progressDialog.show();
						progressDialog.setMessage("正在登录...");
						// The trimmed account and password are stored before the task starts.
						Hawk.put("account",userIdEditText.getText().toString().trim());
						Hawk.put("password",passwordEditText.getText().toString().trim());

						//启动登录任务
						new LoginTask(this).start();
					}
					break;
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(LoginEvent loginEvent) {
		progressDialog.dismiss();

		// eventBaseDeal returns false after it has already shown an error or the upgrade dialog,
		// so nothing more is done here.
		if (eventBaseDeal(loginEvent)) {
			// 业务分发
			APIResult apiResult = loginEvent.apiResult;
			if (apiResult != null) {
				if (apiResult.isSuccess()) {
					UserInfo userInfo =  SerializerUtil.jsonDeserialize(apiResult.result_a, UserInfo.class);
					// 缓存数据保存在本地文件
					saveUserInfo(userInfo);
					// 跳转到主页面
					startActivity(new Intent(LoginActivity.this, MainActivity.class));
					finish();
				} else {
					ToastUtil.showShort(LoginActivity.this, apiResult.code_message);
				}
			} else {
				// When there is no API result, the event's exception is shown if present;
				// otherwise a generic failure toast appears.
				if (loginEvent.exception != null) {
					loginEvent.exception.show(this);
				} else {
					ToastUtil.showLong(this, "登录失败，请稍后重试");
				}
			}
		}
	}

	/**
	 * Writing isLogin as "1" makes the next launch skip this screen.
	 */
	private void saveUserInfo(UserInfo userInfo) {
		Hawk.put("isLogin","1");
		Hawk.put("orgid",userInfo.ORGID);
		Hawk.put("userName",userInfo.USERNAME);
		Hawk.put("phone",userInfo.PHONE);
		Hawk.put("userid",userInfo.USERID);
	}

}
