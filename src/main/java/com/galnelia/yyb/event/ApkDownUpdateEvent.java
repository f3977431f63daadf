package com.galnelia.yyb.event;

/**
 * 应用下载事件--从应用市场首页或应用商店详细界面启动进行更新动作
 *
 */
public class ApkDownUpdateEvent extends SimpleEvent
{

}
