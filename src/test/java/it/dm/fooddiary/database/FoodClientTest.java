/*
 * Tests FoodClient and NutrientListener against NdbServer, a local HTTP server that is started for
 * each test and whose address reaches FoodClient through the fooddiary.usda system property. A
 * search maps each food's name to Food.name and its ndbno to Food.category. A report's nutrients
 * are scanned for the energy row. A request the server answers with status 400 reaches onError
 * together with Volley's error. Answer records whichever callback fires so that the tests can
 * assert on it.
 */
package it.dm.fooddiary.database;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import it.dm.fooddiary.model.Food;
import usda.NdbServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoodClientTest {

    private HttpServer usda;

    /** Starts the USDA stand-in on a free port and points FoodClient at it. */
    public static HttpServer startUsda() throws IOException {
        // Port 0 asks for any free port, and the port actually bound is read back from the
        // server's address.
        HttpServer usda = NdbServer.start(0);
        System.setProperty("fooddiary.usda", "http://127.0.0.1:" + usda.getAddress().getPort());
        return usda;
    }

    /** Points FoodClient back at its own host and stops the stand-in. */
    public static void stopUsda(HttpServer usda) {
        System.clearProperty("fooddiary.usda");
        usda.stop(0);
    }

    @Before
    public void setUp() throws Exception {
        usda = startUsda();
    }

    @After
    public void tearDown() {
        stopUsda(usda);
    }

    @Test
    public void searchReadsTheNamesAndNdbnosOfTheMatchingFoods() {
        List<Food> foods = FoodClient.getFoodList("cheese");
        // Two foods match "cheese", in the order the server lists them, and the ndbno lands in
        // category.
        assertEquals(2, foods.size());
        assertEquals("Cheese, cheddar", foods.get(0).name);
        assertEquals("01009", foods.get(0).category);
        assertEquals("Cheese, mozzarella, whole milk", foods.get(1).name);
        // A query that holds a comma and a space still finds two foods, and a query with no match
        // gives an empty list rather than null.
        assertEquals(2, FoodClient.getFoodList("rice, white").size());
        assertTrue(FoodClient.getFoodList("zzz").isEmpty());

        // With the server stopped, a search returns an empty list instead of throwing.
        usda.stop(0);
        assertTrue(FoodClient.getFoodList("cheese").isEmpty());
    }

    @Test
    public void aReportGivesItsFirstEnergyRowOrNothing() {
        Answer answer = new Answer();
        // Only the first row named Energy counts, so the kcal row (52) wins over the later kJ row
        // (218), and onSuccess receives the text "52 kcal for 100gr" and the value "52".
        new NutrientListener(answer).onResponse(report("{\"name\":\"Water\",\"unit\":\"g\",\"value\":\"85.56\"},"
                + "{\"name\":\"Energy\",\"unit\":\"kcal\",\"value\":\"52\"},{\"name\":\"Energy\",\"unit\":\"kJ\",\"value\":\"218\"}"));
        assertEquals("52 kcal for 100gr", answer.text);
        assertEquals("52", answer.value);

        answer = new Answer();
        // A report without any energy row calls neither callback, so text stays null and failed
        // stays false.
        new NutrientListener(answer).onResponse(report("{\"name\":\"Water\",\"unit\":\"g\",\"value\":\"85.56\"}"));
        assertNull(answer.text);
        assertFalse(answer.failed);

        // The same Answer is reused and was left with failed false, so this failure can only come
        // from the non-JSON body, which is reported with a null VolleyError.
        new NutrientListener(answer).onResponse("<html>busy</html>");
        assertTrue(answer.failed);
        assertNull(answer.error);
    }

    @Test
    public void anUnknownFoodReachesOnErrorWithTheVolleyError() {
        Food food = new Food();
        // The server answers this unknown ndbno with status 400.
        food.category = "99999";
        Answer answer = new Answer();
        FoodClient.getKCAL(food, RuntimeEnvironment.getApplication(), answer);
        // getKCAL answers asynchronously and Volley delivers on the main thread, so the loop
        // sleeps and idles the looper up to 400 times at 25 ms each, about 10 seconds, until
        // onError fires.
        for (int i = 0; i < 400 && !answer.failed; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answer.failed);
        assertNotNull(answer.error);
        assertEquals(400, answer.error.networkResponse.statusCode);
    }

    /**
     * Wraps the nutrient rows in the report.food.nutrients shape that NutrientListener reads.
     */
    private static String report(String nutrients) {
        return "{\"report\":{\"food\":{\"ndbno\":\"09003\",\"nutrients\":[" + nutrients + "]}}}";
    }

    /**
     * FoodCallback that keeps the name and id from onSuccess as text and value, or the failed flag
     * and the error from onError.
     */
    private static class Answer implements FoodCallback {
        String text;
        String value;
        boolean failed;
        VolleyError error;

        @Override
        public void onSuccess(String name, String id) {
            text = name;
            value = id;
        }

        @Override
        public void onError(VolleyError error) {
            failed = true;
            this.error = error;
        }
    }
}
