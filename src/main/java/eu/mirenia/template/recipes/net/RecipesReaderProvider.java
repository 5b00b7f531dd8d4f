package eu.mirenia.template.recipes.net;

import com.robotoworks.mechanoid.net.JsonEntityReader;
import com.robotoworks.mechanoid.net.JsonEntityReaderProvider;

/**
 * Gives RecipeReader for Recipe, the one entity that the recipe replies hold.
 */
public class RecipesReaderProvider implements JsonEntityReaderProvider {

    @SuppressWarnings("unchecked")
    @Override
    public <T> JsonEntityReader<T> get(Class<T> entityType) {
        if (entityType == Recipe.class) {
            return (JsonEntityReader<T>) new RecipeReader(this);
        }
        throw new IllegalArgumentException("No reader for " + entityType);
    }
}
