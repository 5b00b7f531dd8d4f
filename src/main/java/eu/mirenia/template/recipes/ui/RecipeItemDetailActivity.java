package eu.mirenia.template.recipes.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

import com.appsgeyser.sdk.AppsgeyserSDK;
import com.appsgeyser.sdk.ads.AdView;
import com.wLadooRecipes_6439398.R;

import eu.mirenia.template.recipes.fragment.RecipeItemDetailFragment;

import org.json.JSONException;

/**
 * An activity representing a single RecipeItem detail screen. It hosts a
 * {@link RecipeItemDetailFragment} and a small banner ad.
 */
public class RecipeItemDetailActivity extends AppCompatActivity {
    /**
     * Written on pause and resume but never read here.
     */
    private boolean activityVisible;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipeitem_detail);
        adView = findViewById(R.id.adView);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Fallback used when the settings were never loaded or lack "colorPrimary";
        // Color.parseColor accepts this "#RRGGBB" form.
        String backcolor = "#000000";
        try {
            backcolor = Global.jsonCColor.getString("colorPrimary");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppsgeyserSDK.getFullScreenBanner(this).load("on_resume");

        // Color.parseColor throws IllegalArgumentException on a malformed value from the settings,
        // which would crash onCreate.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(backcolor)));

        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            long item_id = getIntent().getLongExtra("item_id", -1);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.recipeitem_detail_container, RecipeItemDetailFragment.create(item_id))
                    .commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        activityVisible = false;
        // findViewById returns null when the layout has no adView, so the ad calls are guarded.
        if (adView!= null){
            adView.onPause();
            Log.d("appsgeyser", "small banner pause");
        }
        AppsgeyserSDK.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        activityVisible = true;
        if (adView!= null){
            adView.onResume();
            Log.d("appsgeyser", "small banner resume");
        }
        AppsgeyserSDK.onResume(this);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Up goes explicitly to the list activity rather than relying on the back stack.
            case android.R.id.home:
                // This ID represents the Home or Up button. In the case of this
                // activity, the Up button is shown. Use NavUtils to allow users
                // to navigate up one level in the application structure.
                NavUtils.navigateUpTo(this, new Intent(this, RecipeItemListActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
