package com.galnelia.yyb.event;

/**
 * 版本更新事件
 *
 */
public class VersionUpgradeEvent extends SimpleEvent
{

}
