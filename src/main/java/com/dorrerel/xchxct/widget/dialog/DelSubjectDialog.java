/*
 * Builds the confirmation for removing a question from the wrong-answer book, using the shared
 * confirm layout.
 */
package com.dorrerel.xchxct.widget.dialog;

import android.content.Context;

import com.base.BaseDialog;
import com.dorrerel.xchxct.R;

/** 从错题本移除确认 */
public final class DelSubjectDialog {

    public interface OnListener {
        void delSubject(BaseDialog dialog);
    }

    public static final class Builder extends BaseDialog.Builder {
        private OnListener listener;

        public Builder(Context context) {
            super(context, R.layout.dialog_confirm);
            // The lambda reads listener only when the button is tapped, so setListener may be
            // called after construction but must be called before that tap; the listener receives
            // the dialog and must dismiss it itself.
            setConfirm("确定把这道题从错题本中移除吗？", "取消", "移除", () -> listener.delSubject(dialog));
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
