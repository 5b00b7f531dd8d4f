/*
 * Checks the provider against the recipes that settings.json ships: three recipes, 14 ingredients
 * and two categories, loaded through AppTestBase.startApp. The query helper sorts by the column it
 * reads, which is why the expected lists are alphabetical.
 */
package eu.mirenia.template.recipes.content;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.ContentObserver;
import android.net.Uri;

import eu.mirenia.template.recipes.AppTestBase;
import eu.mirenia.template.recipes.content.RecipesDBContract.Categories;
import eu.mirenia.template.recipes.content.RecipesDBContract.Ingredients;
import eu.mirenia.template.recipes.content.RecipesDBContract.Recipes;
import eu.mirenia.template.recipes.content.RecipesDBContract.SearchWithRecipe;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class RecipesDBContentProviderTest extends AppTestBase {

    @Test
    public void firstLaunchStoresTheShippedRecipesOnce() {
        // Preferences are cleared only before each test, so the second launch sees the
        // first-launch timestamp and must not store the recipes again; the counts stay at 3 and
        // 14.
        for (int launch = 0; launch < 2; launch++) {
            startApp();
            assertEquals(asList("Besan Ladoo", "Coconut Ladoo", "Rava Ladoo"), query(Recipes.CONTENT_URI, Recipes.NAME, null));
            assertEquals(14, query(Ingredients.CONTENT_URI, Ingredients.INGREDIENT, null).size());
        }
        String coconut = query(Recipes.CONTENT_URI, Recipes._ID, Recipes.NAME + " = ?", "Coconut Ladoo").get(0);
        assertEquals(asList("1 cup condensed milk", "1/4 tsp cardamom powder", "2 cups desiccated coconut"),
                query(Ingredients.CONTENT_URI, Ingredients.INGREDIENT, Ingredients.RECIPE_ID + " = ?", coconut));
        assertEquals(asList("15"), query(Recipes.buildUriWithId(Long.parseLong(coconut)), Recipes.TOTAL_TIME, null));
        // recipe_id holds the server's id, not the row _id read above.
        assertEquals(asList("2"), query(Recipes.buildUriWithId(Long.parseLong(coconut)), Recipes.RECIPE_ID, null));
    }

    @Test
    public void viewsFindRecipesByTheirStringsAndListEachCategoryOnce() {
        startApp();
        assertEquals(asList("Classic", "Quick"), query(Categories.CONTENT_URI, Categories.CATEGORY, null));
        assertEquals(asList("Coconut Ladoo"), query(SearchWithRecipe.CONTENT_URI, SearchWithRecipe.NAME,
                SearchWithRecipe.STRING + " LIKE ?", "%condensed%"));
        // Each recipe name comes once, however many of its strings contain "ghee".
        assertEquals(asList("Besan Ladoo", "Rava Ladoo"), query(SearchWithRecipe.CONTENT_URI, SearchWithRecipe.NAME,
                SearchWithRecipe.STRING + " LIKE ?", "%ghee%"));
        // Names are search strings too, through the recipes half of the search view.
        assertEquals(asList("Rava Ladoo"), query(SearchWithRecipe.CONTENT_URI, SearchWithRecipe.NAME,
                SearchWithRecipe.STRING + " = ?", "Rava Ladoo"));
    }

    @Test
    public void contractCallsChangeRowsAndNotifyTheViews() {
        final List<Uri> changed = new ArrayList<Uri>();
        // With false, only notifications to exactly this view URI are recorded.
        context().getContentResolver().registerContentObserver(SearchWithRecipe.CONTENT_URI, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changed.add(uri);
            }
        });
        Uri uri = Recipes.newBuilder().setName("Boondi Ladoo").setCategory("Fried").insert();
        // An insert into recipes reaches the view once, through REFERENCING_VIEWS.
        assertEquals(asList(SearchWithRecipe.CONTENT_URI), changed);
        assertEquals(Recipes.ITEM_CONTENT_TYPE, context().getContentResolver().getType(uri));
        assertEquals(Categories.CONTENT_TYPE, context().getContentResolver().getType(Categories.CONTENT_URI));

        // This matches no row, yet it still notifies, since the provider notifies whatever the
        // count.
        assertEquals(0, Recipes.delete(Recipes.NAME + " = ?", new String[]{"Laddu"}));
        RecipesDBContract.deleteAll();
        assertTrue(query(Recipes.CONTENT_URI, Recipes.NAME, null).isEmpty());
        // One comes from the insert, one from the empty delete and two from deleteAll.
        assertEquals(4, changed.size());
    }
}
