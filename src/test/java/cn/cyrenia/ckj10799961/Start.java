/*
 * Test helpers. launch points the app at a fresh MemberService, signs a member in and opens the
 * launcher. open builds and resumes an activity from an intent, next opens what an activity
 * started and waits for its loading to finish, and await pumps the main looper until a condition
 * holds.
 */
package cn.cyrenia.ckj10799961;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.MemberService;
import stubs.SignIn;

/** The start (README): a fresh member service stand-in, member 1 signed in, and the launcher, whose screen it prints. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static Activity launch(String userId) throws Exception {
        MemberService service = new MemberService();
        // SERVER_URL is static, so every later request in the test goes to this service.
        YYGYContants.SERVER_URL = service.url();
        Context app = RuntimeEnvironment.getApplication();
        SignIn.signIn(app, service, userId);
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public static <T extends Activity> T open(Intent intent) throws Exception {
        // setup takes the activity through create, start and resume and makes it visible.
        return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Opens the activity that from started last, once its request answers. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        T screen = open(shadowOf(from).getNextStartedActivity());
        View loading = screen.findViewById(R.id.wid_loaddata);
        // Screens with the load overlay wait until it is hidden; others wait until no dialog is
        // showing.
        await(() -> loading == null ? ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing() : !loading.isShown());
        return screen;
    }

    /** Runs the main looper until done holds (10 s at most). */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Runs queued main-thread work, such as handler messages and posts from worker
            // threads.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /**
     * Prints the text of visible TextViews, indented two spaces, depth-first.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void start() throws Exception {
        print(launch("1").getWindow().getDecorView());
    }
}
