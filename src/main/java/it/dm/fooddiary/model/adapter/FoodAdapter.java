/*
 * An array adapter over Food objects whose list is replaced by FoodFilter. getFilter returns a
 * filter that looks up foods for the typed text and swaps the foods field. getCount, getItem and
 * getView read that field, not the list given to the superclass. Each row shows the food name and
 * gets a touch listener that toggles the soft keyboard.
 */
package it.dm.fooddiary.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import it.dm.fooddiary.R;
import it.dm.fooddiary.model.Food;

import java.util.ArrayList;
import java.util.List;

public class FoodAdapter extends ArrayAdapter<Food> implements Filterable {

    /**
     * Replaced by FoodFilter.publishResults and can become null, which getCount and getItem treat
     * as empty.
     */
    List foods = new ArrayList();
    Context context;

    public FoodAdapter(Context context, List foods) {
        super(context, R.layout.listresult_layout, foods);
        this.foods = foods;
        this.context = context;
    }
    @Override
    public int getCount(){
        return foods != null ? foods.size() : 0;
    }
    @Override
    public Filter getFilter(){
        return new FoodFilter(FoodAdapter.this);
    }
    @Override
    public Food getItem(int position){
        return foods != null ? (Food)foods.get(position) : null;
    }
    @Override
    public long getItemId(int position){
        // Food defines no hashCode, so this is the identity hash, and two foods with equal fields
        // get different ids.
        return foods != null ? ((Food)foods.get(position)).hashCode() : 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        View rowView = convertView;

        // Reuses convertView when one is given; only a fresh row is inflated.
        if(rowView == null){

            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.listresult_layout, parent, false);
        }
        // Set on every call, replacing the listener of a reused row.
        rowView.setOnTouchListener(new FoodTouchListener(FoodAdapter.this));
        TextView txtFoodName = (TextView) rowView.findViewById(R.id.txtFoodName);
        txtFoodName.setText(((Food)foods.get(position)).name);

        return rowView;
    }
}
