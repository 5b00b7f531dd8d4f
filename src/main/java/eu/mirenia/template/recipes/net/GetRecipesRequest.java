/*
 * Builds the recipes request URL; PATH is empty, so this is the base URL parsed and rebuilt.
 */
package eu.mirenia.template.recipes.net;

import android.net.Uri;

import com.robotoworks.mechanoid.net.ServiceRequest;

public class GetRecipesRequest extends ServiceRequest {


	private static final String PATH = "";

    @Override
	public String createUrl(String baseUrl) {
        return Uri.parse( baseUrl+PATH ).buildUpon().toString();
	}
}
