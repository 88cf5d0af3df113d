package it.dm.fooddiary.database;

import com.android.volley.VolleyError;

public interface FoodCallback {
    /**
     * name is display text such as "52 kcal for 100gr"; id is the bare value.
     */
    public void onSuccess(String name, String id);
    /**
     * error may be null when the response could not be parsed.
     */
    public void onError(VolleyError error);
}
