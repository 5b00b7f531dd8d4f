/*
 * Checks how recipe JSON becomes Recipe objects, under Robolectric so Android framework classes
 * are available on the JVM. The first test reads a bare array through RecipesClient.read. The
 * second feeds the same object-form reply to GetRecipesResult and to CustomGetRecipesResult. The
 * last shows that GetRecipesResult refuses a bare array, while CustomGetRecipesResult accepts one.
 */
package eu.mirenia.template.recipes.net;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecipeReaderTest {

    /**
     * One recipe covering each value kind the readers must handle: id as a string, category as
     * JSON null, prepTime as a quoted number, the other counts as plain numbers, an unknown nested
     * member "extra" that must be skipped, and ingredients separated by both a comma and a
     * newline.
     */
    private static final String RECIPE = "{\"id\": \"9\", \"nameFoods\": \"Til Ladoo\", \"category\": null, \"prepTime\": \"5\","
            + " \"cookTime\": 10, \"totalTime\": 15, \"serves\": 4, \"extra\": {\"a\": [1]}, \"ingredients\": \"sesame, jaggery\\nghee\"}";

    private static InputStream json(String text) {
        // Wraps the text as a byte stream, the input form the result constructors take.
        return new ByteArrayInputStream(text.getBytes());
    }

    @Test
    public void readsEachRecipeMember() throws IOException {
        // The second element has only a name, so its missing members keep their defaults.
        List<Recipe> recipes = new RecipesClient().read("[" + RECIPE + ", {\"nameFoods\": \"Plain\"}]");
        Recipe recipe = recipes.get(0);
        assertEquals("9", recipe.getId());
        assertEquals("Til Ladoo", recipe.getName());
        assertNull(recipe.getCategory());
        // prepTime arrives as the string "5" but must come back as the int 5, like the numeric
        // members.
        assertEquals(asList(5, 10, 15, 4), asList(recipe.getPrepTime(), recipe.getCookTime(), recipe.getTotalTime(), recipe.getServes()));
        // "sesame, jaggery\nghee" splits at the comma and at the newline without trimming, so the
        // space before "jaggery" stays.
        assertEquals(asList("sesame", " jaggery", "ghee"), recipe.getIngredients());
        assertNull(recipes.get(1).getIngredients());
    }

    @Test
    public void resultsReadTheObjectForm() throws IOException {
        String reply = "{\"next_page\": \"p2\", \"skip\": [1, 2], \"next_update\": null, \"recipes\": [" + RECIPE + "]}";
        // The reply also carries a "skip" array the readers must pass over, and next_update is
        // JSON null, which reads as null.
        for (GetRecipesResult result : asList(new GetRecipesResult(new RecipesReaderProvider(), json(reply)),
                new CustomGetRecipesResult(new RecipesReaderProvider(), json(reply)))) {
            assertEquals("p2", result.getNextPage());
            assertNull(result.getNextUpdate());
            assertEquals("Til Ladoo", result.getRecipes().get(0).getName());
        }
        // Given a bare array, CustomGetRecipesResult reads it as the recipe list and leaves the
        // page links null.
        CustomGetRecipesResult bare = new CustomGetRecipesResult(new RecipesReaderProvider(), json("[" + RECIPE + "]"));
        assertEquals(1, bare.getRecipes().size());
        assertNull(bare.getNextPage());
    }

    /**
     * GetRecipesResult needs the object form, so a top-level array ends in IllegalStateException.
     */
    @Test(expected = IllegalStateException.class)
    public void objectResultRefusesABareArray() throws IOException {
        new GetRecipesResult(new RecipesReaderProvider(), json("[]"));
    }
}
