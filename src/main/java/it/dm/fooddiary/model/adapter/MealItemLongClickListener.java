/*
 * Forwards a long press on a meal item row to the adapter's ItemClickListener. Returning false
 * leaves the event unconsumed.
 */
package it.dm.fooddiary.model.adapter;

import android.view.View;

class MealItemLongClickListener implements View.OnLongClickListener{

	final MealItemAdapter adapter;
	final int position;
	
	MealItemLongClickListener(MealItemAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public boolean onLongClick(View v) {
		adapter.itemClickListener.onItemClick(v, position);
		return false;
	}

}
