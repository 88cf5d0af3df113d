/*
 * Looks up the name, weight and kcal text views and the row container in a food_row view once, so
 * that MealItemAdapter can bind rows without repeated lookups. The container receives the
 * long-press listener.
 */
package it.dm.fooddiary.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.dm.fooddiary.R;

public class MealItemViewHolder extends RecyclerView.ViewHolder {

    protected RelativeLayout container;
    protected TextView nameText;
    protected TextView weightText;
    protected TextView kcalText;

    public MealItemViewHolder(View itemView) {
        super(itemView);
        nameText = (TextView)itemView.findViewById(R.id.lblFoodName);
        weightText = (TextView)itemView.findViewById(R.id.lblFoodWeight);
        kcalText = (TextView)itemView.findViewById(R.id.lblFoodKCal);
        container = (RelativeLayout) itemView.findViewById(R.id.viewFood);
    }
}
