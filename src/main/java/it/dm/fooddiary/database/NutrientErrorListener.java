/*
 * Volley error listener that passes each request failure unchanged to the wrapped FoodCallback's
 * onError.
 */
package it.dm.fooddiary.database;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class NutrientErrorListener implements Response.ErrorListener{

    final FoodCallback callback;

    NutrientErrorListener(FoodCallback callback){
        this.callback = callback;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError(error);
    }
}
