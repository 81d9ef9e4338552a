package com.leon.core.ad;

import android.app.Activity;
import android.app.AlertDialog;

import com.leon.core.listener.OnAdChaPingLooperListener;

/**
 * Stand-in for the ad network's interstitial (插屏广告): a plain dialog in the ad's place. It calls
 * onAdShow when it shows and onAdClose when it is closed. No ad is fetched.
 */
public class AdChaPingLooperUtils {
    private static final AdChaPingLooperUtils INSTANCE = new AdChaPingLooperUtils();

    public static AdChaPingLooperUtils getInstance() {
        return INSTANCE;
    }

    public void showAD(Activity activity, String adId, OnAdChaPingLooperListener listener) {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("插屏广告 " + adId)
                .setPositiveButton("关闭", null)
                .create();
        dialog.setOnShowListener(d -> listener.onAdShow());
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
    }
}
