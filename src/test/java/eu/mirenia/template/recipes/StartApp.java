/*
 * Runs as a JUnit test so that Robolectric supplies the application, then drives it screen by
 * screen. It builds and sets up the activity named by each started intent, shows it, and after one
 * simulated second takes the next started intent, stopping when there is none.
 */
package eu.mirenia.template.recipes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.mirenia.template.recipes.prefs.RecipesPreferences;
import eu.mirenia.template.recipes.ui.RecipeItemListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric the way Android does; the README's start command runs it, the
 * tests don't. It launches the launcher activity, lets the splash delay pass and follows each
 * activity that the app starts, printing each screen's texts and writing its screenshot under
 * target/. With -Dupdate.url=URL, that URL is written into NEXT_UPDATE_URL first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The empty default skips both the URL write and the wait below.
        String url = System.getProperty("update.url", "");
        if (!url.isEmpty()) {
            RecipesPreferences.getInstance().updateNextUpdateUrl(url);
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        for (int screen = 1; intent != null; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // The update runs on its own thread, so the list screen is polled until the
            // preferences record this URL as the last success, at most 100 times 100 ms, about ten
            // seconds. A failed update simply uses up the wait.
            for (int waited = 0; activity instanceof RecipeItemListActivity && !url.isEmpty()
                    && !url.equals(RecipesPreferences.getInstance().getLastSucceedUpdateUrl()) && waited < 100; waited++) {
                Thread.sleep(100);
            }
            // Runs what the update's notifications posted to the main looper, such as the list
            // reload, before the screen is captured.
            shadowOf(Looper.getMainLooper()).idle();
            show(activity, screen);
            // One simulated second lets the splash's delayed start happen; a null from
            // getNextStartedActivity ends the loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("NEXT_UPDATE_URL=" + RecipesPreferences.getInstance().getNextUpdateUrl()
                + " LAST_SUCCEED_UPDATE_URL=" + RecipesPreferences.getInstance().getLastSucceedUpdateUrl());
    }

    private static void show(Activity activity, int screen) throws Exception {
        String name = "screen-" + screen + "-" + activity.getClass().getSimpleName();
        System.out.println("== " + name);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // With native graphics mode, draw renders real pixels into this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target/ has to exist there.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
