/*
 * Provides recent search suggestions that record only query text (DATABASE_MODE_QUERIES), under an
 * authority built from the package name followed by a string resource.
 */
package eu.mirenia.template.recipes.content;

import android.content.SearchRecentSuggestionsProvider;

import com.wLadooRecipes_6439398.R;

import eu.mirenia.template.recipes.RecipesApplication;

/**
 * Recent search suggestions provider whose authority is derived from the
 * application package name.
 */
public class SearchRecipeSuggestionsProvider extends SearchRecentSuggestionsProvider {
    public final static String AUTHORITY = getAuthority();
    public final static int MODE = DATABASE_MODE_QUERIES;

    /**
     * RecipesApplication.INSTANCE must be set when the class loads. No separator is inserted
     * between the two parts.
     */
    private static String getAuthority() {
        return RecipesApplication.INSTANCE.getPackageName()
                + RecipesApplication.INSTANCE.getString(R.string.search_suggestions_authority);
    }


    public SearchRecipeSuggestionsProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }

}
