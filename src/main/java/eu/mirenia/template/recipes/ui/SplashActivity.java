/*
 * Shows a splash screen styled from the settings.json asset, then opens the recipe list one second
 * later. onCreate starts the SDK, calls ReadJson to fill the Global fields, and then reads the
 * primary color, app name and icon path from them. ReadJson has to run before those reads, or they
 * see only Global's empty defaults. run() starts RecipeItemListActivity and closes this screen.
 */
package eu.mirenia.template.recipes.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsgeyser.sdk.AppsgeyserSDK;
import com.wLadooRecipes_6439398.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity implements Runnable {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // Starts the list screen via run() after 1000 ms, whether or not the settings or logo
        // loaded, unless this screen is destroyed first (onDestroy removes the callback).
        findViewById(android.R.id.content).postDelayed(this, 1000);

        AppsgeyserSDK.takeOff(this, getString(R.string.widgetID), getString(R.string.app_metrica_on_start_event), getString(R.string.template_version));

        // Must come before the Global reads below, which depend on the fields this call sets.
        ReadJson();

        String backcolor = "#FFFFFF";
        try {
            backcolor = Global.jsonCColor.getString("colorPrimary");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FrameLayout lytSplash = findViewById(R.id.lytSplash);
        lytSplash.setBackgroundColor(Color.parseColor(backcolor));

        TextView txtAppName = findViewById(R.id.txtAppName);
        ImageView imgLogo = findViewById(R.id.imgLogo);

        // The name and the logo share one try block, so a missing "name" also skips loading the
        // logo.
        try {
            txtAppName.setText(Global.jsonRoot.getString("name"));
            // "icon" holds a path inside the assets folder. The drawable is decoded with the
            // shared TypedValue whose density ReadJson set.
            InputStream logo = getAssets().open(Global.jsonRoot.getString("icon"));
            Drawable image = Drawable.createFromResourceStream(null, Global.typedValue, logo, null);
            logo.close();
            imgLogo.setImageDrawable(image);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        AppsgeyserSDK.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        AppsgeyserSDK.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending run() so the list screen does not open after this screen is gone, for
        // example when Back is pressed within the first second.
        findViewById(android.R.id.content).removeCallbacks(this);
        super.onDestroy();
    }

    public void ReadJson() {
        BufferedReader br = null;
        // readLine strips line breaks and they are not added back, so the JSON is parsed as one
        // line.
        StringBuffer sb = new StringBuffer();

        try {
            br = new BufferedReader(new InputStreamReader(getAssets().open("settings.json")));
            String temp;
            while((temp = br.readLine())!=null)
            {
                sb.append(temp);
            }
        } catch (IOException e) {
            // If the asset cannot be read, sb stays empty and parsing below throws, leaving Global
            // unchanged.
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // Fields are set in order, so a missing key stops partway. For example, with no
            // "recipes" key, the first three fields update, jsonRecipes keeps its old value and
            // the density is not set.
            Global.jsonRoot = new JSONObject(sb.toString());
            // Shares the same object as jsonRoot rather than a copy.
            Global.jsonCImage = Global.jsonRoot;
            Global.jsonCColor = Global.jsonRoot.getJSONObject("themeColors");
            Global.jsonRecipes = Global.jsonRoot.getJSONArray("recipes");

            // Default density on the shared TypedValue passed to Drawable.createFromResourceStream
            // in onCreate.
            Global.typedValue.density = TypedValue.DENSITY_DEFAULT;
        } catch (JSONException e) {
            e.toString();
        }
    }

    @Override
    public void run() {
        startActivity(new Intent(SplashActivity.this, RecipeItemListActivity.class));
        // Finishing removes the splash from the back stack, so Back from the list does not return
        // here.
        finish();
    }
}
