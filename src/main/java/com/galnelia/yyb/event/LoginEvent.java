package com.galnelia.yyb.event;

/**
 * 用户登录事件
 *
 */
public class LoginEvent extends SimpleEvent
{

}
