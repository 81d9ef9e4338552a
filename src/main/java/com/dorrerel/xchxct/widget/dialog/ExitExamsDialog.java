/*
 * Confirmation before leaving a mock exam: it counts replies with HandExamsDialog's helpers and
 * calls OnListener.onRight with the dialog when the leave action runs.
 */
package com.dorrerel.xchxct.widget.dialog;

import android.content.Context;

import com.base.BaseDialog;
import com.dorrerel.xchxct.R;
import com.dorrerel.xchxct.entity.SubjectEntity;

import java.util.List;

/** 退出考试确认 */
public final class ExitExamsDialog {

    public interface OnListener {
        void onRight(BaseDialog dialog);
    }

    public static final class Builder extends BaseDialog.Builder {
        private OnListener listener;

        public Builder(Context context, List<SubjectEntity> list, String examinationType) {
            super(context, R.layout.dialog_confirm);
            int answered = HandExamsDialog.answeredCount(list);
            // Unanswered is the list size minus answered, so 100 questions with 37 replies show 63
            // left. The listener is read only when the action runs.
            setConfirm(HandExamsDialog.examName(examinationType) + "模拟考试\n已答 " + answered + " 题，还有 "
                    + (list.size() - answered) + " 题未答，确定退出考试吗？", "继续考试", "退出", () -> listener.onRight(dialog));
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
