/*
 * Shows the items of a meal in a RecyclerView, one food_row per MealItem, with name, kcal and
 * grams times serving. A long press on a row reports its bound position to the ItemClickListener
 * passed in.
 */
package it.dm.fooddiary.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.dm.fooddiary.R;
import it.dm.fooddiary.model.MealItem;

import java.util.ArrayList;

public class MealItemAdapter extends RecyclerView.Adapter<MealItemViewHolder> {

    private ArrayList items;
    ItemClickListener itemClickListener;

    public MealItemAdapter(ArrayList items, ItemClickListener itemClickListener){
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // items must be non-null, since its size is read directly.
        return items.size();
    }

    @Override
    public void onBindViewHolder(MealItemViewHolder holder, int position) {
        holder.nameText.setText(((MealItem)items.get(position)).name);
        holder.kcalText.setText("" + ((MealItem)items.get(position)).kcal);
        // Example: grams 2.0 and serving 'slice' show as '2.0 x slice'.
        holder.weightText.setText(((MealItem)items.get(position)).grams + " x " + ((MealItem)items.get(position)).serving);
        // Only the long press is wired here; a plain tap triggers nothing from this adapter.
        holder.container.setOnLongClickListener(new MealItemLongClickListener(MealItemAdapter.this,position));
    }

    @Override
    public MealItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_row, parent, false);
        MealItemViewHolder holder = new MealItemViewHolder(view);
        return holder;
    }
}
