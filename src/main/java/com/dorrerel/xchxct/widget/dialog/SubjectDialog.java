/*
 * Shows a grid of question numbers for moving around a practice or exam session. The header shows
 * counts passed in by the caller. Each cell is coloured from its entity's reply and answer, and a
 * tap reports the zero-based position through goPos. In exam mode a hand-in button recomputes the
 * score from the list itself. The adapter reads the list when cells are drawn, so the colours
 * follow the replies as they stand at that moment.
 */
package com.dorrerel.xchxct.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.base.BaseDialog;
import com.dorrerel.xchxct.R;
import com.dorrerel.xchxct.entity.SubjectEntity;

import java.util.List;

/** 题目列表：按作答情况着色的题号，点题号跳到该题；考试时可交卷 */
public final class SubjectDialog {

    public interface OnListener {
        void handExams(BaseDialog dialog, int score, int rightNum);

        void goPos(BaseDialog dialog, int pos);
    }

    public static final class Builder extends BaseDialog.Builder {
        private OnListener listener;

        public Builder(Context context, List<SubjectEntity> list, int driveType, int totalNum, int currentNum, int wrongNum, int rightNum) {
            super(context, R.layout.dialog_subject);
            ((TextView) findViewById(R.id.tv_count)).setText("答对 " + rightNum + "  答错 " + wrongNum + "    " + currentNum + "/" + totalNum);
            View hand = findViewById(R.id.tv_hand);
            // The hand-in button appears only for driveType 3. Other values hide it without
            // reserving space.
            hand.setVisibility(3 == driveType ? View.VISIBLE : View.GONE);
            hand.setOnClickListener(v -> {
                // The right count is recounted from the list rather than taken from the rightNum
                // argument, which only feeds the header.
                int right = HandExamsDialog.rightCount(list);
                listener.handExams(dialog, HandExamsDialog.score(right, list.size()), right);
            });

            GridView gridView = findViewById(R.id.gv_subject);
            gridView.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return list.size();
                }

                @Override
                public Object getItem(int position) {
                    return list.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A recycled cell keeps its old state, so every property is set again below
                    // for each position.
                    TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
                    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 96));
                    view.setGravity(Gravity.CENTER);
                    view.setText(String.valueOf(position + 1));
                    String reply = list.get(position).getReply();
                    // 当前题蓝色，答对绿色，答错红色，未答灰色
                    int color = position + 1 == currentNum ? 0xFF1E88E5 : TextUtils.isEmpty(reply) ? 0xFFEEEEEE
                            : reply.equals(list.get(position).getAnswer()) ? 0xFF43A047 : 0xFFE53935;
                    view.setBackgroundColor(color);
                    // Only the unanswered fill gets dark text; every other fill gets white.
                    view.setTextColor(color == 0xFFEEEEEE ? Color.DKGRAY : Color.WHITE);
                    return view;
                }
            });
            gridView.setOnItemClickListener((parent, view, position, id) -> listener.goPos(dialog, position));
            // currentNum is one-based while grid positions are zero-based, so currentNum 5 scrolls
            // to index 4.
            gridView.setSelection(currentNum - 1);
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
