package com.galnelia.yyb.event;

import com.galnelia.yyb.app.AppException;
import com.galnelia.yyb.controller.AuthAPIResult;

/**
 * 事件基类
 */
public abstract class SimpleAuthEvent {
	/**
	 * 异常
	 */
	public AppException exception = null;

	/**
	 * 接口返回
	 */
	public AuthAPIResult apiResult = new AuthAPIResult();
}
