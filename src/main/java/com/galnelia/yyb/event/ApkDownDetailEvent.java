package com.galnelia.yyb.event;

/**
 * 应用下载事件--从应用商店详细界面
 *
 */
public class ApkDownDetailEvent extends SimpleEvent
{

}
