/*
 * Runs one driving-theory question session in one of three modes, picked by the driveType extra:
 * sequential practice (1), review of wrong questions (2) and a timed mock exam (3). Questions come
 * either from the server through HttpUtils or from local database tables. Server questions have
 * their numeric answer codes mapped to letters and their options joined into one string, and
 * setSubjectData then merges saved replies, builds option objects with parseData and hands the
 * list to the Banner pager. The adapter's answer callback, the page listener and the list,
 * hand-in, exit and delete dialogs all read and move currentSelectedPos and the right and wrong
 * counters. Network results reach the main thread through MyHandler messages or posted runnables,
 * a 45-minute countdown feeds surplusTime in exam mode, and a one-second Timer posts an
 * interstitial-ad event on the EventBus.
 */
package com.dorrerel.xchxct.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.base.BaseDialog;
import com.base.toast.ToastUtils;
import com.db.DbHelper;
import com.dorrerel.xchxct.AppApplication;
import com.dorrerel.xchxct.R;
import com.dorrerel.xchxct.aop.SingleClick;
import com.dorrerel.xchxct.aop.SingleClickAspect;
import com.dorrerel.xchxct.base.MActivity;
import com.dorrerel.xchxct.entity.AdvertConfEntity;
import com.dorrerel.xchxct.entity.ExamsEntity;
import com.dorrerel.xchxct.entity.OptionEntity;
import com.dorrerel.xchxct.entity.SubjectEntity;
import com.dorrerel.xchxct.entity.SubjectTextEntity;
import com.dorrerel.xchxct.event.ExamsOptionsClickEvent;
import com.dorrerel.xchxct.event.HideAdEvent;
import com.dorrerel.xchxct.helper.CommonDataHelper;
import com.dorrerel.xchxct.helper.Timber;
import com.dorrerel.xchxct.helper.Utils;
import com.dorrerel.xchxct.helper.countdown.CountDownTimerSupport;
import com.dorrerel.xchxct.helper.countdown.OnCountDownTimerListener;
import com.dorrerel.xchxct.ui.adapter.ExerciseExamsAdapter;
import com.dorrerel.xchxct.widget.dialog.DelSubjectDialog;
import com.dorrerel.xchxct.widget.dialog.ExitExamsDialog;
import com.dorrerel.xchxct.widget.dialog.HandExamsDialog;
import com.dorrerel.xchxct.widget.dialog.SubjectDialog;
import com.leon.core.ad.AdChaPingLooperUtils;
import com.leon.core.ad.AdXinXiLiuUtils;
import com.leon.core.event.ExamIntervalAdEvent;
import com.leon.core.listener.OnAdChaPingLooperListener;
import com.leon.core.listener.OnHttpListener;
import com.leon.core.model.Subject;
import com.leon.core.result.SubjectResult;
import com.leon.core.utils.DBUtils;
import com.leon.core.utils.GsonUtil;
import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.SPUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * The lambdas, network listeners, Timer task, EventBus subscribers and the static click dispatch
 * below all read and write the same instance fields, so a field changed in one path is seen by the
 * others.
 */
public class DriveExamsActivity extends MActivity {
    @BindView(R.id.tv_countdown)
TextView tv_countdown;
    /**
     * Hand-in label, made visible in exam mode and hidden in review mode.
     */
    @BindView(R.id.tv_jj)
TextView tv_jj;
    @BindView(R.id.rl_back)
RelativeLayout rl_back;
    @BindView(R.id.ll_bottom)
LinearLayout ll_bottom;
    /**
     * Tagged "1", "2" or "3" by mode; it hands in the exam in mode 3, removes the current wrong
     * question in mode 2 and is hidden in mode 1.
     */
    @BindView(R.id.rl_jj_sc)
RelativeLayout rl_jj_sc;
    /**
     * Delete icon, shown in review mode and hidden again by setSubjectData when no questions
     * remain.
     */
    @BindView(R.id.iv_sc)
ImageView iv_sc;
    @BindView(R.id.collect_layout)
    LinearLayout collect_layout;
    @BindView(R.id.collect_iv)
    ImageView collect_iv;
    @BindView(R.id.tv_current_num)
TextView tv_current_num;
    @BindView(R.id.tv_total_num)
TextView tv_total_num;
    @BindView(R.id.ll_end)
LinearLayout ll_end;
    @BindView(R.id.banner_view)
Banner banner_view;
    @BindView(R.id.tv_right_num)
TextView tv_right_num;
    @BindView(R.id.tv_wrong_num)
TextView tv_wrong_num;

    /** 练习类型, 1：顺序练习  2：错题练习  3：模拟考试 */
    private int driveType = 1;
    /**
     * Zero-based index of the page on screen; the counter shows it plus one, and the collect,
     * delete and list-jump paths all index subjectEntities with it.
     */
    private int currentSelectedPos = 0;
    private int curPage = 1;
    /** 答对数量 */
    private int rightNum;
    /** 答错数量 */
    private int wrongNum;
    /** 答对数量 */
    private int rRightNum;
    /** 答错数量 */
    private int wWrongNum;
    /** 剩余的考试时间，毫秒数 */
    long surplusTime;

    /**
     * Exam category passed by the caller; it filters saved rows, is stored on each new question
     * and enables the 50-question limit when it equals "k4".
     */
    String examinationType;
    /**
     * Kept as a string but parsed with Integer.parseInt for the practice requests, so a
     * non-numeric value throws NumberFormatException there.
     */
    String questType;

    /**
     * Replaced as a whole by getTotal, getAllSubject and the review reloads, so code must read the
     * field again rather than hold an older list.
     */
    private List<SubjectEntity> subjectEntities;
    /**
     * Built once in initData with the first, empty list; later data reaches the pager through
     * banner_view.setDatas.
     */
    ExerciseExamsAdapter adapter;

