package eu.mirenia.template.recipes;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.robotoworks.mechanoid.Mechanoid;

import eu.mirenia.template.recipes.content.RecipesDBContract;

public class RecipesApplication extends Application {

    /**
     * Set once the base context is attached: Android creates the content providers, which read it
     * when their classes load, before it calls onCreate.
     */
    public static RecipesApplication INSTANCE;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        INSTANCE = this;
        // Initializes the contract before any of its nested classes: its REFERENCING_VIEWS would
        // hold nulls for a nested class that was initializing first.
        Log.d("RecipesApplication", "Recipes authority " + RecipesDBContract.CONTENT_AUTHORITY);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Mechanoid.init(this);
    }
}
