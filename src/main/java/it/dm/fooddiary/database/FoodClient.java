/*
 * Queries the USDA food database in two steps. getFoodList searches by name over a blocking
 * HttpURLConnection and returns Food entries whose category holds each match's ndbno. getKCAL
 * sends that ndbno to the report endpoint through the shared Volley queue and returns at once,
 * with the energy value delivered later through a FoodCallback.
 */
package it.dm.fooddiary.database;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Request;

import it.dm.fooddiary.VolleySingleton;
import it.dm.fooddiary.model.Food;

public class FoodClient {

    private static String reportUrlSuffix = "&type=s&format=json&api_key=YOUR_USDA_API_KEY";
    /**
     * The system property "fooddiary.usda" (e.g. http://127.0.0.1:8089) replaces this host, to
     * reach the stand-in server of stubs/usda.
     */
    private static String host = "http://api.nal.usda.gov";
    private static String searchUrlPrefix = "/ndb/search/?format=json&q=";
    private static String searchUrlSuffix = "&offset=0&api_key=YOUR_USDA_API_KEY";
    private static String reportUrlPrefix = "/ndb/reports/?ndbno=";

    public static List getFoodList(String name) {
        List<Food> list = new ArrayList<>();
        HttpURLConnection client = null;
        try {
            // The name is URL-encoded as UTF-8, so a query of "green apple" is sent as
            // q=green+apple.
            String url = System.getProperty("fooddiary.usda", host) + searchUrlPrefix + URLEncoder.encode(name, "UTF-8") + searchUrlSuffix;

            URL urlObj = new URL(url);


            client = (HttpURLConnection) urlObj.openConnection();
            client.setRequestMethod("GET");
            client.connect();

            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine drops line breaks and blocks the calling thread until the server closes the
            // stream, so the whole body is joined into one string before parsing.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            // Expects a body shaped like {"list":{"item":[...]}}, with each item carrying "name"
            // and "ndbno".
            JSONArray list_json = new JSONObject(builder.toString()).getJSONObject("list").getJSONArray("item"); //array

            for (int i = 0; i < list_json.length(); i++) {
                JSONObject item_json_obj = list_json.getJSONObject(i);

                Food food = new Food();
                food.name = item_json_obj.getString("name");
                // The ndbno is kept in category because getKCAL reads it back from there to
                // request the nutrient report.
                food.category = item_json_obj.getString("ndbno");
                list.add(food);

            }

        } catch (Throwable t2) {
            // Any failure, network or JSON, is only logged; the method still returns the entries
            // added before it, often none.
            Log.e("FoodClientENG", "error " + t2.getMessage());
        } finally {
            try {
                // Runs whether or not the request succeeded; any exception thrown here is ignored.
                client.disconnect();
            } catch (Throwable t) {
            }
        }
        return list;
    }

    public static void getKCAL(final Food food, Context context, final FoodCallback callback) {

        String urlApp = null;
        try {
            urlApp = System.getProperty("fooddiary.usda", host) + reportUrlPrefix + URLEncoder.encode(food.category, "UTF-8") + reportUrlSuffix;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The result arrives on Volley's delivery thread through NutrientListener or
        // NutrientErrorListener, both of which forward to the given callback.
        NutrientRequest request = new NutrientRequest(Request.Method.GET, urlApp, new NutrientListener(callback), new NutrientErrorListener(callback));

        VolleySingleton.getInstance(context).
                getRequestQueue().add(request);
    }
}