    /**
     * Count shown after the slash; set from the server size, the cached list, the filtered review
     * list or the 50-question limit.
     */
    int totalNum;
    /**
     * Created only in exam mode by countdown, so it stays null in the other modes and callers
     * check it first.
     */
    CountDownTimerSupport timerSupport;

    /**
     * Holds the feed ad; hidden by HideAdEvent and on resume once the market-comment flag is set.
     */
    @BindView(R.id.banner_container)
    FrameLayout mBannerContainer;
    /**
     * Subscription from intervalExecution, disposed by stopViewExecution in onDestroy.
     */
    private Disposable viewDisposable;

    /**
     * Created during construction on the main thread, so the no-argument Handler constructor binds
     * it to the main looper and its messages run there.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * 广告轮播间隔
     */
    private final int TASK_MAX = SPUtils.getInstance(this).getExamsDriveShowSecond();
    /**
     * 定时器要执行的次数
     */
    private int taskCount;
    /**
     * 定时器
     */
    private Timer timer;
    /**
     * 定时执行的任务
     */
    private TimerTask task;
    /** 插屏广告是否关闭 */
    private boolean isChaPingLooperAdClose = true;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_drive_exams;
    }

    /**
     * Packs the four extras that initData reads back; driveType picks the mode and
     * currentSelectedPos the first page.
     */
    public static void start(Context context, String examinationType, String questType, int driveType, int currentSelectedPos) {
        Intent intent = new Intent(context, DriveExamsActivity.class);
        intent.putExtra("examinationType", examinationType);
        intent.putExtra("questType", questType);
        intent.putExtra("driveType", driveType);
        intent.putExtra("currentSelectedPos", currentSelectedPos);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so it is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Registers this screen with the application object; onDestroy removes it again.
        AppApplication.getInstance().addDriveExamsActivity(this);
        examinationType = getIntent().getStringExtra("examinationType");
        questType = getIntent().getStringExtra("questType");
        // A missing driveType falls back to 1 (practice) and a missing position to 0.
        driveType = getIntent().getIntExtra("driveType", 1);
        currentSelectedPos = getIntent().getIntExtra("currentSelectedPos", 0);
        // INVISIBLE rather than GONE keeps the collect button's space in the layout for the modes
        // that hide it.
        collect_layout.setVisibility(driveType == 3 ? View.VISIBLE : View.INVISIBLE);
        Log.e("drive_exams_aty", "examinationType: " + examinationType + " , questType: " + questType + " , driveType: " + driveType + " , currentSelectedPos: " + currentSelectedPos);

        subjectEntities = new ArrayList<>();
        // These three views route through onClick and its single-click check, not through
        // @OnClick.
        setOnClickListener(rl_back, ll_end, rl_jj_sc);

        // Sets the header by mode: practice shows no title and no right button, review shows a
        // bold title with the delete icon and no bottom bar, exam shows the starting countdown
        // text with the hand-in label.
        if (1 == driveType) {
            rl_jj_sc.setTag("1");
            rl_jj_sc.setVisibility(View.GONE);
            tv_countdown.setText("");
            ll_bottom.setVisibility(View.VISIBLE);
        } else if (2 == driveType) {
            rl_jj_sc.setTag("2");
            tv_countdown.setText("错题");
            tv_countdown.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            rl_jj_sc.setVisibility(View.VISIBLE);
            iv_sc.setVisibility(View.VISIBLE);
            tv_jj.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        } else {
            rl_jj_sc.setTag("3");
            tv_countdown.setText("倒计时45:00");
            tv_countdown.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rl_jj_sc.setVisibility(View.VISIBLE);
            iv_sc.setVisibility(View.GONE);
            tv_jj.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
        }

        // The view-interval subscription starts in practice and review, never in exam mode.
        if (3 != driveType) {
            intervalExecution();
        }

        // The adapter gets the mode so it can render questions for practice, review or exam.
        adapter = new ExerciseExamsAdapter(subjectEntities, getContext(), driveType);
        // Each answer bumps both counter pairs, so rightNum and wrongNum grow from their saved-row
        // totals while rRightNum and wWrongNum count only answers given since this screen opened.
        adapter.setAnswerCallback((int pos, boolean isWrong, boolean isAuto) -> {
            if (isWrong) {
                wrongNum += 1;
                wWrongNum += 1;
            } else {
                rightNum += 1;
                rRightNum += 1;
            }

            // Exam mode shows the per-session counters, the other modes show the totals that
            // include saved progress.
            if (3 == driveType) {
                tv_right_num.setText(String.valueOf(rRightNum));
                tv_wrong_num.setText(String.valueOf(wWrongNum));
            } else {
                tv_right_num.setText(String.valueOf(rightNum));
                tv_wrong_num.setText(String.valueOf(wrongNum));
            }

            // When the adapter reports an automatic move, the page switches 300 ms later so the
            // answer feedback stays visible first; pos is the target page, shown as pos + 1.
            postDelayed(() -> {
                if (isAuto) {
                    currentSelectedPos = pos;
                    tv_current_num.setText(String.valueOf(pos + 1));
                    banner_view.setCurrentItem(currentSelectedPos, false);
                }
            }, 300);

        });

        // Auto-looping is off so the pager moves only by user swipes or setCurrentItem; the
        // lifecycle observer ties the banner to this activity.
        banner_view.setAdapter(adapter, false)
                .isAutoLoop(false)
                .addBannerLifecycleObserver(this)
                .setIntercept(false).addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps currentSelectedPos and the page counter in step with swipes, then
                        // refreshes the collect icon for the new question.
                        currentSelectedPos = position;
                        tv_current_num.setText(position + 1 + "");
                        SubjectEntity subjectEntity = subjectEntities.get(currentSelectedPos);
                        // Collect state is read from DBUtils for each newly selected question, so
                        // the icon matches stored data rather than an in-memory flag.
                        boolean isCollect = DBUtils.getInstance().isCollect(subjectEntity);
                        Log.e("drive_exams", "OnPageChangeListener isCollect " + isCollect + " , id " + subjectEntity.getTitleCode());
                        collect_iv.setImageDrawable(getResources().getDrawable(isCollect ? R.mipmap.icon_collect_selected : R.mipmap.icon_collect_normal));
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                })
                .setOnBannerListener((data, pos) -> {
                    SubjectEntity subjectResult = (SubjectEntity) data;
                    if (null == subjectResult) {
                        return;
                    }

                });

        // Practice first checks the server total against the cache, review reads wrong rows from
        // the local database and calls setSubjectData directly, and exam starts the countdown
        // before requesting its questions.
        if (1 == driveType) {
            getTotal();
        } else if (2 == driveType) {
            subjectEntities = getSubject(examinationType);
            subjectEntities = getWrongSubject(subjectEntities);

            // The review total is the number of rows still flagged wrong for this exam type.
            totalNum = subjectEntities.size();

            setSubjectData();

        } else if (3 == driveType) {
            countdown();
            getAllSubject(100);
        }

        // The interstitial timer runs only when the stored flag enables it, in every mode.
        if (SPUtils.getInstance(DriveExamsActivity.this).getExamsDriveAdShow()) {
            initExamIntervalTask();
        }

        // The feed ad is loaded into mBannerContainer with the id stored in SPUtils when that flag
        // is set.
        if (SPUtils.getInstance(DriveExamsActivity.this).getXinXiLiuAdShow()) {
            AdXinXiLiuUtils.getInstance().showAd(DriveExamsActivity.this,SPUtils.getInstance(DriveExamsActivity.this).getXinXiLiuAdId(),mBannerContainer);
        }
    }

    /**
     * Runs on the main thread; hides the feed-ad container unless it is already GONE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideAdEvent(HideAdEvent event) {
        if(mBannerContainer != null && mBannerContainer.getVisibility() != View.GONE){
            mBannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 收藏
     */
    @OnClick(R.id.collect_layout)
    public void collectClick() {
        // Calls DBUtils.collect and then reads isCollect again, so the icon shows whatever state
        // the database holds after the call.
        SubjectEntity entity = subjectEntities.get(currentSelectedPos);
        DBUtils.getInstance().collect(entity);
        boolean isCollect = DBUtils.getInstance().isCollect(entity);
        Log.d("drive_exams", "--------- 收藏 " + isCollect);
        collect_iv.setImageDrawable(getResources().getDrawable(isCollect ? R.mipmap.icon_collect_selected : R.mipmap.icon_collect_normal));
    }

    /**
     * 获取题库总数
     */
    private void getTotal() {

        // Fetches the bank for questType only to learn its size, then compares it with the cached
        // list. For example a server count of 1000 and a cache of 1000 reuses the cache without
        // parsing options again, while a cache of 998 fetches everything again through
        // getAllSubject.
        HttpUtils.getInstance().jiaZhaoTiKu(Integer.parseInt(questType), examinationType, new OnHttpListener() {
            @Override
            public void onSuccess(String s) {
                SubjectResult subjectResult = GsonUtil.stringToObject(s, SubjectResult.class);
                if (subjectResult != null){
                    // A null parse or a non-zero error code ends here with no message and no data
                    // on screen.
                    if (subjectResult.getError_code() == 0){
                        List<Subject> result = subjectResult.getResult();
                        int count = result.size();
                        if (driveType == 1){
                            // The cache table holds a single row, written by getAllSubject, whose
                            // string is the whole question list as JSON, so only row 0 is read.
                            List<SubjectTextEntity> subjectTextEntities = DbHelper.getInstance().getSubjectTextDbManager().loadAll();
                            if (subjectTextEntities != null && !subjectTextEntities.isEmpty()) {
                                String subjectTexts = subjectTextEntities.get(0).getStr();
                                Log.d("drive_exams_aty", subjectTexts);
                                if (!TextUtils.isEmpty(subjectTexts)) {
                                    List<SubjectEntity> sList = JSON.parseArray(subjectTexts, SubjectEntity.class);
                                    Log.e("drive_exams_aty", "sList " + (sList == null ? 0 : sList.size()));
                                    // Counts are the only check; a cache of the same size is used
                                    // as is.
                                    if (sList.size() != count) {
                                        Log.d("drive_exams_aty", "********* 1");
                                        getAllSubject(count);
                                    } else {
                                        Log.d("drive_exams_aty", "********* 2");
                                        totalNum = count;
                                        subjectEntities = sList;

                                        // setSubjectData touches views, so it is posted to the
                                        // main looper instead of running inside the listener.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                setSubjectData();
                                            }
                                        });
                                    }
                                } else {
                                    getAllSubject(count);
                                }
                            } else {
                                getAllSubject(count);
                            }
                        } else {
                            getAllSubject(count);
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable ex) {
                // Failures show the exception text as a toast, posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        toast(ex.toString());
                    }
                });

            }
        });

    }

    /**
     * 初始化插屏广告定时器
     */
    private void initExamIntervalTask() {
        // Counts seconds down from TASK_MAX on the Timer thread and posts an ExamIntervalAdEvent
        // each time it reaches zero. Ticks while an ad is open do not count, so with TASK_MAX 30
        // the next ad comes 30 counted seconds after the previous one closes.
        Log.e("pdf_interval", "TASK_MAX " + TASK_MAX);
        //定时任务的执行时间，实际要执行的次数是taskCount=TASK_MAX
        taskCount = TASK_MAX;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    boolean isRefresh = false;
                    // The flag is set by the ad listener; while it is false the countdown holds
                    // its current value.
                    if (isChaPingLooperAdClose) {
                        isRefresh = true;
                    }

                    if (isRefresh) {
                        //TASK_MAX如果等于10，这里会输出9-0，总共10次
                        taskCount--;
                        Log.d("pdf_interval", "taskCount " + taskCount);
                        if (taskCount == 0) {
                            //（TASK_MAX:10 -- 0）结束后重新赋值，方便下一次启动时间
                            taskCount = TASK_MAX;

                            // The subscriber runs on the main thread, so the ad is shown from
                            // there even though the event starts on the Timer thread.
                            EventBus.getDefault().post(new ExamIntervalAdEvent());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        //设置定时任务和任务执行时间间隔
        timer.schedule(task, 0, 1000);
    }

    /**
     * Shows the looping interstitial and flips isChaPingLooperAdClose on show and close, which
     * pauses and resumes the Timer countdown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void examIntervalAdEvent(ExamIntervalAdEvent event) {
        AdChaPingLooperUtils.getInstance().showAD(DriveExamsActivity.this, SPUtils.getInstance(DriveExamsActivity.this).getExamsDriveAdId(), new OnAdChaPingLooperListener(){
            @Override
            public void onAdShow() {
                //广告显示时，暂停计时
                isChaPingLooperAdClose = false;
            }

            @Override
            public void onAdClose() {
                isChaPingLooperAdClose = true;
            }
        });
    }

    // 单击事件判断
    private static Annotation onClickAnnotation;
    /**
     * Static description of onClick's execution, made once in the static block and reused for
     * every click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        // The Factory describes onClick by declaring type, name, parameter type and name, and void
        // return, which is what the advice later reads back as the click tag.
        Factory factory = new Factory("DriveExamsActivity.java", DriveExamsActivity.class);
        onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.dorrerel.xchxct.ui.activity.DriveExamsActivity", "android.view.View", "view", "", "void"), 441);
    }
    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = DriveExamsActivity.class.getDeclaredMethod("onClick", new Class[]{View.class}).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            onClickAdvice(this, view, joinPoint, singleClickAspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // rethrow lets any Throwable, checked or not, leave onClick unchanged without being
            // wrapped.
            throw rethrow(throwable);
        }
    }
    /**
     * Throttles clicks. A tag is built from the declaring type, method name and arguments, such as
     * "…DriveExamsActivity.onClick(<view>)", and the click runs when at least singleClick.value()
     * ms have passed since the last accepted click or the tag differs. For example, with a value
     * of 1000, a second tap on the same view 400 ms later only logs and toasts.
     */
    private static final void onClickAdvice(DriveExamsActivity driveExamsAty, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        CodeSignature codeSignature = (CodeSignature) proceedingJoinPoint.getSignature();
        String typeName = codeSignature.getDeclaringType().getName();
        StringBuilder builder = new StringBuilder(typeName + "." + codeSignature.getName());
        builder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object obj = args[i];
            if (i == 0) {
                builder.append(obj);
            } else {
                builder.append(", ").append(obj);
            }
        }
        String tag = builder.append(")").toString();
        // Last accepted time and tag live in the single aspect instance from aspectOf, so they are
        // shared by every method it guards.
        long lastTime = SingleClickAspect.ajc$inlineAccessFieldGet$com_dorrerel_xchxct_aop_SingleClickAspect$com_dorrerel_xchxct_aop_SingleClickAspect$mLastTime(singleClickAspect);
        long currentTimeMillis = System.currentTimeMillis();
        String lastTag = SingleClickAspect.ajc$inlineAccessFieldGet$com_dorrerel_xchxct_aop_SingleClickAspect$com_dorrerel_xchxct_aop_SingleClickAspect$mLastTag(singleClickAspect);
        // The view's string is part of the tag, so a tap on a different view passes at once even
        // inside the interval.
        if (currentTimeMillis - lastTime >= singleClick.value() || !tag.equals(lastTag)) {
            // Time and tag are stored before the body runs, so a quick repeat is blocked even if
            // the body is still working.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_dorrerel_xchxct_aop_SingleClickAspect$com_dorrerel_xchxct_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_dorrerel_xchxct_aop_SingleClickAspect$com_dorrerel_xchxct_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
            onClickBody(driveExamsAty, view, proceedingJoinPoint);
            return;
        }
        Timber.tag("SingleClick");
        Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
        ToastUtils.show("点的太快啦");
    }
    /**
     * Dispatches by view. Back opens the practice result with the session counts, closes review
     * mode or asks before leaving the exam; the end bar opens the question list; the right button
     * removes a wrong question in review or hands in the exam, and does nothing in practice, where
     * it is hidden.
     */
    private static final void onClickBody(DriveExamsActivity driveExamsAty, View view, JoinPoint joinPoint) {
        if (view == driveExamsAty.rl_back) {
            if (1 == driveExamsAty.driveType) {
                TrainResultActivity.start(driveExamsAty.getContext(), driveExamsAty.rRightNum, driveExamsAty.wWrongNum);
                driveExamsAty.finish();
            } else if (2 == driveExamsAty.driveType) {
                driveExamsAty.finish();
            } else {
                driveExamsAty.showExitExamsDialog();
            }
        } else if (view == driveExamsAty.ll_end) {
            driveExamsAty.showSubjectDialog();

        } else if (view == driveExamsAty.rl_jj_sc) {
            if (2 == driveExamsAty.driveType) {
                driveExamsAty.showDelTipsDialog();
            } else if (3 == driveExamsAty.driveType) {
                driveExamsAty.showHandExamsDialog();
            }
        }
    }

    // 不受检地抛出原异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * 显示结束考试提示弹框
     */
    private void showHandExamsDialog() {
        // Copies items 0 to getRealCount() - 1 from the adapter, so the dialog sees the replies
        // recorded so far together with the remaining time.
        int count = adapter.getRealCount();
        List<SubjectEntity> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SubjectEntity item = adapter.getData(i);
            list.add(item);
        }
        HandExamsDialog.Builder builder = new HandExamsDialog.Builder(getContext(), list, surplusTime, examinationType);

        builder.setListener(new HandExamsDialog.OnListener() {
            @Override
            public void handExams(BaseDialog dialog, int score, int rightNum, int type) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                // The countdown is stopped before results are saved, so the remaining time no
                // longer changes.
                if (timerSupport != null) {
                    timerSupport.stop();
                }

                DriveExamsActivity.this.handExams(score, rightNum);
            }
        });

        builder.show();
    }

    /**
     * 显示退出考试提示弹框
     */
    private void showExitExamsDialog() {
        // Gives the exit dialog the same snapshot of adapter items; confirming only closes this
        // screen and saves no exam record.
        int count = adapter.getRealCount();
        List<SubjectEntity> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SubjectEntity item = adapter.getData(i);
            list.add(item);
        }
        ExitExamsDialog.Builder builder = new ExitExamsDialog.Builder(getContext(), list, examinationType);
        builder.setListener(new ExitExamsDialog.OnListener() {
            @Override
            public void onRight(BaseDialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                finish();
            }
        });
        builder.show();
    }

    /**
     * 显示题目列表弹框
     */
    private void showSubjectDialog() {
        int count = adapter.getRealCount();
        List<SubjectEntity> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SubjectEntity item = adapter.getData(i);
            list.add(item);
        }
        // Passes the one-based current position and the counter pair for the mode: per-session
        // counts in the exam, saved-plus-session totals otherwise.
        SubjectDialog.Builder builder = new SubjectDialog.Builder(getContext(), list, driveType, totalNum, currentSelectedPos + 1,
                3 == driveType ? wWrongNum : wrongNum,
                3 == driveType ? rRightNum : rightNum);
        builder.setListener(new SubjectDialog.OnListener() {
            @Override
            public void handExams(BaseDialog dialog, int score, int rightNum) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                showHandExamsDialog();
            }

            @Override
            public void goPos(BaseDialog dialog, int pos) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    currentSelectedPos = pos;
                    tv_current_num.setText(String.valueOf(currentSelectedPos + 1));
                    banner_view.setCurrentItem(currentSelectedPos, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        builder.show();
    }

    /**
     * In exam mode each option click recounts answered questions whose reply differs from the
     * answer and stores that count; for example 10 answered with 3 wrong stores 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void examsOptionsClickEvent(ExamsOptionsClickEvent event) {
        if (driveType == 3) {
            int count = adapter.getRealCount();
            List<SubjectEntity> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                SubjectEntity item = adapter.getData(i);
                list.add(item);
            }
            List<SubjectEntity> entities = getSubject(list, 1);
            List<SubjectEntity> wrongEntities = getSubject(entities, 4);
            SPUtils.getInstance(this).setExamsWrongCount(wrongEntities.size());
        }
    }
    /**
     * 获取已作答试题或者答对试题或者未做答试题
     * @param subjectEntities 所有的试题
     * @param type 1，已作答试题，2答对试题，3未做答试题，4答错试题
     */
    private List<SubjectEntity> getSubject(List<SubjectEntity> subjectEntities, int type) {
        List<SubjectEntity> list = new ArrayList<>();
        if (subjectEntities != null && !subjectEntities.isEmpty()) {
            for (int i = 0; i < subjectEntities.size(); i++) {
                SubjectEntity entity = subjectEntities.get(i);
                if (1 == type) {
                    if (!TextUtils.isEmpty(entity.getReply())) {
                        list.add(entity);
                    }
                } else if (2 == type) {
                    if (!TextUtils.isEmpty(entity.getReply()) && entity.getReply().equals(entity.getAnswer())) {
                        list.add(entity);
                    }
                } else if (3 == type) {
                    if (TextUtils.isEmpty(entity.getReply())) {
                        list.add(entity);
                    }
                } else if (4 == type) {
                    if (!TextUtils.isEmpty(entity.getReply()) && !entity.getReply().equals(entity.getAnswer())) {
                        list.add(entity);
                    }
                }
            }
        }

        return list;
    }

    /**
     * 交卷
     */
    private void handExams(int score, int rightNum) {
        ExamsEntity entity = new ExamsEntity();
        entity.setDate(Utils.getCurData());
        entity.setScore(score);
        entity.setIsEligible(score >= 90);
        entity.setExaminationType(examinationType);
        entity.setDuration(Utils.formatTimeHourMinute(2700000L - surplusTime));
        DbHelper.getInstance().getExamsDbManager().insert(entity);
        ExamsResult2Activity.start(getContext(), score, rightNum, wWrongNum, examinationType, questType , Utils.formatTimeHourMinute(2700000L - surplusTime));
        finish();
    }

    /**
     * 显示删除错题弹抬头
     */
    private void showDelTipsDialog() {
        DelSubjectDialog.Builder builder = new DelSubjectDialog.Builder(getContext());
        builder.setListener(new DelSubjectDialog.OnListener() {
            @Override
            public void delSubject(BaseDialog dialog) {

                try {
                    SubjectEntity subjectEntity = subjectEntities.get(currentSelectedPos);
                    if (subjectEntity != null) {
                        subjectEntity.setIsWrongSubject(false);
                    }

                    DbHelper.getInstance().getSubjectDbManager().update(subjectEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reloading from the database rather than removing from the list keeps the screen
                // equal to the stored wrong rows.
                subjectEntities = getSubject(examinationType);
                subjectEntities = getWrongSubject(subjectEntities);
                totalNum = subjectEntities.size();
                // 移除最后一题后，当前位置不能超出剩余题目
                if (currentSelectedPos >= subjectEntities.size()) {
                    currentSelectedPos = Math.max(subjectEntities.size() - 1, 0);
                }
                setSubjectData();

                toast("错题已从错题本中移除");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * 获取所有试题
     */
    private void getAllSubjectSuccess() {
        setSubjectData();
        if (1 == driveType) {
            hideDialog();
        }
    }

    /**
     * 获取所有试题
     */
    private void getAllSubjectError(String msg) {
        toast(msg);
        if (1 == driveType) {
            hideDialog();
        }
    }

    /**
     * Fetches the questions and turns each server Subject into a SubjectEntity, then reports back
     * through MyHandler messages, so all view work happens on the main thread.
     */
    private void getAllSubject(int totalCount) {
        if (1 == driveType) {
            // Only practice shows a loading dialog; the exam loads behind its running countdown.
            showDialog("题库加载中...");
        }

        // Practice asks the bank that questType names, as getTotal does, so the cached list matches
        // its count; the exam passes driveType 3 for a random draw.
        HttpUtils.getInstance().jiaZhaoTiKu(1 == driveType ? Integer.parseInt(questType) : driveType, examinationType, new OnHttpListener() {
            @Override
            public void onSuccess(String s) {
                SubjectResult subjectResult = GsonUtil.stringToObject(s, SubjectResult.class);

                if (subjectResult != null) {
                    if (subjectResult.getError_code() == 0){
                        List<Subject> result = subjectResult.getResult();
                     // The total follows the server list, 0 when the result is null; the exam may
                     // cut it later in setSubjectData.
                     totalNum = result == null ? 0 : result.size();
                    subjectEntities = new ArrayList<>();
                    if (result != null && result.size() > 0) {
                        for (Subject subject : result) {
                            SubjectEntity entity = new SubjectEntity();
                            entity.setSubjectMatter(subject.getQuestion());
                            entity.setTitleCode(subject.getId());
                            // 题型：1 判断题，2 单选题，3 多选题
                            String type = "3";
                            String answer = "";

                            // Turns the numeric answer code into letters: "1" to "4" give one
                            // letter A to D, "7" to "17" give the pairs, triples and all four
                            // joined by "、". Any other code leaves the answer empty.
                            switch (subject.getAnswer()) {
                                case "1": {
                                 answer = "A";
                                break;
                                 }
                                case "2": {
                                answer = "B";
                                break;
                                 }
                                case "3": {
                                answer = "C";
                                break;
                                  }
                                case "4": {
                                answer = "D";
                                break;
                                  }
                                case "7": {
                                answer = "A、B";
                                break; }
                                case "8": {
                                answer = "A、C";
                                break; }
                                case "9": {
                                answer = "A、D";
                                break;
                                 }
                                case "10": {
                                answer = "B、C";
                                break;
                                   }
                                case "11": {
                                answer = "B、D";
                                break;
                                  }
                                case "12": {
                                 answer = "C、D";
                                 break;
                                   }
                                case "13": {
                                answer = "A、B、C";
                                break;
                                    }
                                case "14": {
                                 answer = "A、B、D";
                              break;
                                     }
                                case "15": {
                                 answer = "A、C、D";
                                break;
                                      }
                                case "16": {
                                answer = "B、C、D";
                                 break;
                                    }
                                case "17": {
                                answer = "A、B、C、D";
                        break;
                            } }

                            entity.setAnswer(answer);

                            // Options are joined as "A、text，B、text" with the full-width comma, the
                            // form parseData splits on. When all four items are empty the question
                            // becomes true/false with fixed options and type "1".
                            String optionContent = "";
                            if (TextUtils.isEmpty(subject.getItem1()) && TextUtils.isEmpty(subject.getItem2()) && TextUtils.isEmpty(subject.getItem3()) && TextUtils.isEmpty(subject.getItem4())) {
                                optionContent = "A、正确，B、错误";
                                type = "1";
                            } else {
                                // Each present item adds its letter; an empty first item leaves
                                // the string starting with "，B、", which parseData still reads.
                                if (!TextUtils.isEmpty(subject.getItem1())) {
                                    optionContent = "A、" + subject.getItem1();
                                }
                                if (!TextUtils.isEmpty(subject.getItem2())) {
                                    optionContent += "，B、" + subject.getItem2();
                                }
                                if (!TextUtils.isEmpty(subject.getItem3())) {
                                    optionContent += "，C、" + subject.getItem3();
                                }
                                if (!TextUtils.isEmpty(subject.getItem4())) {
                                    optionContent += "，D、" + subject.getItem4();
                                }

                                // The question type comes from the mapped letters: a code for a
                                // combination, such as "7" or "17", gives multiple choice "3", a
                                // code for one letter gives single choice "2".
                                type = answer.length() > 1 ? "3" : "2";
                                if (answer.length() > 1) {
                                    Log.d("jia_kao_ti_ku", "多选题答案 " + GsonUtil.objectToString(subject));
                                }
                            }

                            entity.setType(type);
                            entity.setOptionContent(optionContent);
                            // The server's url becomes the question's file url and its explains
                            // become the explanation shown later.
                            entity.setFileUrl(subject.getUrl());
                            entity.setExplains(subject.getExplains());

                            entity.setExaminationType(examinationType);
                            subjectEntities.add(entity);
                        }
                    }

                    // Practice caches the full list as JSON; deleting every row first keeps the
                    // single-row table that getTotal reads at index 0.
                    if (1 == driveType) {
                        SubjectTextEntity subjectTextEntity = new SubjectTextEntity();
                        subjectTextEntity.setStr(GsonUtil.objectToString(subjectEntities));

                        DbHelper.getInstance().getSubjectTextDbManager().deleteAll();
                        DbHelper.getInstance().getSubjectTextDbManager().insert(subjectTextEntity);
                    }

                    // Message 1 means success and makes the handler call getAllSubjectSuccess on
                    // the main thread.
                    Message message = myHandler.obtainMessage(1);
                    message.sendToTarget();

                }else{
                        // Message 0 carries the server reason in obj for getAllSubjectError.
                        Message message = myHandler.obtainMessage(0);
                        message.obj = subjectResult.getReason();
                        message.sendToTarget();
                    }
                }else{
                    Message message = myHandler.obtainMessage(0);
                    message.obj = "服务器错误";
                    message.sendToTarget();

                }

            }

            @Override
            public void onError(Throwable ex) {
                // Network failures use the same error message as an unparseable response.
                Message message = myHandler.obtainMessage(0);
                message.obj = "服务器错误";
                message.sendToTarget();
            }
        });
    }

    /**
     * 获取指定考试类型的已保存试题
     * @param examinationType 考试类型
     */
    private List<SubjectEntity> getSubject(String examinationType) {
        // Loads every saved question and keeps those whose exam type equals the argument; an empty
        // table returns an empty list.
        List<SubjectEntity> subjectEntities = DbHelper.getInstance().getSubjectDbManager().loadAll();
        List<SubjectEntity> list = new ArrayList<>();
        if (!subjectEntities.isEmpty()) {
            for (int i = 0; i < subjectEntities.size(); i++) {
                SubjectEntity entity = subjectEntities.get(i);
                if (entity.getExaminationType().equals(examinationType)) {
                    list.add(entity);
                }
            }
        }

        return list;
    }

    /**
     * 获取错误试题
     */
    private List<SubjectEntity> getWrongSubject(List<SubjectEntity> subjectEntities) {
        // Keeps saved rows whose wrong flag is set; review mode uses this after
        // getSubject(examinationType).
        List<SubjectEntity> list = new ArrayList<>();
        if (!subjectEntities.isEmpty()) {
            for (int i = 0; i < subjectEntities.size(); i++) {
                SubjectEntity entity = subjectEntities.get(i);
                Boolean isWrongSubject = entity.getIsWrongSubject();
                // 错题
                if (isWrongSubject) {
                    list.add(entity);
                }
            }
        }

        return list;
    }

    /**
     * 获取正确试题
     */
    private List<SubjectEntity> getCorrectSubject(List<SubjectEntity> subjectEntities) {
        // Keeps rows with a non-empty reply equal to the answer; unanswered rows count as neither
        // right nor wrong here.
        List<SubjectEntity> list = new ArrayList<>();
        if (!subjectEntities.isEmpty()) {
            for (int i = 0; i < subjectEntities.size(); i++) {
                SubjectEntity entity = subjectEntities.get(i);
                String reply = entity.getReply();
                String answer = entity.getAnswer();
                // 用户已经回答
                if (!TextUtils.isEmpty(reply)) {
                    // 答案正确
                    if (reply.equals(answer)) {
                        list.add(entity);
                    }
                }
            }
        }

        return list;
    }

    /**
     * 设置数据
     */
    private void setSubjectData() {
        // Prepares the list for the mode and shows it. Practice copies reply, options and wrong
        // flag from a saved row with the same title code and builds fresh options for the rest;
        // review rows already carry options from the database; the exam builds options for every
        // question.
        if (subjectEntities != null && !subjectEntities.isEmpty()) {
         List<SubjectEntity> subEntities = getSubject(examinationType);
            Log.d("drive_exams_aty", "entities " + (subEntities == null ? 0 : subEntities.size()));
        if (1 == driveType) { // 1 顺序
            if (!subEntities.isEmpty()) {
                for (SubjectEntity entity : subjectEntities) {
                    boolean isExist = false;
                    for (SubjectEntity subEntity : subEntities) {
                        // Saved rows are scanned for each server question, so the merge costs the
                        // product of the two list sizes.
                        if (entity.getTitleCode() == subEntity.getTitleCode()) {
                            entity.setOptionEntity(subEntity.getOptionEntity());
                            entity.setReply(subEntity.getReply());
                            entity.setIsWrongSubject(subEntity.getIsWrongSubject());
                            isExist = true;
                            break;
                        }
                    }

                    if (!isExist) {
                        entity.setOptionEntity(parseData(entity.getOptionContent(), entity.getAnswer()));
                    }
                }
            } else {
                for (SubjectEntity subjectEntity : subjectEntities) {
                    subjectEntity.setOptionEntity(parseData(subjectEntity.getOptionContent(), subjectEntity.getAnswer()));
                }
            }
        } else if (2 == driveType) { // 错题

        } else if (3 == driveType) { // 模拟考试
            // A "k4" exam keeps at most the first 50 questions, and totalNum follows; other exam
            // types keep the whole list.
            if ("k4".equals(examinationType)) {
                totalNum = Math.min(subjectEntities.size(), 50);
                // subList returns a view of the first totalNum items, which replaces the field.
                subjectEntities = subjectEntities.subList(0, totalNum);
            }

            for (SubjectEntity subjectEntity : subjectEntities) {
                subjectEntity.setOptionEntity(parseData(subjectEntity.getOptionContent(), subjectEntity.getAnswer()));
            }
        }

        tv_current_num.setText(String.valueOf(currentSelectedPos + 1));
        tv_total_num.setText("/" + totalNum);

        // Gives the pager the final list; the adapter built in initData still holds the empty list
        // it started with.
        banner_view.setDatas(subjectEntities);

        // The jump to currentSelectedPos is queued after setDatas so it targets the new pages.
        runOnUiThread(() -> {
            banner_view.setCurrentItem(currentSelectedPos, false);
        });

        // Both totals come from saved rows: every saved row for this type that is not correct
        // counts as wrong, so 40 saved rows with 32 correct give 8.
        rightNum = getCorrectSubject(subEntities).size();
        // 答错题目数量：从答题数里面剔除做对的
        wrongNum = subEntities.size() - rightNum;

        // The collect icon is refreshed for the question now shown, since no page-selected
        // callback may follow.
        SubjectEntity subjectEntity = subjectEntities.get(currentSelectedPos);
        boolean isCollect = DBUtils.getInstance().isCollect(subjectEntity);
        Log.e("drive_exams", "setSubjectData isCollect " + isCollect+ " , id " + subjectEntity.getTitleCode());
        collect_iv.setImageDrawable(getResources().getDrawable(isCollect ? R.mipmap.icon_collect_selected : R.mipmap.icon_collect_normal));

        if (3 == driveType) {
            tv_right_num.setText(String.valueOf(rRightNum));
            tv_wrong_num.setText(String.valueOf(wWrongNum));

        } else {
            tv_right_num.setText(String.valueOf(rightNum));
            tv_wrong_num.setText(String.valueOf(wrongNum));
        }
        } else {
            // An empty list shows 0/0 and hides the delete icon, leaving the pager with its
            // previous data.
            tv_current_num.setText(String.valueOf(0));
            tv_total_num.setText("/" + 0);
            iv_sc.setVisibility(View.GONE);
        }
    }

    /**
     * 解析数据，把内容转化成一个选项类
     */
    public List<OptionEntity> parseData(String str, String answer) {
        List<OptionEntity> list = new ArrayList<>();
        if (str == null || str.isEmpty()) {
            return list;
        }

        // 正则表达式
        String regex = "([A-Za-z]+)、([^，]+)";
        Pattern pattern = Pattern.compile(regex);

        // 创建匹配器
        Matcher matcher = pattern.matcher(str);

        // 使用匹配器查找匹配项
        while (matcher.find()) {
            // matcher.group(1)是匹配的键，比如 "A"
            String key = matcher.group(1);
            // matcher.group(2)是匹配的值，即选项内容
            String value = matcher.group(2);

            // The third and fifth arguments start each option unselected; the fourth is the key
            // when answer contains it, otherwise an empty string.
            OptionEntity optionEntity = new OptionEntity(key, value, false, answer.contains(key) ? key : "", false);
            list.add(optionEntity);

        }

        return list;
    }

    private void countdown() {
        // Counts 2,700,000 ms, 45 minutes, in one-second steps; onTick stores the remaining time
        // in surplusTime for the hand-in dialog and the saved duration.
        timerSupport = new CountDownTimerSupport(2700000L, 1000);
        timerSupport.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                surplusTime = millisUntilFinished;
                tv_countdown.setText("倒计时" + Utils.formatTimeHourMinute(millisUntilFinished));
            }

            @Override
            public void onCancel() {


            }

            @Override
            public void onFinish() {
            }
        });

        timerSupport.start();
    }

    @Override
    public void onBackPressed() {
        // Back in practice opens the result screen with the session counts, in the exam asks
        // before leaving, and in review lets Jzvd leave fullscreen video first before closing.
        if (1 == driveType) {
            TrainResultActivity.start(getContext(), rRightNum, wWrongNum);
            finish();
        } else if (3 == driveType) {
            showExitExamsDialog();
        } else {
            if (Jzvd.backPress()) {
                return;
            }
            super.onBackPressed();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Once the market-comment flag is stored, the feed ad stays hidden each time the screen
        // resumes.
        if (SPUtils.getInstance(this).getMarketCommented()) {
            mBannerContainer.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onDestroy() {
        // Stops the countdown, cancels the ad Timer and its task and disposes the interval so none
        // of them fires after the screen is gone.
        AppApplication.getInstance().removeDriveExamsActivity();
        if (timerSupport != null) {
            timerSupport.stop();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }

        stopViewExecution();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Videos are released when the screen pauses so playback does not continue in the
        // background.
        Jzvd.releaseAllVideos();
    }

    /**
     * A static class holding a WeakReference, so a queued message does not keep the finished
     * activity in memory.
     */
    private static class MyHandler extends Handler {

        WeakReference<DriveExamsActivity> weakReference;

        public MyHandler(DriveExamsActivity driveExamsAty) {
            weakReference = new WeakReference<>(driveExamsAty);
        }

        @Override
        public void handleMessage(Message msg) {
            DriveExamsActivity driveExamsAty = weakReference.get();
            // What 0 is an error whose obj is the message text; what 1 is success with no payload.
            switch (msg.what) {
                case 0:
                    driveExamsAty.getAllSubjectError((String) msg.obj);
                    break;
                case 1:
                    driveExamsAty.getAllSubjectSuccess();
                    break;
            }
        }
    }

    /**
     * The period is at least 8 seconds; a configured value is used only when it is 8 or more, so 5
     * gives 8 and 15 gives 15. Ticks are delivered on the main thread.
     */
    private void intervalExecution() {
        long seconds = 8;

        AdvertConfEntity advertConfEntity = CommonDataHelper.getInstance().getAdvertConfEntity(13);
        if  (advertConfEntity != null) {
            long time = advertConfEntity.getAdOpenTimeSeconds();
            if (time >= 8) {
                seconds = time;
            }
        }

        viewDisposable = Observable.interval(seconds * 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {


                },throwable -> {

                });
    }

    /**
     * Disposing and clearing the reference makes a second call do nothing.
     */
    protected void stopViewExecution() {
        if (viewDisposable != null) {
            viewDisposable.dispose();
            viewDisposable = null;
        }
    }


}
