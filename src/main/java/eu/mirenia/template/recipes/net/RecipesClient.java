package eu.mirenia.template.recipes.net;

import android.content.ContentUris;
import android.util.Log;

import com.robotoworks.mechanoid.net.JsonEntityReaderProvider;

import eu.mirenia.template.recipes.content.RecipesDBContract;
import eu.mirenia.template.recipes.content.RecipesDBContract.Ingredients;
import eu.mirenia.template.recipes.content.RecipesDBContract.Recipes;
import eu.mirenia.template.recipes.prefs.RecipesPreferences;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads recipes from settings.json or from the recipe server, and keeps them in the recipe store.
 */
public class RecipesClient {

    private final JsonEntityReaderProvider mReaderProvider = new RecipesReaderProvider();

    /**
     * Sends GetRecipesRequest to the given URL; the reply is a bare array or the object form.
     */
    public GetRecipesResult get(String baseUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(new GetRecipesRequest().createUrl(baseUrl)).openConnection();
        try {
            return new CustomGetRecipesResult(mReaderProvider, connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads a bare JSON array of recipes, such as the one settings.json holds.
     */
    public List<Recipe> read(String recipesArray) throws IOException {
        return new CustomGetRecipesResult(mReaderProvider, new ByteArrayInputStream(recipesArray.getBytes())).getRecipes();
    }

    /**
     * Fetches NEXT_UPDATE_URL and each next_page after it; only when every page is read are the
     * stored recipes replaced and both URLs kept. Returns whether that happened.
     */
    public boolean update() {
        RecipesPreferences preferences = RecipesPreferences.getInstance();
        String url = preferences.getNextUpdateUrl();
        try {
            List<Recipe> recipes = new ArrayList<Recipe>();
            GetRecipesResult result;
            String page = url;
            do {
                result = get(page);
                if (result.getRecipes() != null) {
                    recipes.addAll(result.getRecipes());
                }
                // next_page may be relative to the page that names it.
                page = result.getNextPage() == null ? null : new URL(new URL(page), result.getNextPage()).toString();
            } while (page != null);

            RecipesDBContract.deleteAll();
            store(recipes);
            preferences.updateLastSucceedUpdateUrl(url);
            preferences.updateNextUpdateUrl(result.getNextUpdate());
            return true;
        } catch (Exception e) {
            Log.w("RecipesClient", "Update from " + url + " failed", e);
            return false;
        }
    }

    /**
     * Stores each recipe with one ingredients row per ingredient, linked by the recipe's row id.
     */
    public static void store(List<Recipe> recipes) {
        for (Recipe recipe : recipes) {
            long rowId = ContentUris.parseId(Recipes.newBuilder()
                    .setRecipeId(recipe.getId())
                    .setName(recipe.getName())
                    .setCategory(recipe.getCategory())
                    .setImage(recipe.getImage())
                    .setSummary(recipe.getSummary())
                    .setDirections(recipe.getDirections())
                    .setPrepTime(recipe.getPrepTime())
                    .setCookTime(recipe.getCookTime())
                    .setTotalTime(recipe.getTotalTime())
                    .setServes(recipe.getServes())
                    .insert());
            if (recipe.getIngredients() != null) {
                for (String ingredient : recipe.getIngredients()) {
                    Ingredients.newBuilder().setRecipeId(rowId).setIngredient(ingredient).insert();
                }
            }
        }
    }
}
