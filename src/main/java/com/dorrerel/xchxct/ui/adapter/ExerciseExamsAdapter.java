/*
 * Shows one question per banner page and lets the user answer it in place. onBindView rebuilds the
 * page from its SubjectEntity every time. A tap changes the entity's options or reply and then
 * calls onBindView again on the same holder, so the entity holds all the state. answer saves
 * through DbHelper, posts ExamsOptionsClickEvent and tells the AnswerCallback the next page and
 * whether to move there.
 */
package com.dorrerel.xchxct.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.base.toast.ToastUtils;
import com.db.DbHelper;
import com.dorrerel.xchxct.R;
import com.dorrerel.xchxct.entity.OptionEntity;
import com.dorrerel.xchxct.entity.SubjectEntity;
import com.dorrerel.xchxct.event.ExamsOptionsClickEvent;
import com.youth.banner.adapter.BannerAdapter;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 答题页：一页一道题。判断题和单选题点选项即作答；多选题可选多个，点“确定”作答。
 * 已作答的题显示作答结果，不能再答。
 */
public class ExerciseExamsAdapter extends BannerAdapter<SubjectEntity, ExerciseExamsAdapter.ViewHolder> {
    /**
     * Before answering, a selected option is blue and the others are dark. After answering, every
     * correct option is green, a selected wrong one is red and the rest are dark.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#212121");
    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
    private static final int COLOR_RIGHT = Color.parseColor("#43A047");
    private static final int COLOR_WRONG = Color.parseColor("#E53935");

    private final Context context;
    /** 练习类型, 1：顺序练习  2：错题练习  3：模拟考试 */
    private final int driveType;
    /**
     * Optional: when it is null, answers are still saved and the event is still posted.
     */
    private AnswerCallback answerCallback;

    public interface AnswerCallback {
        /**
         * @param pos    下一题的位置
         * @param isWrong 是否答错
         * @param isAuto 是否自动跳到下一题
         */
        void onAnswer(int pos, boolean isWrong, boolean isAuto);
    }

    public ExerciseExamsAdapter(List<SubjectEntity> datas, Context context, int driveType) {
        super(datas);
        this.context = context;
        this.driveType = driveType;
    }

