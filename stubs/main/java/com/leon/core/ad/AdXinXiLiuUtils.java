package com.leon.core.ad;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrerel.xchxct.event.HideAdEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the ad network's feed ad (信息流广告): a plain view in the container; tapping it
 * closes it and posts HideAdEvent. No ad is fetched.
 */
public class AdXinXiLiuUtils {
    private static final AdXinXiLiuUtils INSTANCE = new AdXinXiLiuUtils();

    public static AdXinXiLiuUtils getInstance() {
        return INSTANCE;
    }

    public void showAd(Activity activity, String adId, FrameLayout container) {
        TextView adView = new TextView(activity);
        adView.setText("信息流广告 " + adId + "  ✕ 关闭");
        adView.setBackgroundColor(Color.parseColor("#FFF3E0"));
        adView.setTextColor(Color.parseColor("#5D4037"));
        adView.setPadding(24, 24, 24, 24);
        adView.setOnClickListener(v -> {
            container.removeView(adView);
            EventBus.getDefault().post(new HideAdEvent());
        });
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(android.view.View.VISIBLE);
    }
}
