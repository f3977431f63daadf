package com.galnelia.yyb.event;

/**
 * 应用下载事件--从应用商店首页 
 *
 */
public class ApkDownHomeEvent extends SimpleEvent
{

}
