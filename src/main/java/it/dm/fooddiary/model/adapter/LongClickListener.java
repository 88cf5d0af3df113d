package it.dm.fooddiary.model.adapter;

import android.view.View;

/**
 * Long-press callback; DiaryAdapter routes long presses through its onItemClick.
 */
public interface LongClickListener {

    public void onItemClick(View view, int position);
}
