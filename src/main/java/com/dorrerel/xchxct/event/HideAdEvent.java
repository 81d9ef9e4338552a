package com.dorrerel.xchxct.event;

/** 信息流广告关闭后发出 */
public class HideAdEvent {
}
