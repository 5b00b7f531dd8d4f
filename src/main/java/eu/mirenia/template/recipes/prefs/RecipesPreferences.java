/*
 * Wraps a private SharedPreferences file that holds the first launch timestamp and two update
 * URLs. A single instance is created lazily from the application context that Mechanoid supplies.
 * The update methods write and commit one key at a time, while edit returns a wrapper that batches
 * several puts until commit or apply is called.
 */
package eu.mirenia.template.recipes.prefs;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.robotoworks.mechanoid.Mechanoid;

public class RecipesPreferences {

	public static final String PREFERENCES_NAME = "RecipesPreferences";
    private static RecipesPreferences sInstance;

	private final SharedPreferences mPreferences;

    /**
     * Created on the first call, so the Mechanoid application context must be available by then.
     */
    public static RecipesPreferences getInstance() {
        if(sInstance == null) {
            sInstance = new RecipesPreferences(Mechanoid.getApplicationContext());
        }
        return sInstance;
    }
	
	private RecipesPreferences(Context context) {
		mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

    public interface Keys {
		String FIRST_LAUNCH_TIMESTAMP = "FIRST_LAUNCH_TIMESTAMP";
        String NEXT_UPDATE_URL = "NEXT_UPDATE_URL";
        String LAST_SUCCEED_UPDATE_URL = "LAST_SUCCEED_UPDATE_URL";
	}
	
	public long getFirstLaunchTimestamp() {
		// Returns 0 until a timestamp has been stored.
		return mPreferences.getLong(RecipesPreferences.Keys.FIRST_LAUNCH_TIMESTAMP, 0);
	}

    public String getNextUpdateUrl() {
        // Both URL getters return null until a value has been stored.
        return mPreferences.getString(RecipesPreferences.Keys.NEXT_UPDATE_URL, null);
    }

    public String getLastSucceedUpdateUrl() {
        return mPreferences.getString(RecipesPreferences.Keys.LAST_SUCCEED_UPDATE_URL, null);
    }

	
	public void updateFirstLaunchTimestamp(long value) {
		// Each update opens its own editor and commits synchronously, discarding the boolean
		// result; use edit() to write several keys in one commit.
		mPreferences.edit().putLong(RecipesPreferences.Keys.FIRST_LAUNCH_TIMESTAMP, value).commit();
	}

    public void updateNextUpdateUrl(String value) {
        mPreferences.edit().putString(RecipesPreferences.Keys.NEXT_UPDATE_URL, value).commit();
    }

    public void updateLastSucceedUpdateUrl(String value) {
        mPreferences.edit().putString(RecipesPreferences.Keys.LAST_SUCCEED_UPDATE_URL, value).commit();
    }

	public SharedPreferences getSharedPreferences() {
		return mPreferences;
	}
	
	public void registerOnSharedPreferenceChangeListener(
			SharedPreferences.OnSharedPreferenceChangeListener listener) {
		mPreferences.registerOnSharedPreferenceChangeListener(listener);
	}

	public void unregisterOnSharedPreferenceChangeListener(
			SharedPreferences.OnSharedPreferenceChangeListener listener) {
		mPreferences.unregisterOnSharedPreferenceChangeListener(listener);
	}
	
	public RecipesPreferencesEditor edit(){
		return new RecipesPreferencesEditor(mPreferences.edit());
	}

	/**
	 * A non-static inner class, so each editor keeps a reference to its RecipesPreferences; puts
	 * go to the wrapped editor and take effect only on commit or apply.
	 */
	public class RecipesPreferencesEditor {
		private SharedPreferences.Editor mEditor;

		public RecipesPreferencesEditor(SharedPreferences.Editor editor) {
			mEditor = editor;
		}
		
		public boolean commit() {
			return mEditor.commit();
		}
		
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		public void apply() {
			mEditor.apply();
		}
		
		/**
		 * At commit time the clear runs before this editor's puts, whatever order the calls were
		 * made in.
		 */
		public RecipesPreferencesEditor clear() {
			mEditor.clear();
			return this;
		}
		

		public RecipesPreferencesEditor putFirstLaunchTimestamp(long value) {
			mEditor.putLong(RecipesPreferences.Keys.FIRST_LAUNCH_TIMESTAMP, value);
			return this;
		}

        public RecipesPreferencesEditor putNextUpdateUrl(String value) {
            mEditor.putString(RecipesPreferences.Keys.NEXT_UPDATE_URL, value);
            return this;
        }

        public RecipesPreferencesEditor putLastSucceedUpdateUrl(String value) {
            mEditor.putString(RecipesPreferences.Keys.LAST_SUCCEED_UPDATE_URL, value);
            return this;
        }


	}

}
