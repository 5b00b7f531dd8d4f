package eu.mirenia.template.recipes.content;

import com.wLadooRecipes_6439398.R;

import eu.mirenia.template.recipes.RecipesApplication;

/**
 * This class holds the CONTENT_AUTHORITY. If no class with name
 * RecipesDBContentProviderAuthority can be loaded, the authority of the
 * Contract will be derived using the common package postfix.
 */
public class RecipesDBContentProviderAuthority {

    /**
     * Read when this class first initializes, so RecipesApplication.INSTANCE must already be set
     * by then.
     */
    public static final String CONTENT_AUTHORITY = RecipesApplication.INSTANCE
            .getString(R.string.recipes_content_authority);
}
