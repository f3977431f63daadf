package com.galnelia.yyb.event;

import com.galnelia.yyb.app.AppException;
import com.galnelia.yyb.controller.APIResult;

/**
 * 事件基类
 */
public abstract class SimpleEvent {
	/**
	 * 异常
	 */
	public AppException exception = null;

	/**
	 * 接口返回
	 */
	public APIResult apiResult = new APIResult();
}
