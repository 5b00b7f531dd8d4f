/*
 * Builds the detail screen for one recipe row from two queries: the recipe through its item URI,
 * then its ingredients rows by recipe_id, shown one per line. create stores the row id in the
 * fragment's arguments and onCreateView reads it back, so onCreateView expects a fragment made by
 * create.
 */
package eu.mirenia.template.recipes.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wLadooRecipes_6439398.R;

import eu.mirenia.template.recipes.content.RecipesDBContract.Ingredients;
import eu.mirenia.template.recipes.content.RecipesDBContract.Recipes;
import eu.mirenia.template.recipes.ui.RecipeItemListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one stored recipe; an id that matches no recipe leaves the screen empty.
 */
public class RecipeItemDetailFragment extends Fragment {

    private static final String ARG_ITEM_ID = "item_id";

    public static RecipeItemDetailFragment create(long id) {
        RecipeItemDetailFragment fragment = new RecipeItemDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(ARG_ITEM_ID, id);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipeitem_detail, container, false);
        long id = getArguments().getLong(ARG_ITEM_ID);
        ContentResolver resolver = getActivity().getContentResolver();

        // try-with-resources closes the cursor, even on the early return below.
        try (Cursor recipe = resolver.query(Recipes.buildUriWithId(id), null, null, null, null)) {
            // With no row for this id, the layout is returned as inflated and the ingredients
            // query never runs.
            if (!recipe.moveToFirst()) {
                return view;
            }
            ((ImageView) view.findViewById(R.id.image)).setImageDrawable(
                    RecipeItemListActivity.loadImage(getActivity(), column(recipe, Recipes.IMAGE)));
            setText(view, R.id.name, column(recipe, Recipes.NAME));
            setText(view, R.id.summary, column(recipe, Recipes.SUMMARY));
            // recipe_times receives prep time, cook time, total time and servings, in that order,
            // as ints.
            setText(view, R.id.times, getString(R.string.recipe_times, intColumn(recipe, Recipes.PREP_TIME),
                    intColumn(recipe, Recipes.COOK_TIME), intColumn(recipe, Recipes.TOTAL_TIME), intColumn(recipe, Recipes.SERVES)));
            setText(view, R.id.directions, column(recipe, Recipes.DIRECTIONS));
        }

        List<String> ingredients = new ArrayList<String>();
        // Sorting by the AUTOINCREMENT _id gives the order the rows were inserted in, which
        // RecipesClient.store takes from the recipe's ingredient list.
        try (Cursor cursor = resolver.query(Ingredients.CONTENT_URI, new String[]{Ingredients.INGREDIENT},
                Ingredients.RECIPE_ID + " = ?", new String[]{String.valueOf(id)}, Ingredients._ID)) {
            while (cursor.moveToNext()) {
                ingredients.add(cursor.getString(0));
            }
        }
        // When there are no ingredient rows, the list joins to an empty string.
        setText(view, R.id.ingredients, TextUtils.join("\n", ingredients));
        return view;
    }

    private static String column(Cursor cursor, String name) {
        // The recipe query asks for every column, so getColumnIndexOrThrow throws only when a name
        // here is not a column of the recipes table.
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    private static int intColumn(Cursor cursor, String name) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(name));
    }

    private static void setText(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }
}
