package com.leon.core.event;

/** 练习页插屏广告的时间到了 */
public class ExamIntervalAdEvent {
}
