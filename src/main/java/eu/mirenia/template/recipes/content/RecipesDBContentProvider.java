/*
 * Maps content URIs onto one SQLite database and runs each call there. onCreate registers every
 * URI in mUris twice with UriMatcher, once bare and once with one more path segment. Each public
 * method turns its URI into that match code: table() picks the SQL name from it, and where() and
 * whereArgs() add the row id filter for item URIs. Writes then notify the URI and the views listed
 * for its table, and RecipesDBOpenHelper creates the schema on first open.
 */
package eu.mirenia.template.recipes.content;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import eu.mirenia.template.recipes.content.RecipesDBContract.Categories;
import eu.mirenia.template.recipes.content.RecipesDBContract.Ingredients;
import eu.mirenia.template.recipes.content.RecipesDBContract.Recipes;
import eu.mirenia.template.recipes.content.RecipesDBContract.Search;
import eu.mirenia.template.recipes.content.RecipesDBContract.SearchWithRecipe;

/**
 * The provider behind RecipesDBContract: the tables ingredients and recipes, and the views
 * categories, search and search_with_recipe, in one SQLite database.
 */
public class RecipesDBContentProvider extends ContentProvider {

    /**
     * Tables first, then views. A URI's match code is twice the index of its table, plus one for
     * a URI with a row id; any id is taken, so one that matches no row finds nothing.
     */
    private final Uri[] mUris = {Ingredients.CONTENT_URI, Recipes.CONTENT_URI, Categories.CONTENT_URI,
            Search.CONTENT_URI, SearchWithRecipe.CONTENT_URI};

    /**
     * Indexed directly by match code, so each URI in mUris needs its list type and then its item
     * type here, in the same order.
     */
    private final String[] mTypes = {Ingredients.CONTENT_TYPE, Ingredients.ITEM_CONTENT_TYPE,
            Recipes.CONTENT_TYPE, Recipes.ITEM_CONTENT_TYPE, Categories.CONTENT_TYPE, Categories.ITEM_CONTENT_TYPE,
            Search.CONTENT_TYPE, Search.ITEM_CONTENT_TYPE, SearchWithRecipe.CONTENT_TYPE, SearchWithRecipe.ITEM_CONTENT_TYPE};

    /**
     * Match codes from this one up belong to categories, search and search_with_recipe, the three
     * views, and query asks for distinct rows only for these.
     */
    private static final int FIRST_VIEW = 4;

