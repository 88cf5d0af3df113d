/*
 * A serializable diary record that holds a meal, weight or exercise payload, chosen by type, along
 * with its day and timestamp. toString(Context) renders it as plain text lines.
 */
package it.dm.fooddiary.model;

import android.content.Context;

import it.dm.fooddiary.BmrUtils;
import it.dm.fooddiary.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class DiaryEntry implements Serializable {
    public long entryId;
    public Meal meal;
    public Exercise exercise;
    public WeightRecord weight;
    public String day;
    public long timeMillis;

    // 0 meal, 1 weight, 2 fitness, 3 and 4 BMR
    public int type;

    /**
     * The payload that matches type must be non-null; the other payload fields are not read.
     * Example for type 2 with exercise Run, distance 5000 and kcal 300: a space, the time, then
     * 'Run,  5000 m     300 kcal ', a newline, and then the final blank line.
     */
    public String toString(Context context){
        StringBuilder sb = new StringBuilder();

        // A new formatter is built on each call, in the default locale; hh is the 12-hour field.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm dd MMM yyyy");

        sb.append(" ");
        sb.append(sdf.format(timeMillis));
        sb.append("   ");

        if(type==0) {
            sb.append(meal.name);
            sb.append(",  ");
            sb.append(meal.note);
            sb.append("\n");
            // Each meal item gets its own indented line with its name, serving and kcal.
            for (int j = 0; j < meal.items.size(); j++) {
                sb.append("               ");
                sb.append(meal.items.get(j).name);
                sb.append(",   ");
                sb.append(meal.items.get(j).serving);
                sb.append("     ");
                sb.append(meal.items.get(j).kcal);
                sb.append(" kcal ");
                sb.append("\n");
            }
        }
        else if(type == 1){
            sb.append(context.getString(R.string.weight));
            sb.append("     ");
            sb.append(weight.value);
            sb.append(" ");
            sb.append(BmrUtils.getWeightUnit(context));
            sb.append("  ");
            sb.append("\n");
        }
        else if(type == 2){
            sb.append(exercise.name);
            sb.append(",  ");
            sb.append(exercise.distance);
            sb.append(" m");
            sb.append("     ");
            sb.append(exercise.kcal);
            sb.append(" kcal ");
            sb.append("\n");
        }
        else if(type == 3){
            sb.append(exercise.name);
            sb.append(",    ");
            sb.append(exercise.kcal);
            sb.append(" kcal ");
            sb.append("\n");
        }
        else if(type == 4){
            sb.append(exercise.name);
            sb.append(",    ");
            sb.append(exercise.kcal);
            sb.append(" kcal ");
            sb.append("\n");
        }
        // An unknown type still produces the timestamp line followed by this blank line.
        sb.append("\n");
        return sb.toString();
    }
}
