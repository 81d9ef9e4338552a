/*
 * Gives the app a dialog without a title bar, plus a Builder that creates one on a layout at
 * construction, looks up its views and shows it. Subclasses fill the views in their own
 * constructor, after the layout is set, and callers then call show().
 */
package com.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorrerel.xchxct.R;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Must run before any content is set; the Builder calls setContentView only after this
        // constructor returns, which keeps that order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Builds a dialog on a layout; subclasses fill in its views and listeners. */
    public static class Builder {
        protected final Context context;
        protected final BaseDialog dialog;

        public Builder(Context context, int layoutId) {
            this.context = context;
            dialog = new BaseDialog(context);
            dialog.setContentView(layoutId);
        }

        /**
         * The return type is inferred where the method is called, so asking for the wrong view
         * type fails there with a ClassCastException.
         */
        public <V extends View> V findViewById(int id) {
            return dialog.findViewById(id);
        }

        /** Fills R.layout.dialog_confirm: the cancel button closes, the confirm button runs onConfirm. */
        protected void setConfirm(CharSequence message, String cancel, String confirm, Runnable onConfirm) {
            ((TextView) findViewById(R.id.tv_message)).setText(message);
            TextView cancelView = findViewById(R.id.tv_cancel);
            cancelView.setText(cancel);
            cancelView.setOnClickListener(v -> dialog.dismiss());
            TextView confirmView = findViewById(R.id.tv_confirm);
            confirmView.setText(confirm);
            // The confirm button does not dismiss the dialog; closing it is left to onConfirm.
            confirmView.setOnClickListener(v -> onConfirm.run());
        }

        public BaseDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