    public void setAnswerCallback(AnswerCallback answerCallback) {
        this.answerCallback = answerCallback;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exercise_exams, parent, false));
    }

    /**
     * Clears and re-adds the option views on every call, because holders are reused across pages
     * and after each tap.
     */
    @Override
    public void onBindView(ViewHolder holder, SubjectEntity entity, int position, int size) {
        // Only "1" and "2" get their own labels; any other value, null included, is shown as 多选题,
        // but the confirm button appears only for "3".
        String type = "1".equals(entity.getType()) ? "判断题" : "2".equals(entity.getType()) ? "单选题" : "多选题";
        // position + 1 is added as a number before the text, so page 0 reads "1. 【判断题】…".
        holder.tv_subject.setText(position + 1 + ". 【" + type + "】" + entity.getSubjectMatter());
        showMedia(holder, entity.getFileUrl());

        boolean answered = !TextUtils.isEmpty(entity.getReply());
        holder.ll_options.removeAllViews();
        for (OptionEntity option : entity.getOptionEntity()) {
            TextView optionView = new TextView(context);
            optionView.setText(option.getKey() + "、" + option.getText());
            optionView.setTextSize(16);
            optionView.setPadding(0, 24, 0, 24);
            // Example: the answer is "A" and the user tapped B. A is green because its rightKey is
            // non-empty, B is red, and C and D stay dark.
            optionView.setTextColor(!answered ? (option.isSelected() ? COLOR_SELECTED : COLOR_NORMAL)
                    : !TextUtils.isEmpty(option.getRightKey()) ? COLOR_RIGHT : option.isSelected() ? COLOR_WRONG : COLOR_NORMAL);
            // Answered questions get no listeners, which is what makes an answer final.
            if (!answered) {
                optionView.setOnClickListener(v -> onOptionClick(holder, entity, option, position));
            }
            holder.ll_options.addView(optionView);
        }

        holder.tv_confirm.setVisibility(!answered && "3".equals(entity.getType()) ? View.VISIBLE : View.GONE);
        holder.tv_confirm.setOnClickListener(v -> {
            // Keys are collected in option-list order, not tap order, so tapping C and then A
            // still gives "A、C" for the comparison in answer.
            List<String> keys = new ArrayList<>();
            for (OptionEntity option : entity.getOptionEntity()) {
                if (option.isSelected()) {
                    keys.add(option.getKey());
                }
            }
            if (keys.isEmpty()) {
                ToastUtils.show("请先选择答案");
                return;
            }
            answer(holder, entity, TextUtils.join("、", keys), position);
        });

        // 考试时不显示解析
        holder.tv_explains.setVisibility(answered && 3 != driveType ? View.VISIBLE : View.GONE);
        // A null explanation shows as nothing after 解析：. The text is set even while the view is
        // hidden.
        holder.tv_explains.setText("答案：" + entity.getAnswer() + "\n解析：" + (entity.getExplains() == null ? "" : entity.getExplains()));
    }

    /**
     * Multiple choice only toggles the option and redraws; the other types select the tapped
     * option and answer at once.
     */
    private void onOptionClick(ViewHolder holder, SubjectEntity entity, OptionEntity option, int position) {
        if ("3".equals(entity.getType())) {
            option.setSelected(!option.isSelected());
            onBindView(holder, entity, position, getRealCount());
            return;
        }
        option.setSelected(true);
        answer(holder, entity, option.getKey(), position);
    }

    /** 作答：保存答案，答错的进错题本，通知页面 */
    private void answer(ViewHolder holder, SubjectEntity entity, String reply, int position) {
        entity.setReply(reply);
        // The reply must match exactly, and a null answer makes every reply count as wrong.
        boolean isWrong = !reply.equals(entity.getAnswer());
        for (OptionEntity option : entity.getOptionEntity()) {
            option.setAnswered(true);
        }
        if (isWrong) {
            // Only ever set to true here, so a question that was answered wrong once stays marked.
            entity.setIsWrongSubject(true);
        }
        DbHelper.getInstance().getSubjectDbManager().insertOrReplace(entity);
        // Redraws the page in its answered form, with the result colours, no listeners and no
        // confirm button.
        onBindView(holder, entity, position, getRealCount());

        EventBus.getDefault().post(new ExamsOptionsClickEvent());
        if (answerCallback != null) {
            // 答对（考试时答完）自动跳到下一题
            boolean hasNext = position + 1 < getRealCount();
            // pos is position + 1 even on the last page, where it equals the item count. For
            // driveType 3 any answer moves on automatically; otherwise only a right one does. On
            // question 100 of 100, at position 99, hasNext is false, so isAuto is false.
            answerCallback.onAnswer(position + 1, isWrong, hasNext && (3 == driveType || !isWrong));
        }
    }

    /**
     * Shows a video when the url ends in ".mp4", an image for any other non-empty url, and neither
     * for null or empty.
     */
    private void showMedia(ViewHolder holder, String url) {
        boolean isVideo = url != null && url.endsWith(".mp4");
        holder.jz_video.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        holder.iv_picture.setVisibility(!isVideo && !TextUtils.isEmpty(url) ? View.VISIBLE : View.GONE);
        holder.iv_picture.setImageDrawable(null);
        // The tag records the url this view now wants, and the download's callback checks it, so a
        // reused holder never shows an earlier page's picture.
        holder.iv_picture.setTag(url);
        if (isVideo) {
            holder.jz_video.setUp(url, "");
        } else if (!TextUtils.isEmpty(url)) {
            ImageView imageView = holder.iv_picture;
            // Downloads on a new thread at every bind, with no cache, and sets the bitmap back on
            // the UI thread through post.
            new Thread(() -> {
                try (InputStream in = new URL(url).openStream()) {
                    android.graphics.Bitmap bitmap = BitmapFactory.decodeStream(in);
                    imageView.post(() -> {
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    // A failed download is only logged, and the picture stays empty.
                    Log.w("exercise_exams", "picture " + url, e);
                }
            }).start();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_subject)
        TextView tv_subject;
        @BindView(R.id.iv_picture)
        ImageView iv_picture;
        @BindView(R.id.jz_video)
        JzvdStd jz_video;
        @BindView(R.id.ll_options)
        LinearLayout ll_options;
        @BindView(R.id.tv_confirm)
        TextView tv_confirm;
        @BindView(R.id.tv_explains)
        TextView tv_explains;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
