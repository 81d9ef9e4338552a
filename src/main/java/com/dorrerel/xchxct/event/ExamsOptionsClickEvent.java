package com.dorrerel.xchxct.event;

/** 答题页作答后发出 */
public class ExamsOptionsClickEvent {
}
