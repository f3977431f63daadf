package com.galnelia.yyb.event;

/**
 * 应用消息列表事件
 */
public class MessageInfoEvent extends SimpleEvent {

}
