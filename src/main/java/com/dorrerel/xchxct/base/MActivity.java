/*
 * Gives every screen a common lifecycle. onCreate sets the layout from getLayoutId(), binds the
 * @BindView fields and registers with EventBus, and only then calls initData, so subclasses can
 * already use their views and receive events there. onDestroy undoes the registration, drops
 * posted runnables and closes the loading dialog.
 */
package com.dorrerel.xchxct.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.app.ComponentActivity;

import butterknife.ButterKnife;

import com.base.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base screen: sets the layout, binds the views, registers the screen's @Subscribe methods, then
 * calls initData().
 */
public abstract class MActivity extends ComponentActivity implements View.OnClickListener {
    /**
     * Bound to the main looper, so runnables passed to postDelayed run on the UI thread whatever
     * thread posted them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // 没有 @Subscribe 方法的页面不接收事件
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removes every pending runnable from postDelayed, so none of them runs after the screen
        // is gone.
        handler.removeCallbacksAndMessages(null);
        hideDialog();
        super.onDestroy();
    }

    /**
     * Sends each view's clicks to this screen's onClick, which tells them apart by comparing the
     * view.
     */
    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public Context getContext() {
        return this;
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    /** 加载框；可在任何线程调用 */
    public void showDialog(String message) {
        runOnUiThread(() -> {
            // Runs at once here because this block is already on the UI thread, so the old dialog
            // closes before the field is replaced and two dialogs never stack.
            hideDialog();
            loadingDialog = ProgressDialog.show(this, null, message);
        });
    }

    public void hideDialog() {
        runOnUiThread(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        });
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }
}
