/*
 * readList walks a JSON array and hands each element to read, which maps the known keys of one
 * object onto a new Recipe; unknown keys and null values are skipped.
 */
package eu.mirenia.template.recipes.net;

import com.robotoworks.mechanoid.internal.util.JsonReader;
import com.robotoworks.mechanoid.internal.util.JsonToken;
import com.robotoworks.mechanoid.net.JsonEntityReader;
import com.robotoworks.mechanoid.net.JsonEntityReaderProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecipeReader extends JsonEntityReader<Recipe> {

	public RecipeReader(JsonEntityReaderProvider readerProvider) {
		super(readerProvider);
	}

	@Override
	public void read(JsonReader reader, Recipe entity) throws IOException {

		reader.beginObject();

		while (reader.hasNext()) {
			String key = reader.nextName();

			if (reader.peek() == JsonToken.NULL) {
				reader.skipValue();
				continue;
			}

			// JSON names differ from the setters in places: nameFoods sets the name and imageCook
			// sets the image.
			if (key.equals("id")) {
				entity.setId(reader.nextString());
			} else if (key.equals("category")) {
				entity.setCategory(reader.nextString());
			} else if (key.equals("nameFoods")) {
				entity.setName(reader.nextString());
			} else if (key.equals("imageCook")) {
				entity.setImage(reader.nextString());
			} else if (key.equals("summary")) {
				entity.setSummary(reader.nextString());
			} else if (key.equals("directions")) {
				entity.setDirections(reader.nextString());
			} else if (key.equals("prepTime")) {
				entity.setPrepTime(reader.nextInt());
			} else if (key.equals("cookTime")) {
				entity.setCookTime(reader.nextInt());
			} else if (key.equals("totalTime")) {
				entity.setTotalTime(reader.nextInt());
			} else if (key.equals("serves")) {
				entity.setServes(reader.nextInt());
			}
			else if(key.equals("ingredients")){
				// Ingredients arrive as one string split on commas and newlines, so
				// "flour,eggs\nmilk" gives [flour, eggs, milk]; split drops trailing empty pieces,
				// so "a,b," gives [a, b], and nothing is trimmed, so "a, b" keeps the space before
				// b.
				String ingredientsString =  reader.nextString();
				// Copying into an ArrayList makes the list resizable, which the fixed-size
				// Arrays.asList view is not.
				List<String> ingredientsList = new ArrayList<String>(Arrays.asList(ingredientsString.split(",|\\n")));

				entity.setIngredients(ingredientsList);
			}
			else {
				reader.skipValue();
			}
		}

		reader.endObject();

	}

	@Override
	public void readList(JsonReader reader, List<Recipe> dest) throws IOException {

        // Each element becomes a new Recipe appended to dest in array order; entries already in
        // dest are kept.
        reader.beginArray();

        while (reader.hasNext()) {
            Recipe entityNew = new Recipe();
            this.read(reader, entityNew);
            dest.add(entityNew);
        }

        reader.endArray();
	}
}
