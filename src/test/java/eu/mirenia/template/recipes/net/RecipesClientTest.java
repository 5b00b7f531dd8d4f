/*
 * Drives RecipesClient updates against a JDK HTTP server started on a free loopback port for each
 * test. One test feeds a two-page reply to the running app. It checks that the list then holds
 * exactly the served recipes, sorted by name, and how the update URLs are recorded. The other
 * tries three failing sources in turn. After each one, update must return false and leave the
 * stored recipes and both URLs unchanged.
 */
package eu.mirenia.template.recipes.net;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import eu.mirenia.template.recipes.AppTestBase;
import eu.mirenia.template.recipes.content.RecipesDBContract.Recipes;
import eu.mirenia.template.recipes.prefs.RecipesPreferences;
import eu.mirenia.template.recipes.ui.RecipeItemListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

/**
 * The recipe server is played by a JDK HTTP server on the loopback address.
 */
public class RecipesClientTest extends AppTestBase {

    private HttpServer mServer;
    private String mBaseUrl;

    /**
     * Registers a handler for one path. A length of 0 in sendResponseHeaders makes the JDK server
     * send a body of any length, and closing the stream ends the response.
     */
    private void serve(String path, String body) {
        mServer.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body.getBytes());
            }
        });
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; the chosen port is read back into the base URL
        // once the server is up.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.start();
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        mServer.stop(0);
    }

    @Test
    public void listScreenReplacesTheRecipesWithEveryPageServed() throws InterruptedException {
        // Page 1 names page 2 only as "2", so the client must reach /recipes/2 from it; its
        // next_update "/1" must be replaced by the one on the last page.
        serve("/recipes/1", "{\"recipes\": [{\"nameFoods\": \"Boondi Ladoo\"}], \"next_page\": \"2\", \"next_update\": \"/1\"}");
        serve("/recipes/2", "{\"recipes\": [{\"nameFoods\": \"Motichoor Ladoo\"}, {\"nameFoods\": \"Atta Ladoo\"}],"
                + " \"next_update\": \"/u\"}");
        RecipesPreferences preferences = RecipesPreferences.getInstance();
        preferences.updateNextUpdateUrl(mBaseUrl + "/recipes/1");

        RecipeItemListActivity list = startApp().get();
        // The update runs apart from the test thread, so the test polls up to 50 times at 100 ms,
        // about 5 seconds, until a success URL is recorded.
        for (int tries = 0; preferences.getLastSucceedUpdateUrl() == null && tries < 50; tries++) {
            Thread.sleep(100);
        }
        // Runs the work queued on the main looper so the list shows the new rows.
        shadowOf(Looper.getMainLooper()).idle();
        // The recipes the app started with are gone, and rows from both pages are listed in name
        // order.
        assertEquals(asList("Atta Ladoo", "Boondi Ladoo", "Motichoor Ladoo"), listedNames(list));
        assertEquals(mBaseUrl + "/recipes/1", preferences.getLastSucceedUpdateUrl());
        // The next-update URL is stored exactly as the last page gave it, not joined to the base
        // URL.
        assertEquals("/u", preferences.getNextUpdateUrl());
    }

    @Test
    public void aFailedUpdateKeepsTheRecipesAndUrls() throws IOException {
        // Started first so the app's initial recipes are in the store before any failed update.
        startApp();
        // The reply is cut off inside a string, so parsing fails.
        serve("/broken", "{\"recipes\": [{\"nameFoods\": \"Half");
        // The first page parses, but "/missing" has no context on the JDK server, which answers
        // 404.
        serve("/loop", "{\"recipes\": [], \"next_page\": \"/missing\"}");
        // Binding port 0 and then closing the socket yields a local port where nothing listens, so
        // the connection is refused.
        ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        String unreachable = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();

        for (String url : asList(unreachable, mBaseUrl + "/broken", mBaseUrl + "/loop")) {
            RecipesPreferences.getInstance().updateNextUpdateUrl(url);
            assertFalse(new RecipesClient().update());
            assertEquals(asList("Besan Ladoo", "Coconut Ladoo", "Rava Ladoo"), query(Recipes.CONTENT_URI, Recipes.NAME, null));
            assertEquals(url, RecipesPreferences.getInstance().getNextUpdateUrl());
            assertNull(RecipesPreferences.getInstance().getLastSucceedUpdateUrl());
        }
    }
}
