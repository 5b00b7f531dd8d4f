/*
 * Keeps one filter, mQuery, which is null until an ACTION_SEARCH intent sets it and is then kept
 * for every later load. onCreate seeds the store, builds the list, registers mObserver on the
 * recipes URI and sends the launch intent through onNewIntent, which sets the filter and calls
 * load. load replaces the adapter's cursor. Writes from the background update reach the list
 * through provider notifications, which make mObserver call load again.
 */
package eu.mirenia.template.recipes.ui;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wLadooRecipes_6439398.R;

import eu.mirenia.template.recipes.Constants;
import eu.mirenia.template.recipes.content.RecipesDBContract.Recipes;
import eu.mirenia.template.recipes.content.RecipesDBContract.SearchWithRecipe;
import eu.mirenia.template.recipes.content.SearchRecipeSuggestionsProvider;
import eu.mirenia.template.recipes.net.RecipesClient;
import eu.mirenia.template.recipes.prefs.RecipesPreferences;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lists the stored recipes, or those an ACTION_SEARCH query finds; a tap opens the recipe's
 * detail. It stores settings.json's recipes on the first launch and starts an update from the
 * recipe server when NEXT_UPDATE_URL is set.
 */
public class RecipeItemListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * CursorAdapter needs _id, which also becomes the id that onItemClick receives. bindView reads
     * name and image at positions 1 and 2, so this order matters, and search_with_recipe has the
     * same three column names.
     */
    private static final String[] COLUMNS = {Recipes._ID, Recipes.NAME, Recipes.IMAGE};

    private CursorAdapter mAdapter;
    private String mQuery;

    /**
     * Its Handler is made along with the activity on the main thread, so onChange, and with it
     * load, runs there even when the change comes from the update thread.
     */
    private final ContentObserver mObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            load();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RecipesClient client = new RecipesClient();
        RecipesPreferences preferences = RecipesPreferences.getInstance();
        // A value of 0 means settings.json was never stored. The timestamp is written after the
        // attempt whether or not reading worked, so the shipped recipes are stored at most once.
        if (preferences.getFirstLaunchTimestamp() == 0) {
            try {
                RecipesClient.store(client.read(Global.jsonRecipes.toString()));
            } catch (IOException e) {
                Log.w("RecipeItemListActivity", "settings.json's recipes could not be read", e);
            }
            preferences.updateFirstLaunchTimestamp(System.currentTimeMillis());
        }

        mAdapter = new CursorAdapter(this, null, 0) {
            @Override
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                return getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            }

            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                TextView name = (TextView) view;
                name.setText(cursor.getString(1));
                name.setCompoundDrawablesWithIntrinsicBounds(loadImage(context, cursor.getString(2)), null, null, null);
            }
        };
        ListView list = new ListView(this);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        setContentView(list);
        // Passing true also covers item URIs under the recipes URI, so single-row writes reload
        // the list too.
        getContentResolver().registerContentObserver(Recipes.CONTENT_URI, true, mObserver);
        // The launch intent takes the same path as a later search, so an activity started by a
        // search is filtered too.
        onNewIntent(getIntent());

        if (preferences.getNextUpdateUrl() != null) {
            // update blocks on the network, so it runs off the main thread, and its boolean result
            // is dropped.
            new Thread(client::update).start();
        }
    }

    /**
     * Reads a recipe's image from the assets; null when there is none.
     */
    public static Drawable loadImage(Context context, String image) {
        // A missing asset throws IOException, which is caught below, so the row shows no picture
        // rather than failing.
        try (InputStream in = context.getAssets().open(Constants.IMAGES_DIRECTORY_NAME + image)) {
            return Drawable.createFromStream(in, image);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Other actions keep the current query, so the load below repeats the last search or lists
        // every recipe.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            mQuery = intent.getStringExtra(SearchManager.QUERY);
            new SearchRecentSuggestions(this, SearchRecipeSuggestionsProvider.AUTHORITY,
                    SearchRecipeSuggestionsProvider.MODE).saveRecentQuery(mQuery, null);
        }
        load();
    }

    private void load() {
        // The query is wrapped in %, so "ghee" matches any recipe whose name or an ingredient
        // contains it. The view query is distinct, so with this projection each recipe comes once.
        mAdapter.changeCursor(mQuery == null
                ? getContentResolver().query(Recipes.CONTENT_URI, COLUMNS, null, null, Recipes.NAME)
                : getContentResolver().query(SearchWithRecipe.CONTENT_URI, COLUMNS, SearchWithRecipe.STRING + " LIKE ?",
                        new String[]{"%" + mQuery + "%"}, SearchWithRecipe.NAME));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.recipeitem_list, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id is the clicked row's _id, which in both queries is a recipes row id.
        startActivity(new Intent(this, RecipeItemDetailActivity.class).putExtra("item_id", id));
    }

    @Override
    protected void onDestroy() {
        getContentResolver().unregisterContentObserver(mObserver);
        // changeCursor(null) closes the current cursor.
        mAdapter.changeCursor(null);
        super.onDestroy();
    }
}
