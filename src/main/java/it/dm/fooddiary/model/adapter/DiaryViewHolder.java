/*
 * Caches the views of one element_view_adapter row: a container, four cards (one per kind of
 * entry) and the text views inside them. DiaryAdapter shows one card per bind and hides the rest,
 * so every id looked up here must exist in the layout. A missing id gives null and fails when it
 * is bound.
 */
package it.dm.fooddiary.model.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.dm.fooddiary.R;

public class DiaryViewHolder extends RecyclerView.ViewHolder {

    protected LinearLayout container;
    protected CardView mealCard;
    protected CardView weightCard;
    protected CardView fitnessCard;
    protected CardView bmrCard;
    protected TextView dateMeal;
    protected TextView dataMealTime;
    protected TextView dataMealList;
    protected TextView dateWeight;
    protected TextView dataKCal;
    protected TextView dataNote;
    protected TextView dateBMR;
    protected TextView txtBMR;

    public DiaryViewHolder(View itemView) {
        super(itemView);
        // The container carries the click and long-click listeners for the whole row, whichever
        // card is showing.
        container = (LinearLayout) itemView.findViewById(R.id.container);
        mealCard = (CardView) itemView.findViewById(R.id.cardViewMeal);
        weightCard = (CardView) itemView.findViewById(R.id.cardViewWeight);
        fitnessCard = (CardView) itemView.findViewById(R.id.cardViewFitness);
        bmrCard = (CardView) itemView.findViewById(R.id.cardViewBMR);
        dateMeal = (TextView)itemView.findViewById(R.id.dateMeal);
        dataMealTime = (TextView)itemView.findViewById(R.id.dataMealTime);
        dataMealList = (TextView)itemView.findViewById(R.id.dataMealList);
        dateWeight = (TextView)itemView.findViewById(R.id.dateWeight);
        dataKCal = (TextView)itemView.findViewById(R.id.dataKCal);
        dataNote = (TextView)itemView.findViewById(R.id.dataNote);
        dateBMR = (TextView)itemView.findViewById(R.id.dateBMR);
        txtBMR = (TextView)itemView.findViewById(R.id.txtBMR);
    }
}
