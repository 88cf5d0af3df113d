/*
 * StringRequest subclass adding no behaviour, so the raw response body reaches NutrientListener as
 * a String.
 */
package it.dm.fooddiary.database;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

final class NutrientRequest extends StringRequest{

    NutrientRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
