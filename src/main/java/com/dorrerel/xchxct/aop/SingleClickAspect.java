/*
 * Holds one process-wide instance, returned by aspectOf, so every caller shares a single last
 * click time and tag. The static accessors read or write these fields on whichever instance is
 * passed to them.
 */
package com.dorrerel.xchxct.aop;

/**
 * The state of the @SingleClick advice: the last click's time and tag. The advice itself is
 * already woven into the screens that carry @SingleClick; they reach this state through the
 * accessors below.
 */
public class SingleClickAspect {
    /**
     * Created eagerly when the class loads, so aspectOf never returns null.
     */
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /** 最近一次点击的时间 */
    private long mLastTime;
    /** 最近一次点击的标识 */
    private String mLastTag;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * mLastTime is 0 until its setter first writes a value.
     */
    public static long ajc$inlineAccessFieldGet$com_dorrerel_xchxct_aop_SingleClickAspect$com_dorrerel_xchxct_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void ajc$inlineAccessFieldSet$com_dorrerel_xchxct_aop_SingleClickAspect$com_dorrerel_xchxct_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long value) {
        aspect.mLastTime = value;
    }

    /**
     * mLastTag is null until its setter is first called.
     */
    public static String ajc$inlineAccessFieldGet$com_dorrerel_xchxct_aop_SingleClickAspect$com_dorrerel_xchxct_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect) {
        return aspect.mLastTag;
    }

    public static void ajc$inlineAccessFieldSet$com_dorrerel_xchxct_aop_SingleClickAspect$com_dorrerel_xchxct_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect, String value) {
        aspect.mLastTag = value;
    }
}
