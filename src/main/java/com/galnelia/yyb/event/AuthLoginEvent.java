package com.galnelia.yyb.event;

/**
 * 第三方登录
 */
public class AuthLoginEvent extends SimpleAuthEvent
{

}
