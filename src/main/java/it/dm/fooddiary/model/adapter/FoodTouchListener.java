/*
 * On the first touch of a food row, toggles the soft keyboard through the adapter's context.
 * Returning false lets the row still handle the touch, for example as a click.
 */
package it.dm.fooddiary.model.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FoodTouchListener implements View.OnTouchListener{

	final FoodAdapter adapter;

	FoodTouchListener(FoodAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
		return false;
	}

}
