/*
 * Computes basal metabolic rate from the Harris-Benedict coefficients and reads the preferred
 * weight unit from the app's private "fooddiary" preferences.
 */
package it.dm.fooddiary;

import android.content.Context;
import android.content.SharedPreferences;

public class BmrUtils {
    // Harris-Benedict equation; when newEquation is true the revised coefficients are used.
    public static double calcBMR(double weight, double height, double age, boolean male, boolean newEquation) {
        if (male) {
            // Male, original, 70 weight, 175 height, age 30: 66.5 + 962.5 + 875.525 - 202.65 =
            // 1701.875.
            return !newEquation ? 66.5 + 13.75 * weight + 5.003 * height - 6.755 * age : 88.362 + 13.397 * weight + 4.799 * height - 5.677 * age;
        } else {
            return !newEquation ? 655 + 9.563 * weight + 1.850 * height - 4.676 * age : 447.593 + 9.247 * weight + 3.098 * height - 4.330 * age;
        }
    }

    public static String getWeightUnit(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("fooddiary", Context.MODE_PRIVATE);
        boolean kg = prefs.getBoolean("kg", true);
        // A missing "kg" key defaults to true, so "KG" is returned until it is stored false.
        return !kg ? "lbs" : "KG";
    }
}
