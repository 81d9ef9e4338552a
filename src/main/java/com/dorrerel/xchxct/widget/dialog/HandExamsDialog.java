/*
 * Confirms handing in a mock exam and holds static counting helpers that ExitExamsDialog and
 * SubjectDialog also call. The builder counts answered and right questions once, when it is built.
 * The hand-in action then reports the score, the right count and an unanswered flag through
 * OnListener.
 */
package com.dorrerel.xchxct.widget.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.base.BaseDialog;
import com.dorrerel.xchxct.R;
import com.dorrerel.xchxct.entity.SubjectEntity;
import com.dorrerel.xchxct.helper.Utils;
import com.leon.core.utils.SPUtils;

import java.util.List;

/** 交卷确认 */
public final class HandExamsDialog {

    public interface OnListener {
        /** @param type 0 全部已答，1 还有未答的题 */
        void handExams(BaseDialog dialog, int score, int rightNum, int type);
    }

    /** 答对的题数 */
    static int rightCount(List<SubjectEntity> list) {
        int count = 0;
        for (SubjectEntity entity : list) {
            // A reply counts as right only when it equals the answer string exactly, so an empty
            // or null reply is never right.
            if (!TextUtils.isEmpty(entity.getReply()) && entity.getReply().equals(entity.getAnswer())) {
                count++;
            }
        }
        return count;
    }

    /** 已答的题数 */
    static int answeredCount(List<SubjectEntity> list) {
        int count = 0;
        for (SubjectEntity entity : list) {
            if (!TextUtils.isEmpty(entity.getReply())) {
                count++;
            }
        }
        return count;
    }

    /** 百分制得分：科目一 100 题每题 1 分，科目四 50 题每题 2 分 */
    static int score(int rightNum, int total) {
        // Integer division rounds down: 11 right of 12 gives 1100 / 12 = 91. An empty list gives 0
        // instead of dividing by zero.
        return total == 0 ? 0 : rightNum * 100 / total;
    }

    static String examName(String examinationType) {
        // Any value other than "k4", null included, gets the 科目一 name.
        return "k4".equals(examinationType) ? "科目四" : "科目一";
    }

    public static final class Builder extends BaseDialog.Builder {
        private OnListener listener;

        public Builder(Context context, List<SubjectEntity> list, long surplusTime, String examinationType) {
            super(context, R.layout.dialog_confirm);
            int answered = answeredCount(list);
            int rightNum = rightCount(list);
            setConfirm(examName(examinationType) + "模拟考试\n已答 " + answered + " 题，未答 " + (list.size() - answered)
                            + " 题，答错 " + SPUtils.getInstance(context).getExamsWrongCount() + " 题\n剩余时间 "
                            + Utils.formatTimeHourMinute(surplusTime) + "\n确定交卷吗？", "继续答题", "交卷",
                    () -> listener.handExams(dialog, score(rightNum, list.size()), rightNum, answered < list.size() ? 1 : 0));
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
