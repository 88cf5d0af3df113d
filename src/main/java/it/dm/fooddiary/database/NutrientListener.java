/*
 * Parses a USDA report response, finds the first nutrient named "Energy" and passes its value and
 * unit to the FoodCallback.
 */
package it.dm.fooddiary.database;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

final class NutrientListener implements Response.Listener<String>{

    final FoodCallback callback;


    NutrientListener(FoodCallback callback){
        this.callback = callback;
    }
    @Override
    public void onResponse(String response) {
        try {
            JSONArray list_json = new JSONObject(response).getJSONObject("report").getJSONObject("food").getJSONArray("nutrients");

            for (int i = 0; i < list_json.length(); i++) {
                JSONObject json = list_json.getJSONObject(i);
                if ("Energy".equals(json.getString("name"))) {
                    String value = json.getString("value");
                    String unit = json.getString("unit");
                    // For value "95" and unit "kcal" the label is "95 kcal for 100gr" and "95" is
                    // passed alone.
                    callback.onSuccess(value + " " + unit + " for 100gr", value);
                    // Stops at the first match; if no entry is named "Energy", neither callback
                    // method is called.
                    return;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // Parse failures call onError with null rather than a VolleyError, so implementations
            // must accept null.
            callback.onError(null);
        }
    }
}
