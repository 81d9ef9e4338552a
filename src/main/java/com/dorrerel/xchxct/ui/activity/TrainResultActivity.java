/*
 * Shows how many questions a practice round got right and wrong, read from the extras that start()
 * puts in the intent; a missing extra shows 0.
 */
package com.dorrerel.xchxct.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrerel.xchxct.R;
import com.dorrerel.xchxct.base.MActivity;

/** 练习结果：本次练习答对、答错的题数 */
public class TrainResultActivity extends MActivity {
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_wrong)
    TextView tv_wrong;
    @BindView(R.id.tv_back)
    TextView tv_back;

    public static void start(Context context, int rightNum, int wrongNum) {
        Intent intent = new Intent(context, TrainResultActivity.class);
        intent.putExtra("rightNum", rightNum);
        intent.putExtra("wrongNum", wrongNum);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_result;
    }

    @Override
    protected void initData() {
        tv_right.setText("答对 " + getIntent().getIntExtra("rightNum", 0) + " 题");
        tv_wrong.setText("答错 " + getIntent().getIntExtra("wrongNum", 0) + " 题");
        setOnClickListener(tv_back);
    }

    @Override
    public void onClick(View view) {
        // Only tv_back is wired to this listener, so any click here means going back.
        finish();
    }
}
