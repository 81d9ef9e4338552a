/*
 * Callbacks for an interstitial ad appearing and later being closed.
 */
package com.leon.core.listener;

/** 插屏广告的显示与关闭 */
public interface OnAdChaPingLooperListener {
    void onAdShow();

    void onAdClose();
}
