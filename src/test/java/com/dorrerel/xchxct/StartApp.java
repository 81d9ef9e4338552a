/*
 * Runs under Robolectric with native graphics. It starts a local QuestionBankServer, stores its
 * address as the subject URL and launches DriveExamsActivity through its start method with four
 * values from the start system property. It then polls until the total count or a toast shows,
 * prints the visible text of the screen, any open dialog and the last toast, and writes a PNG of
 * the screen. The default "k1 1 1 0" gives examinationType k1, questType 1, driveType 1 and
 * position 0.
 */
package com.dorrerel.xchxct;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrerel.xchxct.ui.activity.DriveExamsActivity;
import com.leon.core.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

import stubs.QuestionBankServer;

/**
 * The start (README), not a test: runs the question-bank stand-in, points the app at it, opens
 * DriveExamsActivity as another screen would with -Dstart="examinationType questType driveType
 * currentSelectedPos", prints what the screen shows and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Tokens are split on runs of whitespace. Fewer than four tokens throw on the array reads
        // below, and the last two must parse as integers.
        String[] args = System.getProperty("start", "k1 1 1 0").trim().split("\\s+");
        QuestionBankServer server = new QuestionBankServer();
        Application app = RuntimeEnvironment.getApplication();
        // This must come before the launch, because the screen asks for the bank as soon as it is
        // set up.
        SPUtils.getInstance(app).setSubjectUrl(server.getAddress());
        DriveExamsActivity.start(app, args[0], args[1], Integer.parseInt(args[2]), Integer.parseInt(args[3]));
        // start only records the Intent on the shadow application. Building the activity from that
        // Intent and calling setup runs create, start and resume.
        Activity activity = Robolectric.buildActivity(DriveExamsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView total = activity.findViewById(R.id.tv_total_num);
        // Polls up to 200 rounds of 50 ms, about ten seconds, draining the main looper each round
        // so that work posted to the main thread gets run.
        for (int i = 0; i < 200 && total.getText().length() == 0 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Advances the main looper clock by half a second so that pending delayed work settles
        // before anything is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View screen = activity.getWindow().getDecorView();
        System.out.println("== screen");
        print(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast\n" + ShadowToast.getTextOfLatestToast());
        }
        // Native graphics mode makes this draw real pixels, and the target directory must already
        // exist for the file write.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/start.png");
        server.stop();
    }

    private static void print(View view) {
        // Walks the view tree depth-first and prints only shown TextViews with non-empty text, in
        // tree order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
