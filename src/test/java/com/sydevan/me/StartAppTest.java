/*
 * Launches the app's launcher activity under Robolectric, with every base URL in preferences
 * pointed at a local stub backend, and reports what appears. After the activity starts and the
 * main looper drains, it prints the visible texts of the window and of any dialog on top. It then
 * draws both into a PNG under target. If the host's which finds su, it also checks that the dialog
 * ignores back and that its positive button finishes the activity. A launcher class missing from
 * the classpath skips the test rather than failing it.
 */
package com.sydevan.me;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kfc.jordan.R;
import com.sydevan.me.data.preference.PrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * Starts the program as a phone would: the stub backend on localhost, the app's base URLs pointed
 * at it, then the launcher activity of the manifest. Prints what the screen shows (the texts of the
 * window on top, a dialog if one is showing) and saves a picture of it to target/start-screen.png.
 * Run: mvn -B test -Dtest=StartAppTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    /**
     * One stub server per test instance, started in startBackend and stopped in stopBackend.
     */
    private final StubServer server = new StubServer();

    @Before
    public void startBackend() throws Exception {
        // start returns the base URL the stub listens on; every URL setting below gets this same
        // base.
        String base = server.start();
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(base);
        prefs.setBlobBaseUrl(base);
        prefs.setImageBaseUrl(base);
        prefs.setMediaBaseUrl(base);
        prefs.setThumbnailBaseUrl(base);
        prefs.setMenuImageBaseUrl(base);
        prefs.setLottieBaseUrl(base);
        prefs.setCouponImageBaseUrl(base);
        System.out.println("stub backend on " + base);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Asks the package manager for the launcher entry of this package; a null intent means the
        // manifest declares none.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names no launcher activity", launch);
        String launcher = launch.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            // The class is loaded by name so the test still compiles without it; this unchecked
            // cast is why the method suppresses the warning.
            type = (Class<? extends Activity>) Class.forName(launcher);
        } catch (ClassNotFoundException e) {
            System.out.println("launcher " + launcher + " is not in the build yet");
            // A failed assumption reports the test as skipped, not failed; the return is needed
            // because type stays unassigned on this path.
            assumeTrue(false);
            return;
        }

        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // setup takes the activity through create, start and resume; idling the main looper then
        // runs posted work so the captured screen is the settled one.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // This is the last dialog Robolectric saw created, which may already be dismissed, hence
        // the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShown = dialog != null && dialog.isShowing();
        System.out.println("screen: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        if (dialogShown) {
            System.out.println("dialog on top:");
            for (String text : texts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
        System.out.println("window texts:");
        for (String text : texts(screen)) {
            System.out.println("  " + text);
        }

        // The dialog's decor view is passed only while it shows, so a dismissed dialog is not
        // drawn.
        Bitmap picture = draw(screen, dialogShown ? dialog.getWindow().getDecorView() : null);
        File out = new File("target/start-screen.png");
        // Creates target when absent; without it FileOutputStream would fail.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("picture: " + out.getAbsolutePath()
                + " (" + picture.getWidth() + "x" + picture.getHeight() + ")");
        // A non-empty file shows that compress actually wrote the image.
        assertTrue(out.length() > 0);

        // On a host where "which su" finds su the device counts as rooted; the blocking
        // dialog shows, back does not close it, and its one button closes the app.
        if (hostHasSu()) {
            assertTrue("the root dialog is not showing", dialogShown);
            // Back must leave the dialog up and the activity running.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            assertFalse(activity.isFinishing());
            dialog.findViewById(R.id.btn_positive).performClick();
            // The click may post work; idling runs it before the check that the activity is
            // finishing.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertTrue(activity.isFinishing());
            System.out.println("the dialog's button closed the app");
        }
    }

    private static boolean hostHasSu() throws Exception {
        // Runs which on the host; if which itself is not installed, exec throws and the test
        // errors.
        Process process = Runtime.getRuntime().exec(new String[]{"which", "su"});
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            // Only the first line matters: any output means which found su, and no output means it
            // did not.
            return reader.readLine() != null;
        } finally {
            // The finally block destroys the process even if reading throws.
            process.destroy();
        }
    }

    /** The visible texts under a view, in layout order. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        collect(view, found);
        return found;
    }

    private static void collect(View view, List<String> found) {
        // A view that is not visible hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Subclasses of TextView such as Button count too; empty texts are skipped.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                found.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, depth first, which gives the texts in layout
            // order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }

    /** The activity's window, and a dialog window over it (dimmed behind, centred) when given. */
    private static Bitmap draw(View screen, View dialog) {
        // An unmeasured view reports size 0; the floor of 1 keeps createBitmap from throwing on a
        // zero width or height.
        int width = Math.max(screen.getWidth(), 1);
        int height = Math.max(screen.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The new bitmap starts transparent, so it is filled white before the window is drawn.
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (dialog != null) {
            // Alpha 153 of 255, about 60 percent black, dims the activity behind the dialog.
            canvas.drawColor(Color.argb(153, 0, 0, 0));
            // A dialog window that was never laid out has width 0; measuring it AT_MOST the screen
            // size and laying it out at its measured size gives it something to draw.
            if (dialog.getWidth() == 0) {
                dialog.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                dialog.layout(0, 0, dialog.getMeasuredWidth(), dialog.getMeasuredHeight());
            }
            canvas.save();
            // Centres the dialog: on a 720x1280 screen a 600x400 dialog is shifted by (60, 440).
            canvas.translate((width - dialog.getWidth()) / 2f, (height - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            // restore drops the translation again.
            canvas.restore();
        }
        return bitmap;
    }
}
