/*
 * Pairs an ad slot id with its display interval in seconds; both are fixed at construction and
 * looked up by id through CommonDataHelper.
 */
package com.dorrerel.xchxct.entity;

/** 广告位配置 */
public class AdvertConfEntity {
    private int id;
    /** 广告展示间隔，秒 */
    private long adOpenTimeSeconds;

    public AdvertConfEntity(int id, long adOpenTimeSeconds) {
        this.id = id;
        this.adOpenTimeSeconds = adOpenTimeSeconds;
    }

    public int getId() {
        return id;
    }

    public long getAdOpenTimeSeconds() {
        return adOpenTimeSeconds;
    }
}