    private final UriMatcher mMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private SQLiteOpenHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        for (int i = 0; i < mUris.length; i++) {
            // The registered path is the content URI's last segment, the same name table() later
            // hands to SQLite. For mUris[1], code 2 is the bare path and code 3 is that path plus
            // one segment.
            mMatcher.addURI(RecipesDBContract.CONTENT_AUTHORITY, table(2 * i), 2 * i);
            mMatcher.addURI(RecipesDBContract.CONTENT_AUTHORITY, table(2 * i) + "/*", 2 * i + 1);
        }
        mOpenHelper = new RecipesDBOpenHelper(getContext());
        return true;
    }

    private int match(Uri uri) {
        int code = mMatcher.match(uri);
        if (code == UriMatcher.NO_MATCH) {
            // Every public method calls this first, so an unknown URI fails before any database is
            // opened.
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return code;
    }

    private String table(int code) {
        // Integer division sends both codes of a pair to the same URI: codes 2 and 3 both give the
        // last segment of Recipes.CONTENT_URI.
        return mUris[code / 2].getLastPathSegment();
    }

    private static String where(int code, String selection) {
        // Item codes are odd, and their filter is ANDed after the caller's selection, so its
        // placeholder comes last: "name = ?" becomes "(name = ?) AND (_id = ?)".
        return code % 2 == 0 ? selection : DatabaseUtils.concatenateWhere(selection, BaseColumns._ID + " = ?");
    }

    private static String[] whereArgs(Uri uri, int code, String[] selectionArgs) {
        // Appends the URI's id as the last argument to match where(): arguments ["x"] for an item
        // URI ending in 5 become ["x", "5"].
        return code % 2 == 0 ? selectionArgs
                : DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
    }

    /**
     * Notifies the changed URI and the views that depend on its table.
     */
    private void notifyChange(Uri uri, int code) {
        getContext().getContentResolver().notifyChange(uri, null);
        // The lookup key is the table's base URI, so a list URI and an item URI of the same table
        // notify the same views.
        for (Uri view : RecipesDBContract.REFERENCING_VIEWS.get(mUris[code / 2])) {
            getContext().getContentResolver().notifyChange(view, null);
        }
    }

    @Override
    public String getType(Uri uri) {
        return mTypes[match(uri)];
    }

    /**
     * Rows of a view are distinct, so a recipe found by several of its strings comes once.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = match(uri);
        Cursor cursor = mOpenHelper.getReadableDatabase().query(code >= FIRST_VIEW, table(code), projection,
                where(code, selection), whereArgs(uri, code, selectionArgs), null, null, sortOrder, null);
        // The cursor watches the requested URI, so the notifyChange calls that writes make reach
        // its observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = match(uri);
        // insertOrThrow throws when the row can't be inserted, so a failed insert notifies
        // nothing. An item URI inserts into the same table, and its id is ignored.
        long id = mOpenHelper.getWritableDatabase().insertOrThrow(table(code), null, values);
        notifyChange(uri, code);
        // The new row's URI is built from the table's base URI rather than the given one, so an
        // insert through an item URI ending in 7 still returns the base URI plus the new id.
        return ContentUris.withAppendedId(mUris[code / 2], id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int code = match(uri);
        int count = mOpenHelper.getWritableDatabase().update(table(code), values, where(code, selection),
                whereArgs(uri, code, selectionArgs));
        // Notification runs whatever the count, so an update that changed no row still notifies.
        notifyChange(uri, code);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int code = match(uri);
        int count = mOpenHelper.getWritableDatabase().delete(table(code), where(code, selection),
                whereArgs(uri, code, selectionArgs));
        notifyChange(uri, code);
        return count;
    }

    static class RecipesDBOpenHelper extends SQLiteOpenHelper {

        /**
         * Runs in this order: tables first, since each view selects from them, and search before
         * search_with_recipe, which joins it. ingredients.recipe_id holds a recipes row _id, while
         * recipes.recipe_id is TEXT and holds the server's id.
         */
        private static final String[] SCHEMA = {
                "CREATE TABLE ingredients (_id INTEGER PRIMARY KEY AUTOINCREMENT, recipe_id INTEGER,"
                        + " ingredient TEXT, quantity INTEGER, units TEXT)",
                "CREATE TABLE recipes (_id INTEGER PRIMARY KEY AUTOINCREMENT, source TEXT, source_name TEXT,"
                        + " name TEXT, prep_time INTEGER, cook_time INTEGER, total_time INTEGER, serves INTEGER,"
                        + " directions TEXT, category TEXT, image TEXT, summary TEXT, favorite INTEGER, recipe_id TEXT)",
                "CREATE VIEW categories AS SELECT MIN(_id) AS _id, category FROM recipes GROUP BY category",
                // The strings a recipe is found by, each with the recipe's row id.
                "CREATE VIEW search AS SELECT _id, name AS string FROM recipes"
                        + " UNION ALL SELECT recipe_id AS _id, ingredient AS string FROM ingredients",
                "CREATE VIEW search_with_recipe AS SELECT r._id AS _id, r.name AS name, r.image AS image,"
                        + " r.prep_time AS prep_time, r.cook_time AS cook_time, r.category AS category,"
                        + " s.string AS string, r.favorite AS favorite, r.total_time AS total_time"
                        + " FROM search s JOIN recipes r ON r._id = s._id"};

        RecipesDBOpenHelper(Context context) {
            super(context, "recipes.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String statement : SCHEMA) {
                db.execSQL(statement);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
