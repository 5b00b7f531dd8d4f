/*
 * Tests the list screen and the detail screen against the recipes the app starts with. The first
 * test taps a row, follows the detail intent it starts, and checks each detail field. The second
 * inserts a row and checks that the list follows the store. It also opens a detail screen with no
 * intent, which must show nothing.
 */
package eu.mirenia.template.recipes.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wLadooRecipes_6439398.R;

import eu.mirenia.template.recipes.AppTestBase;
import eu.mirenia.template.recipes.content.RecipesDBContract.Recipes;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RecipeItemListActivityTest extends AppTestBase {

    private static String text(RecipeItemDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheRecipesAndATapShowsOne() {
        RecipeItemListActivity list = startApp().get();
        assertEquals(asList("Besan Ladoo", "Coconut Ladoo", "Rava Ladoo"), listedNames(list));

        // The ListView is the only child of the content frame; position 1 is "Coconut Ladoo" in
        // the name-sorted list.
        shadowOf((ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The id extra is compared as a string with the row's _ID; a missing extra gives -1, which
        // matches no row.
        assertEquals(query(Recipes.CONTENT_URI, Recipes._ID, Recipes.NAME + " = ?", "Coconut Ladoo").get(0),
                String.valueOf(intent.getLongExtra("item_id", -1)));

        RecipeItemDetailActivity detail = Robolectric.buildActivity(RecipeItemDetailActivity.class, intent).setup().get();
        assertEquals("Coconut Ladoo", text(detail, R.id.name));
        assertEquals("Soft coconut balls made with condensed milk.", text(detail, R.id.summary));
        // Times and servings are joined into one line, with minutes for each time.
        assertEquals("Prep 5 min, cook 10 min, total 15 min, serves 10", text(detail, R.id.times));
        assertEquals("2 cups desiccated coconut\n1 cup condensed milk\n1/4 tsp cardamom powder", text(detail, R.id.ingredients));
        assertEquals("Cook the coconut and condensed milk, stirring, until it leaves the pan. Add the cardamom,"
                + " cool a little and roll into balls.", text(detail, R.id.directions));
    }

    @Test
    public void listFollowsTheStoreAndAnUnknownRecipeShowsNothing() {
        RecipeItemListActivity list = startApp().get();
        Recipes.newBuilder().setName("Atta Ladoo").insert();
        // Lets the main looper deliver the store change to the list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("Atta Ladoo", "Besan Ladoo", "Coconut Ladoo", "Rava Ladoo"), listedNames(list));

        // Built without an intent, so no item_id reaches the screen; the joined text is empty only
        // if all three views are empty.
        RecipeItemDetailActivity detail = Robolectric.buildActivity(RecipeItemDetailActivity.class).setup().get();
        assertEquals("", text(detail, R.id.name) + text(detail, R.id.times) + text(detail, R.id.ingredients));
    }
}
