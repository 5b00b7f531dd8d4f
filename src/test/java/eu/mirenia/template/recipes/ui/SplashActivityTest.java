/*
 * Checks that the launcher starts SplashActivity and that the screen shows the app name, its
 * background colour and a logo. No activity may start at first. After one second of main-looper
 * time, the list screen must be started and the splash must be finishing.
 */
package eu.mirenia.template.recipes.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.wLadooRecipes_6439398.R;

import eu.mirenia.template.recipes.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void showsTheSettingsThenOpensTheList() {
        assertEquals(SplashActivity.class.getName(), launcherIntent().getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();

        assertEquals("Ladoo Recipes", ((TextView) splash.findViewById(R.id.txtAppName)).getText().toString());
        assertEquals(Color.parseColor("#B34700"), ((ColorDrawable) splash.findViewById(R.id.lytSplash).getBackground()).getColor());
        assertNotNull(((ImageView) splash.findViewById(R.id.imgLogo)).getDrawable());
        // Nothing is started before the looper's clock moves on.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Moves the paused main looper one second ahead and runs the delayed steps due by then, so
        // the splash delay is at most one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(RecipeItemListActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
