package com.galnelia.yyb.event;

/**
 * 应用详情事件
 */
public class AppDetailsEvent extends SimpleEvent {

}
