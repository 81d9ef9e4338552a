/*
 * Shows an exam result from the intent extras that start() sets. initData reads the score, the
 * right and wrong counts and the duration; the exam and question types are carried along unread
 * until retry. Both buttons finish the screen, and the retry button first reopens
 * DriveExamsActivity with the same types.
 */
package com.dorrerel.xchxct.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrerel.xchxct.R;
import com.dorrerel.xchxct.base.MActivity;

/** 考试结果：得分、是否合格、答对答错题数、用时，可再考一次 */
public class ExamsResult2Activity extends MActivity {
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.tv_again)
    TextView tv_again;
    @BindView(R.id.tv_back)
    TextView tv_back;

    public static void start(Context context, int score, int rightNum, int wrongNum, String examinationType, String questType, String duration) {
        Intent intent = new Intent(context, ExamsResult2Activity.class);
        intent.putExtra("score", score);
        intent.putExtra("rightNum", rightNum);
        intent.putExtra("wrongNum", wrongNum);
        intent.putExtra("examinationType", examinationType);
        intent.putExtra("questType", questType);
        intent.putExtra("duration", duration);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exams_result;
    }

    @Override
    protected void initData() {
        // A missing extra reads as 0, so the screen then shows 0分 and 不合格.
        int score = getIntent().getIntExtra("score", 0);
        tv_score.setText(score + "分");
        // The pass mark of 90 is inclusive: 90 shows 合格 in green, while 89 shows 不合格 in red.
        tv_state.setText(score >= 90 ? "合格" : "不合格");
        tv_state.setTextColor(Color.parseColor(score >= 90 ? "#43A047" : "#E53935"));
        tv_detail.setText("答对 " + getIntent().getIntExtra("rightNum", 0) + " 题\n答错 " + getIntent().getIntExtra("wrongNum", 0)
                + " 题\n用时 " + getIntent().getStringExtra("duration"));
        setOnClickListener(tv_again, tv_back);
    }

    @Override
    public void onClick(View view) {
        if (view == tv_again) {
            DriveExamsActivity.start(this, getIntent().getStringExtra("examinationType"), getIntent().getStringExtra("questType"), 3, 0);
        }
        // Runs for either button, so after a retry the new exam replaces this screen instead of
        // sitting on top of it.
        finish();
    }
}
