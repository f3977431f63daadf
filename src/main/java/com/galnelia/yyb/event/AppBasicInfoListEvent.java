package com.galnelia.yyb.event;

/**
 * 应用基本信息列表事件
 */
public class AppBasicInfoListEvent extends SimpleEvent {

}
