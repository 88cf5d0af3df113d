package it.dm.fooddiary.database;

import com.android.volley.VolleyError;

public interface FoodCallback {
    /**
     * label is display text such as "52 kcal for 100gr"; value is the bare number.
     */
    public void onSuccess(String label, String value);
    /**
     * error may be null when the response could not be parsed.
     */
    public void onError(VolleyError error);
}
