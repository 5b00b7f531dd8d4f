/*
 * Parses a recipes response whose top level is either a bare JSON array of recipes or an object
 * holding recipes, next_page and next_update, and stores the results in the inherited
 * GetRecipesResult fields. The superclass constructor gets a null stream, so it parses nothing,
 * and this constructor then reads the stream itself.
 */
package eu.mirenia.template.recipes.net;

import com.robotoworks.mechanoid.internal.util.JsonReader;
import com.robotoworks.mechanoid.internal.util.JsonToken;
import com.robotoworks.mechanoid.net.JsonEntityReaderProvider;
import com.robotoworks.mechanoid.util.Closeables;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class CustomGetRecipesResult extends GetRecipesResult {
    /**
     * Generic JsonEntityReaderProvider constructor
     *
     * @param readerProvider an implementation of JsonEntityReaderProvider that can
     *                       be used to read entity members
     * @param inStream       the input stream to read from
     * @throws IOException
     */
    public CustomGetRecipesResult(JsonEntityReaderProvider readerProvider, InputStream inStream) throws IOException {
        // A null stream makes the superclass constructor skip its own parsing, so the stream is
        // read only once, below.
        super(null, null);
        JsonReader reader = null;

        try {
            if (inStream != null) {
                reader = new JsonReader(new InputStreamReader(inStream, Charset.defaultCharset()));

                // Peeking does not consume the token, so the recipe reader can still open the
                // array itself; an array response leaves nextPage and nextUpdate null.
                if (JsonToken.BEGIN_ARRAY.equals(reader.peek())) {


                    List<Recipe> recipeList = new ArrayList<Recipe>();
                    readerProvider.get(Recipe.class).readList(reader, recipeList);

                    setRecipes(recipeList);


                } else {

                    reader.beginObject();

                    while (reader.hasNext()) {
                        String key = reader.nextName();

                        // Null values are consumed and skipped, so the matching field keeps its
                        // null default.
                        if (reader.peek() == JsonToken.NULL) {
                            reader.skipValue();
                            continue;
                        }

                        if (key.equals("next_update")) {
                            this.setNextUpdate(reader.nextString());

                        } else if (key.equals("recipes")) {

                            List<Recipe> recipeList = new ArrayList<Recipe>();
                            readerProvider.get(Recipe.class).readList(reader, recipeList);

                            this.setRecipes(recipeList);

                        } else if (key.equals("next_page")) {
                            this.setNextPage(reader.nextString());

                        } else {
                            // Unknown keys have their whole value skipped so that the next
                            // nextName call lands on a key.
                            reader.skipValue();
                        }
                    }

                    reader.endObject();

                }

            }
        } finally {
            Closeables.closeSilently(reader);
        }
    }
}
