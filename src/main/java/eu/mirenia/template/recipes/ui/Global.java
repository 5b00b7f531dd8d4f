/*
 * Process-wide static state shared across screens: the parsed settings JSON, its theme colors and
 * recipes sections, and one reusable TypedValue.
 */
package eu.mirenia.template.recipes.ui;

import android.util.TypedValue;

import org.json.JSONArray;
import org.json.JSONObject;

public class Global {
    public static JSONObject jsonRoot = new JSONObject();
    public static JSONObject jsonCImage = new JSONObject();
    public static JSONObject jsonCColor = new JSONObject();
    public static JSONArray jsonRecipes = new JSONArray();
    public static TypedValue typedValue = new TypedValue();
}
