/*
 * Robolectric tests that drive DriveExamsActivity end to end against one QuestionBankServer shared
 * by the class. They cover practice (driveType 1), the wrong book (2) and the mock exam (3).
 * Helpers launch a screen from the Intent its start method records, wait by polling the main
 * looper, find option views by their visible text and answer the current page right or wrong.
 * count reads the app's SQLite tables directly. The bank served has 12 questions, among them a
 * two-option question at index 0 and a multiple-choice one at index 5.
 */
package com.dorrerel.xchxct.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.DbHelper;
import com.dorrerel.xchxct.R;
import com.dorrerel.xchxct.entity.SubjectEntity;
import com.dorrerel.xchxct.ui.adapter.ExerciseExamsAdapter;
import com.leon.core.utils.DBUtils;
import com.leon.core.utils.SPUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import stubs.QuestionBankServer;

/** The screen's jobs, through DriveExamsActivity.start against the question-bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DriveExamsActivityTest {
    /**
     * Static, so one server serves every test, and its recorded testTypes persist from one test to
     * the next.
     */
    private static QuestionBankServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every controller launched in a test, so that destroy can tear all of them down.
     */
    private final List<ActivityController<DriveExamsActivity>> launched = new ArrayList<>();
    /**
     * JUnit makes a fresh instance for each test, so a change to this field lasts for one test
     * only.
     */
    private String questType = "1";

    @BeforeClass
    public static void startServer() throws Exception {
        server = new QuestionBankServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        // Reset before each test because errorsShowAToast points the stored address elsewhere.
        SPUtils.getInstance(app).setSubjectUrl(server.getAddress());
    }

    DriveExamsActivity launch(String examinationType, int driveType, int pos) {
        DriveExamsActivity.start(app, examinationType, questType, driveType, pos);
        // getNextStartedActivity takes the Intent that start recorded, and setup then runs the
        // activity through create, start and resume.
        Intent intent = shadowOf(app).getNextStartedActivity();
        launched.add(Robolectric.buildActivity(DriveExamsActivity.class, intent).setup());
        return launched.get(launched.size() - 1).get();
    }

    /** Screens left open would go on hearing this test's events. */
    @After
    public void destroy() {
        launched.forEach(controller -> controller.pause().stop().destroy());
    }

    static void waitFor(BooleanSupplier condition) {
        // Gives a ten-second deadline. Each round drains the main looper and parks for 20 ms so
        // background work can finish and post back.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(20_000_000);
        }
    }

    DriveExamsActivity launchLoaded(String examinationType, int driveType, int pos) {
        DriveExamsActivity activity = launch(examinationType, driveType, pos);
        // The screen counts as loaded once the total reads longer than a bare slash, as in "/12".
        waitFor(() -> activity.tv_total_num.getText().length() > 1);
        // Drains whatever loading left queued before the test looks at the screen.
        idle(0);
        return activity;
    }

    static void idle(long millis) {
        // idleFor advances the main looper's clock by this much and runs the delayed tasks that
        // come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(DriveExamsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static SubjectEntity current(DriveExamsActivity activity) {
        // The adapter item at the ViewPager2's current index is the question shown on screen.
        return activity.adapter.getData(activity.banner_view.getViewPager2().getCurrentItem());
    }

    /** Taps the option with this key ("A") on the page shown, or the confirm button for "确定". */
    static void tap(DriveExamsActivity activity, String label) {
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child. The holder of
        // the current page gives the view tree to search.
        RecyclerView pages = (RecyclerView) activity.banner_view.getViewPager2().getChildAt(0);
        View page = pages.findViewHolderForAdapterPosition(activity.banner_view.getViewPager2().getCurrentItem()).itemView;
        View view = find(page, label);
        assertNotNull(label, view);
        view.performClick();
        idle(0);
    }

    static View find(View view, String label) {
        String text = view instanceof TextView && view.isShown() ? ((TextView) view).getText().toString() : "";
        // Matches an option such as "A、..." by its key prefix, or a button by its exact text.
        // Hidden views never match, and the first depth-first hit wins.
        if (text.startsWith(label + "、") || text.equals(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Answers the page shown right or wrong, whatever its kind. */
    static void answer(DriveExamsActivity activity, boolean right) {
        SubjectEntity entity = current(activity);
        String answer = entity.getAnswer();
        // Type "3" is multiple choice. The right path taps every key of an answer like "A、B、C" and
        // then 确定; the wrong path taps D alone and then 确定.
        if ("3".equals(entity.getType())) {
            for (String key : (right ? answer : "D").split("、")) {
                tap(activity, key);
            }
            tap(activity, "确定");
        } else {
            // For a single answer, a wrong tap picks A, or B when the answer is A, so an answer of
            // C gets a reply of A.
            tap(activity, right ? answer : answer.equals("A") ? "B" : "A");
        }
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the most recent dialog is still showing.
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle(0);
    }

    static int count(String sql, String... args) {
        try (Cursor cursor = DbHelper.getInstance().getReadableDatabase().rawQuery(sql, args)) {
            // Reads the first column of the first row, which suits COUNT(*) queries.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void practiceLoadsTheBankInOrderFromThePositionAndCachesIt() {
        DriveExamsActivity activity = launchLoaded("k1", 1, 2);
        // Position 2 is zero-based, so the screen opens the third question (title code 103) and
        // shows it as 3 of 12. The loading ProgressDialog is closed, one cache row is written to
        // subject_text, and practice hides the collect control.
        assertEquals("3", text(activity, R.id.tv_current_num));
        assertEquals("/12", text(activity, R.id.tv_total_num));
        assertEquals(103, current(activity).getTitleCode());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, count("SELECT COUNT(*) FROM subject_text"));
        assertEquals(View.INVISIBLE, activity.collect_layout.getVisibility());
    }

    @Test
    public void practiceLoadsTheBankThatQuestTypeNamesAsForItsCount() {
        questType = "2";
        // The server is shared, so earlier requests are cleared first. Both requests of this
        // launch use rand, which HttpUtils sends for any type other than 1.
        server.testTypes.clear();
        launchLoaded("k1", 1, 0);
        assertEquals(List.of("rand", "rand"), server.testTypes);
    }

    @Test
    public void answersMoveTheCountersThePageAndTheWrongBook() {
        DriveExamsActivity activity = launchLoaded("k1", 1, 0);
        answer(activity, true);
        // A right answer counts at once, but the move to the next page comes only after a delay,
        // which is why idle(300) follows.
        assertEquals("1", text(activity, R.id.tv_right_num));
        idle(300);
        assertEquals("2", text(activity, R.id.tv_current_num));
        assertEquals(1, activity.banner_view.getViewPager2().getCurrentItem());

        answer(activity, false);
        assertEquals("1", text(activity, R.id.tv_wrong_num));
        idle(300);
        // In practice a wrong answer stays on its page, shows the answer with its explanation and
        // marks the question in the subject table's JSON.
        assertEquals(1, activity.banner_view.getViewPager2().getCurrentItem());
        assertNotNull(find(activity.banner_view, "答案：C\n解析：实习期为12个月。"));
        assertEquals(1, count("SELECT COUNT(*) FROM subject WHERE data LIKE ?", "%\"isWrongSubject\":true%"));

        // a multiple choice question: several taps, then confirm
        activity.banner_view.setCurrentItem(5, false);
        idle(0);
        // Confirming a multiple-choice question with nothing selected only shows a toast.
        tap(activity, "确定");
        assertEquals("请先选择答案", ShadowToast.getTextOfLatestToast());
        answer(activity, true);
        // The reply joins the selected keys with 、 the same way the answer is written, so it
        // compares equal and counts as right.
        assertEquals("A、B、C", current(activity).getReply());
        assertEquals("2", text(activity, R.id.tv_right_num));
    }

    @Test
    public void aSecondVisitReusesTheCacheAndRestoresTheAnswers() {
        DriveExamsActivity first = launchLoaded("k1", 1, 1);
        answer(first, false);
        first.finish();
        // Editing the cached text shows that the second visit reads subject_text instead of asking
        // the server again.
        DbHelper.getInstance().getWritableDatabase().execSQL("UPDATE subject_text SET str = replace(str, ?, ?)", new Object[]{"应当随身", "缓存里应当随身"});
        DriveExamsActivity activity = launchLoaded("k1", 1, 1);
        // The reply and the wrong flag come back from the database, and the counters are rebuilt
        // from them: 0 right, 1 wrong.
        assertEquals("A", current(activity).getReply());
        assertTrue(current(activity).getIsWrongSubject());
        assertEquals("0", text(activity, R.id.tv_right_num));
        assertEquals("1", text(activity, R.id.tv_wrong_num));
        // an answered question takes no new answer
        assertFalse(find(activity.banner_view, "C").performClick());
        assertEquals("A", current(activity).getReply());
        // the cached questions come back whole
        assertTrue(activity.adapter.getData(0).getSubjectMatter().contains("缓存里"));
        assertEquals("A", activity.adapter.getData(0).getAnswer());
        assertEquals(2, activity.adapter.getData(0).getOptionEntity().size());
    }

    @Test
    public void theQuestionListJumpsToTheTappedNumber() {
        DriveExamsActivity activity = launchLoaded("k1", 1, 0);
        activity.ll_end.performClick();
        // ll_end opens the SubjectDialog grid, which has one cell per question.
        GridView grid = dialog().findViewById(R.id.gv_subject);
        assertEquals(12, grid.getAdapter().getCount());
        // Clicking zero-based cell 4 goes through goPos and lands on question 5.
        grid.performItemClick(null, 4, 4);
        idle(0);
        assertEquals("5", text(activity, R.id.tv_current_num));
        assertEquals(4, activity.banner_view.getViewPager2().getCurrentItem());
    }

    @Test
    public void leavingPracticeShowsThisSessionsCounts() {
        DriveExamsActivity activity = launchLoaded("k1", 1, 0);
        answer(activity, true);
        activity.onBackPressed();
        // In practice, back opens TrainResultActivity with this session's counts and closes the
        // screen without asking first.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("rightNum", -1));
        assertEquals(0, intent.getIntExtra("wrongNum", -1));
        assertTrue(activity.isFinishing());
        TrainResultActivity result = Robolectric.buildActivity(TrainResultActivity.class, intent).setup().get();
        assertEquals("答对 1 题", result.tv_right.getText().toString());
    }

    @Test
    public void theWrongBookShowsWrongQuestionsAndDeletesThem() throws InterruptedException {
        DriveExamsActivity practice = launchLoaded("k1", 1, 0);
        answer(practice, false);
        // Wrong answers at indexes 0 and 3 put exactly two questions into the wrong book.
        practice.banner_view.setCurrentItem(3, false);
        idle(0);
        answer(practice, false);
        practice.finish();

        DriveExamsActivity activity = launchLoaded("k1", 2, 1);
        // driveType 2 lists only wrong questions, and position 1 is the second of them, title code
        // 104 from index 3.
        assertEquals("错题", text(activity, R.id.tv_countdown));
        assertEquals("/2", text(activity, R.id.tv_total_num));
        assertEquals(104, current(activity).getTitleCode());
        activity.rl_jj_sc.performClick();
        confirm(dialog());
        assertEquals("错题已从错题本中移除", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(activity, R.id.tv_current_num));
        // Removing the shown question leaves 1 of 1. Removing the last one leaves 0/0, and back
        // still closes the screen.
        assertEquals("/1", text(activity, R.id.tv_total_num));
        Thread.sleep(1000);
        activity.rl_jj_sc.performClick();
        confirm(dialog());
        assertEquals("0/0", text(activity, R.id.tv_current_num) + text(activity, R.id.tv_total_num));
        activity.rl_back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theExamCountsDownAndStoresItsWrongCount() {
        DriveExamsActivity activity = launchLoaded("k1", 3, 0);
        // The exam countdown starts at 45:00, and one second of looper time moves it to 44:59.
        assertEquals("倒计时45:00", text(activity, R.id.tv_countdown));
        idle(1000);
        assertEquals("倒计时44:59", text(activity, R.id.tv_countdown));
        assertEquals("/12", text(activity, R.id.tv_total_num));
        assertEquals(View.VISIBLE, activity.collect_layout.getVisibility());
        answer(activity, false);
        SubjectEntity answered = current(activity);
        // Unlike practice, a wrong answer in the exam shows no explanation and moves on. It also
        // saves the wrong count that HandExamsDialog displays.
        assertNull(find(activity.banner_view, "答案：" + answered.getAnswer() + "\n解析：" + answered.getExplains()));
        idle(300);
        assertEquals("2", text(activity, R.id.tv_current_num));
        assertEquals(1, SPUtils.getInstance(app).getExamsWrongCount());
    }

    @Test
    public void handingInSavesTheRecordAndTheResultStartsAgain() {
        DriveExamsActivity activity = launchLoaded("k1", 3, 0);
        // every answer in the exam moves on to the next question
        for (int i = 0; i < 12; i++) {
            answer(activity, i < 11);
            idle(300);
        }
        // Twelve idle(300) steps plus 1400 ms make 5000 ms of looper time, which matches the
        // expected 00:05 duration.
        idle(1400);
        activity.rl_jj_sc.performClick();
        confirm(dialog());
        // 11 right of 12 scores 1100 / 12 = 91 by integer division, stored in exams as eligible.
        assertEquals(1, count("SELECT COUNT(*) FROM exams WHERE score = ? AND is_eligible = ? AND duration = ?", "91", "1", "00:05"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamsResult2Activity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        ExamsResult2Activity result = Robolectric.buildActivity(ExamsResult2Activity.class, intent).setup().get();
        assertEquals("91分", result.tv_score.getText().toString());
        assertEquals("合格", result.tv_state.getText().toString());
        assertEquals("答对 11 题\n答错 1 题\n用时 00:05", result.tv_detail.getText().toString());
        // Starting again carries the exam type and driveType 3 into a new launch and closes the
        // result screen.
        result.tv_again.performClick();
        Intent again = shadowOf(result).getNextStartedActivity();
        assertEquals("k1", again.getStringExtra("examinationType"));
        assertEquals(3, again.getIntExtra("driveType", 0));
        assertTrue(result.isFinishing());
    }

    @Test
    public void leavingTheExamAsksFirst() {
        DriveExamsActivity activity = launchLoaded("k1", 3, 0);
        // In an exam, back only opens ExitExamsDialog, and the screen finishes once the confirm
        // button is tapped.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        confirm(dialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void collectingTogglesTheQuestionAndItsIcon() {
        DriveExamsActivity activity = launchLoaded("k1", 3, 0);
        activity.collect_layout.performClick();
        assertTrue(DBUtils.getInstance().isCollect(current(activity)));
        // The icon switches to the selected resource together with the database row.
        assertEquals(R.mipmap.icon_collect_selected, shadowOf(activity.collect_iv.getDrawable()).getCreatedFromResId());
        idle(0);
        activity.collect_layout.performClick();
        assertFalse(DBUtils.getInstance().isCollect(current(activity)));
    }

    @Test
    public void theSameViewClickedTooFastIsHeldBack() {
        DriveExamsActivity activity = launchLoaded("k1", 3, 0);
        activity.ll_end.performClick();
        Dialog list = dialog();
        list.dismiss();
        // A second tap on the same view straight away is refused with a toast and opens nothing,
        // while a tap on another view still works.
        activity.ll_end.performClick();
        assertEquals("点的太快啦", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isShowing());
        activity.rl_jj_sc.performClick();
        assertTrue(dialog() != list);
    }

    static long interstitials() {
        // ProgressDialog extends AlertDialog, so it is excluded to leave only the interstitials.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && !(d instanceof ProgressDialog)).count();
    }

    @Test
    public void adsShowBehindTheirSwitchesAndTheIntervalPausesWhileOneShows() throws InterruptedException {
        // commit writes the switches synchronously before the screen reads them: the interstitial
        // is on with a 2-second interval, and the feed ad is on.
        app.getSharedPreferences(SPUtils.NAME, 0).edit().putBoolean(SPUtils.EXAMS_DRIVE_AD_SHOW, true)
                .putInt(SPUtils.EXAMS_DRIVE_SHOW_SECOND, 2).putBoolean(SPUtils.XIN_XI_LIU_AD_SHOW, true).commit();
        DriveExamsActivity activity = launchLoaded("k1", 1, 0);
        waitFor(() -> interstitials() == 1);
        // no second one while it shows
        Thread.sleep(2500);
        idle(0);
        assertEquals(1, interstitials());
        // Closing the interstitial lets the interval run again, so a second interstitial follows.
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(() -> interstitials() == 2);

        // Tapping the feed ad's first child hides its container.
        activity.mBannerContainer.getChildAt(0).performClick();
        idle(0);
        assertEquals(View.GONE, activity.mBannerContainer.getVisibility());
    }

    @Test
    public void errorsShowAToast() {
        // Port 1 on the loopback address refuses the connection, and the toast carries the
        // exception's name.
        SPUtils.getInstance(app).setSubjectUrl("http://127.0.0.1:1/");
        launch("k1", 1, 0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));

        pointAtServer();
        // An examination type of k2 is rejected with a second toast naming a wrong subject type.
        launch("k2", 3, 0);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("错误的科目类型", ShadowToast.getTextOfLatestToast());
    }
}
