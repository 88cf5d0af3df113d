/*
 * Runs the food search for FoodAdapter. performFiltering runs on the filter's worker thread and
 * asks FoodClient for foods matching the typed text. publishResults runs on the UI thread, stores
 * those foods in the adapter and refreshes it.
 */
package it.dm.fooddiary.model.adapter;

import android.widget.Filter;

import it.dm.fooddiary.database.FoodClient;
import it.dm.fooddiary.model.Food;

import java.util.List;
import java.util.Locale;

class FoodFilter extends Filter{

	final FoodAdapter adapter;
	
	FoodFilter(FoodAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
        // For null text or fewer than two characters, nothing is searched and results.values stays
        // null. publishResults then sets foods to null, and the list shows empty.
        if (constraint == null || constraint.length() < 2) {
        }
        else if("".equals(constraint.toString())) {
        	
        }
        else {
        	String lang = Locale.getDefault().getLanguage();
            List<Food> foods = null;
            if("it".equals(lang)){
                foods = FoodClient.getFoodList(constraint.toString());
            }else {
                foods = FoodClient.getFoodList(constraint.toString());
            }
            
            
            results.values = foods;
            // Requires FoodClient to return a list, because size() is called on the result.
            results.count = foods.size();
            
        }
        return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		adapter.foods = (List<Food>) results.values;
		adapter.notifyDataSetChanged();
	}

}
