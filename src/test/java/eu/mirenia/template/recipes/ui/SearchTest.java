/*
 * Sends search intents to the running list screen. It checks that the list then holds only recipes
 * whose text contains the query in any letter case. Each query must also be saved as a recent
 * suggestion and read back from the suggestions provider.
 */
package eu.mirenia.template.recipes.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;

import eu.mirenia.template.recipes.AppTestBase;
import eu.mirenia.template.recipes.content.SearchRecipeSuggestionsProvider;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class SearchTest extends AppTestBase {

    private static Intent search(String query) {
        return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
    }

    /**
     * The recent queries; SearchRecentSuggestions saves them on a thread of its own.
     */
    private static List<String> suggestions(int expected) throws InterruptedException {
        // The provider's URI for suggestion queries, built from its authority and the platform's
        // suggest path.
        Uri uri = Uri.parse("content://" + SearchRecipeSuggestionsProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        // An empty filter text asks for every saved query.
        List<String> queries = query(uri, SearchManager.SUGGEST_COLUMN_QUERY, null, "");
        // Polls up to 50 times at 100 ms, about 5 seconds, until at least the expected number of
        // queries is saved.
        for (int tries = 0; queries.size() < expected && tries < 50; tries++) {
            Thread.sleep(100);
            queries = query(uri, SearchManager.SUGGEST_COLUMN_QUERY, null, "");
        }
        return queries;
    }

    @Test
    public void searchListsTheRecipesThatHoldTheQueryAndKeepsIt() throws InterruptedException {
        ActivityController<RecipeItemListActivity> list = startApp();
        // The uppercase query still matches the lowercase "cardamom" in the recipe text, not the
        // names.
        list.newIntent(search("CARDAMOM"));
        assertEquals(asList("Besan Ladoo", "Coconut Ladoo"), listedNames(list.get()));
        assertEquals(asList("CARDAMOM"), suggestions(1));

        list.newIntent(search("saffron"));
        // A query with no match empties the list instead of keeping the earlier results.
        assertEquals(asList(), listedNames(list.get()));
        assertEquals(2, suggestions(2).size());
    }
}
