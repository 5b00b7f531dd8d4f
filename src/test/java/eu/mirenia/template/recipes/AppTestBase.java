package eu.mirenia.template.recipes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import eu.mirenia.template.recipes.prefs.RecipesPreferences;
import eu.mirenia.template.recipes.ui.RecipeItemListActivity;
import eu.mirenia.template.recipes.ui.SplashActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * RecipesPreferences keeps the preferences of the first test's application: a new one starts
     * blank.
     */
    @Before
    public void clearPreferences() {
        RecipesPreferences.getInstance().edit().clear().commit();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static Intent launcherIntent() {
        return context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
    }

    /**
     * Starts the app from its launcher intent, lets the splash delay pass and returns the
     * activity that the splash starts.
     */
    protected static ActivityController<RecipeItemListActivity> startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return Robolectric.buildActivity(RecipeItemListActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    /**
     * The names of the recipes that the list screen shows.
     */
    protected static List<String> listedNames(RecipeItemListActivity activity) {
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((Cursor) list.getItemAtPosition(i)).getString(1));
        }
        return names;
    }

    /**
     * The values of one column of the rows that a query of the content resolver gives.
     */
    protected static List<String> query(Uri uri, String column, String selection, String... selectionArgs) {
        List<String> values = new ArrayList<String>();
        try (Cursor cursor = context().getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, column)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
            }
        }
        return values;
    }
}
