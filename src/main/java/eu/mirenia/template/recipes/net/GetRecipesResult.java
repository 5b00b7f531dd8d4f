/*
 * Holds one page of a recipes response, made up of the recipe list and the next_page and
 * next_update strings, and fills them by streaming a JSON object from the given input. Parsing of
 * the recipes array is handed to the reader that the provider returns for Recipe.
 */
package eu.mirenia.template.recipes.net;

import com.robotoworks.mechanoid.internal.util.JsonReader;
import com.robotoworks.mechanoid.internal.util.JsonToken;
import com.robotoworks.mechanoid.net.JsonEntityReaderProvider;
import com.robotoworks.mechanoid.net.ServiceResult;
import com.robotoworks.mechanoid.util.Closeables;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class GetRecipesResult extends ServiceResult {
		
	private List<Recipe> recipes;
	
	public List<Recipe> getRecipes() {
		return recipes;
	}
	
	public void setRecipes(List<Recipe> value) {
		recipes = value;
	}
	
	private String nextPage;
	
	public String getNextPage() {
		return nextPage;
	}
	
	public void setNextPage(String value) {
		nextPage = value;
	}
	
	private String nextUpdate;
	
	public String getNextUpdate() {
		return nextUpdate;
	}
	
	public void setNextUpdate(String value) {
		nextUpdate = value;
	}
	
	public GetRecipesResult(JsonEntityReaderProvider readerProvider, InputStream inStream) throws IOException {
		JsonReader reader = null;
		
		try {
			// With a null stream nothing is read and all three fields stay null;
			// CustomGetRecipesResult passes null to get exactly this.
			if(inStream != null){				
				reader = new JsonReader( new InputStreamReader(inStream, Charset.defaultCharset()) );
				// The stream is expected to start with a JSON object; a top-level array is
				// accepted only by CustomGetRecipesResult.
				reader.beginObject();
				
				while (reader.hasNext()) {
					String key = reader.nextName();
					
					// Null values are consumed without touching the field, and unknown keys are
					// skipped whole, so the reader stays positioned on the next key.
					if(reader.peek() == JsonToken.NULL){
						reader.skipValue();
						continue;
					}

                    if(key.equals("next_update")){
						this.setNextUpdate(reader.nextString());
					}
					else if(key.equals("recipes")){

						List<Recipe> recipeList = new ArrayList<Recipe>();
                        readerProvider.get(Recipe.class).readList(reader, recipeList);
						this.setRecipes(recipeList);
					}
					else if(key.equals("next_page")){
						this.setNextPage(reader.nextString());
					}
					else {
						reader.skipValue();
					}
				}
				
				reader.endObject();
				
				
			}
		}
		finally{
			// Runs on success and on failure; reader is still null when the stream was null.
			Closeables.closeSilently(reader);
		}
	}
}
