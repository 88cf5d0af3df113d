package it.dm.fooddiary.model.adapter;

import android.view.View;

/**
 * Callback that receives a meal item row's view and its position.
 */
public interface ItemClickListener {
	
	public void onItemClick(View view, int position);
}
