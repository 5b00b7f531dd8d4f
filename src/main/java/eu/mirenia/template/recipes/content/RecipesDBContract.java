/*
 * Defines the content URIs, MIME types, column names and row builders for a recipes content
 * provider whose authority is resolved once, when the class initializes. CONTENT_AUTHORITY is
 * computed first, BASE_CONTENT_URI is built from it, and each nested entity class appends its own
 * path segment to that base, so the order of the outer static fields matters. Each entity pairs a
 * column-name interface with static delete helpers that go through Mechanoid's ContentResolver,
 * and with a Builder that collects column values for its URI. REFERENCING_VIEWS then maps each
 * entity URI to the set of other entity URIs that its class lists in VIEW_URIS.
 */
package eu.mirenia.template.recipes.content;

import android.net.Uri;
import android.provider.BaseColumns;

import com.robotoworks.mechanoid.Mechanoid;
import com.robotoworks.mechanoid.db.AbstractValuesBuilder;

import eu.mirenia.template.recipes.RecipesApplication;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RecipesDBContract {

    /**
     * Private, so the contract is used only through its static members and nested classes.
     */
    private RecipesDBContract() {
    }

    /**
     * Declared before BASE_CONTENT_URI so that the base URI is built from the resolved authority
     * and not from a field that is still null.
     */
    public static final String CONTENT_AUTHORITY = initAuthority();

    /**
     * Starts from the package name plus ".content.recipesdb" and replaces it with the static
     * CONTENT_AUTHORITY field of a class named RecipesDBContentProviderAuthority in the package's
     * content subpackage, when that class and field can be found. For a package "a.b" the default
     * is "a.b.content.recipesdb". RecipesApplication.INSTANCE is dereferenced unconditionally, so
     * it has to be set before this class is first used.
     */
    private static String initAuthority() {
        String authority = RecipesApplication.INSTANCE.getPackageName() + ".content.recipesdb";
        try {
            //Attempt to override authority by loading the class RecipesDBContentProviderAuthority
            ClassLoader loader = RecipesDBContract.class.getClassLoader();
            // The class name is built from the runtime package name, so the override is found only
            // when that name matches the Java package that holds the authority class.
            Class<?> authorityClass = loader
                    .loadClass(RecipesApplication.INSTANCE.getPackageName()
                            + ".content.RecipesDBContentProviderAuthority");

            // Passing null to get reads the field as a static field. If the class or field is
            // missing or cannot be read, the caught exceptions leave the default authority in
            // place.
            authority = authorityClass.getDeclaredField("CONTENT_AUTHORITY")
                    .get(null).toString();
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
        }

        return authority;
    }

    private static final Uri BASE_CONTENT_URI = Uri.parse("content://"
            + CONTENT_AUTHORITY);

    /**
     * Keyed by each entity's CONTENT_URI, with that entity's VIEW_URIS set as the value. For
     * example, Recipes.CONTENT_URI maps to the Categories, Search and SearchWithRecipe URIs, while
     * Categories, Search and SearchWithRecipe map to empty sets. The map is wrapped unmodifiable
     * once the block below runs.
     */
    static Map<Uri, Set<Uri>> REFERENCING_VIEWS;

    static {
        // Reading the nested classes' CONTENT_URI here initializes those classes, and they read
        // BASE_CONTENT_URI. This block therefore has to stay below that field's declaration.
        Map<Uri, Set<Uri>> map = new HashMap<Uri, Set<Uri>>();
        map.put(Ingredients.CONTENT_URI, Ingredients.VIEW_URIS);
        map.put(Recipes.CONTENT_URI, Recipes.VIEW_URIS);
        map.put(Categories.CONTENT_URI, Categories.VIEW_URIS);
        map.put(Search.CONTENT_URI, Search.VIEW_URIS);
        map.put(SearchWithRecipe.CONTENT_URI, SearchWithRecipe.VIEW_URIS);
        REFERENCING_VIEWS = Collections.unmodifiableMap(map);
    }

    /**
     * Issues two whole-table deletes, ingredients first and then recipes, and discards the
     * returned row counts. Categories, search and search_with_recipe rows are not touched.
     */
    public static void deleteAll() {
        Ingredients.delete();
        Recipes.delete();
    }

    /**
     * Literal column keys shared by the Ingredients class and its Builder.
     */
    interface IngredientsColumns {
        String RECIPE_ID = "recipe_id";

        String INGREDIENT = "ingredient";

        String QUANTITY = "quantity";

        String UNITS = "units";
    }

    /**
     * Through BaseColumns it also inherits the standard _ID and _COUNT column names.
     */
    public static class Ingredients implements IngredientsColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath("ingredients").build();

        /**
         * The dir type describes a result of many rows and the item type describes a single row,
         * following Android's cursor MIME convention.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.recipesdb.ingredients";

        public static final String ITEM_CONTENT_TYPE = "vnd.android.cursor.item/vnd.recipesdb.ingredients";

        public static Uri buildUriWithId(long id) {
            return CONTENT_URI.buildUpon().appendPath(String.valueOf(id))
                    .build();
        }

        /**
         * Holds the Search and SearchWithRecipe URIs, filled once in the static block below and
         * exposed read-only.
         */
        static final Set<Uri> VIEW_URIS;

        static {
            Set<Uri> set = new HashSet<Uri>();
            set.add(Search.CONTENT_URI);
            set.add(SearchWithRecipe.CONTENT_URI);
            VIEW_URIS = Collections.unmodifiableSet(set);
        }

        /**
         * Passes a null selection, which by ContentResolver convention targets every row at
         * CONTENT_URI. Returns the number of rows that the provider reports as deleted.
         */
        public static int delete() {
            return Mechanoid.getContentResolver().delete(CONTENT_URI, null,
                    null);
        }

        /**
         * where is a selection whose ? placeholders are bound in order from whereArgs. Returns the
         * deleted row count.
         */
        public static int delete(String where, String[] whereArgs) {
            return Mechanoid.getContentResolver().delete(CONTENT_URI, where,
                    whereArgs);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Reachable only through newBuilder. Each setter stores one column in the inherited
         * mValues and returns this, so calls can be chained.
         */
        public static class Builder extends AbstractValuesBuilder {

            private Builder() {
                // Binds the builder to the ingredients URI, so the collected values target that
                // entity.
                super(Mechanoid.getApplicationContext(),
                        Ingredients.CONTENT_URI);
            }

            public Builder setRecipeId(long value) {
                mValues.put(RECIPE_ID, value);
                return this;
            }

            public Builder setIngredient(String value) {
                mValues.put(INGREDIENT, value);
                return this;
            }

            public Builder setQuantity(long value) {
                mValues.put(QUANTITY, value);
                return this;
            }

            public Builder setUnits(String value) {
                mValues.put(UNITS, value);
                return this;
            }
        }
    }

    interface RecipesColumns {
        String SOURCE = "source";

        String SOURCE_NAME = "source_name";

        String NAME = "name";

        String PREP_TIME = "prep_time";

        String COOK_TIME = "cook_time";

        String TOTAL_TIME = "total_time";

        String SERVES = "serves";

        String DIRECTIONS = "directions";

        String CATEGORY = "category";

        String IMAGE = "image";

        String SUMMARY = "summary";

        String FAVORITE = "favorite";

        String RECIPE_ID = "recipe_id";
    }

    /**
     * Same layout as Ingredients but under the recipes path. Its column set covers source, timing,
     * serving, category, image, summary and favorite fields.
     */
    public static class Recipes implements RecipesColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath("recipes").build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.recipesdb.recipes";

        public static final String ITEM_CONTENT_TYPE = "vnd.android.cursor.item/vnd.recipesdb.recipes";

        public static Uri buildUriWithId(long id) {
            return CONTENT_URI.buildUpon().appendPath(String.valueOf(id))
                    .build();
        }

        /**
         * Recipes lists three entities: Categories, Search and SearchWithRecipe.
         */
        static final Set<Uri> VIEW_URIS;

        static {
            Set<Uri> set = new HashSet<Uri>();
            set.add(Categories.CONTENT_URI);
            set.add(Search.CONTENT_URI);
            set.add(SearchWithRecipe.CONTENT_URI);
            VIEW_URIS = Collections.unmodifiableSet(set);
        }

        /**
         * A null selection deletes the whole recipes table; returns the count.
         */
        public static int delete() {
            return Mechanoid.getContentResolver().delete(CONTENT_URI, null,
                    null);
        }

        public static int delete(String where, String[] whereArgs) {
            return Mechanoid.getContentResolver().delete(CONTENT_URI, where,
                    whereArgs);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder extends AbstractValuesBuilder {

            private Builder() {
                // Binds this builder to the recipes URI.
                super(Mechanoid.getApplicationContext(), Recipes.CONTENT_URI);
            }

            public Builder setSource(String value) {
                mValues.put(SOURCE, value);
                return this;
            }

            public Builder setSourceName(String value) {
                mValues.put(SOURCE_NAME, value);
                return this;
            }

            public Builder setName(String value) {
                mValues.put(NAME, value);
                return this;
            }

            public Builder setPrepTime(long value) {
                mValues.put(PREP_TIME, value);
                return this;
            }

            public Builder setCookTime(long value) {
                mValues.put(COOK_TIME, value);
                return this;
            }

            public Builder setTotalTime(long value) {
                mValues.put(TOTAL_TIME, value);
                return this;
            }

            public Builder setServes(long value) {
                mValues.put(SERVES, value);
                return this;
            }

            public Builder setDirections(String value) {
                mValues.put(DIRECTIONS, value);
                return this;
            }

            public Builder setCategory(String value) {
                mValues.put(CATEGORY, value);
                return this;
            }

            public Builder setImage(String value) {
                mValues.put(IMAGE, value);
                return this;
            }

            public Builder setSummary(String value) {
                mValues.put(SUMMARY, value);
                return this;
            }

            public Builder setFavorite(boolean value) {
                mValues.put(FAVORITE, value);
                return this;
            }

            /**
             * Takes a String, unlike Ingredients.Builder.setRecipeId, which takes a long.
             */
            public Builder setRecipeId(String value) {
                mValues.put(RECIPE_ID, value);
                return this;
            }
        }
    }

    interface CategoriesColumns {
        String CATEGORY = "category";
    }

    /**
     * Adds one category column to the BaseColumns ones.
     */
    public static class Categories implements CategoriesColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath("categories").build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.recipesdb.categories";

        public static final String ITEM_CONTENT_TYPE = "vnd.android.cursor.item/vnd.recipesdb.categories";

        public static Uri buildUriWithId(long id) {
            return CONTENT_URI.buildUpon().appendPath(String.valueOf(id))
                    .build();
        }

        /**
         * Left empty, so Categories maps to an empty set in REFERENCING_VIEWS.
         */
        static final Set<Uri> VIEW_URIS;

        static {
            Set<Uri> set = new HashSet<Uri>();
            VIEW_URIS = Collections.unmodifiableSet(set);
        }

        /**
         * Deletes every categories row and returns how many were removed.
         */
        public static int delete() {
            return Mechanoid.getContentResolver().delete(CONTENT_URI, null,
                    null);
        }

        public static int delete(String where, String[] whereArgs) {
            return Mechanoid.getContentResolver().delete(CONTENT_URI, where,
                    whereArgs);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder extends AbstractValuesBuilder {

            private Builder() {
                // Binds this builder to the categories URI.
                super(Mechanoid.getApplicationContext(), Categories.CONTENT_URI);
            }

            public Builder setCategory(String value) {
                mValues.put(CATEGORY, value);
                return this;
            }
        }
    }

    interface SearchColumns {
        String STRING = "string";
    }

    /**
     * One column, string. Its URI appears in the VIEW_URIS of both Ingredients and Recipes.
     */
    public static class Search implements SearchColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath("search").build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.recipesdb.search";

        public static final String ITEM_CONTENT_TYPE = "vnd.android.cursor.item/vnd.recipesdb.search";

        public static Uri buildUriWithId(long id) {
            return CONTENT_URI.buildUpon().appendPath(String.valueOf(id))
                    .build();
        }

        /**
         * Empty, so Search maps to an empty set.
         */
        static final Set<Uri> VIEW_URIS;

        static {
            Set<Uri> set = new HashSet<Uri>();
            VIEW_URIS = Collections.unmodifiableSet(set);
        }

        /**
         * Deletes every row at the search URI and returns the count.
         */
        public static int delete() {
            return Mechanoid
                    .getContentResolver()
                    .delete(CONTENT_URI, null,
                            null);
        }

        public static int delete(String where, String[] whereArgs) {
            return Mechanoid
                    .getContentResolver()
                    .delete(CONTENT_URI,
                            where, whereArgs);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder extends AbstractValuesBuilder {

            private Builder() {
                // Binds this builder to the search URI.
                super(Mechanoid.getApplicationContext(), Search.CONTENT_URI);
            }

            public Builder setString(String value) {
                mValues.put(STRING, value);
                return this;
            }
        }
    }

    interface SearchWithRecipeColumns {
        String NAME = "name";

        String IMAGE = "image";

        String PREP_TIME = "prep_time";

        String COOK_TIME = "cook_time";

        String CATEGORY = "category";

        String STRING = "string";

        String FAVORITE = "favorite";

        String TOTAL_TIME = "total_time";
    }

    /**
     * Its columns repeat recipe fields (name, image, times, category, favorite) plus the search
     * string column. No recipe_id column is declared here.
     */
    public static class SearchWithRecipe implements SearchWithRecipeColumns,
            BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath("search_with_recipe").build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.recipesdb.search_with_recipe";

        public static final String ITEM_CONTENT_TYPE = "vnd.android.cursor.item/vnd.recipesdb.search_with_recipe";

        public static Uri buildUriWithId(long id) {
            return CONTENT_URI.buildUpon().appendPath(String.valueOf(id))
                    .build();
        }

        /**
         * Empty, so SearchWithRecipe maps to an empty set.
         */
        static final Set<Uri> VIEW_URIS;

        static {
            Set<Uri> set = new HashSet<Uri>();
            VIEW_URIS = Collections.unmodifiableSet(set);
        }

        /**
         * Deletes every row at the search_with_recipe URI and returns the count.
         */
        public static int delete() {
            return Mechanoid
                    .getContentResolver()
                    .delete(CONTENT_URI, null,
                            null);
        }

        public static int delete(String where, String[] whereArgs) {
            return Mechanoid
                    .getContentResolver()
                    .delete(CONTENT_URI,
                            where, whereArgs);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder extends AbstractValuesBuilder {

            private Builder() {
                // Binds this builder to the search_with_recipe URI; its setters chain like those
                // of the other builders.
                super(Mechanoid.getApplicationContext(),
                        SearchWithRecipe.CONTENT_URI);
            }

            public Builder setName(String value) {
                mValues.put(NAME, value);
                return this;
            }

            public Builder setImage(String value) {
                mValues.put(IMAGE, value);
                return this;
            }

            public Builder setPrepTime(long value) {
                mValues.put(PREP_TIME, value);
                return this;
            }

            public Builder setCookTime(long value) {
                mValues.put(COOK_TIME, value);
                return this;
            }

            public Builder setCategory(String value) {
                mValues.put(CATEGORY, value);
                return this;
            }

            public Builder setString(String value) {
                mValues.put(STRING, value);
                return this;
            }

            public Builder setFavorite(boolean value) {
                mValues.put(FAVORITE, value);
                return this;
            }

            public Builder setTotalTime(long value) {
                mValues.put(TOTAL_TIME, value);
                return this;
            }
        }
    }

}
