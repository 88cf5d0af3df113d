/*
 * Forwards a long press on a diary row to the adapter's LongClickListener. Returning true consumes
 * the event, so no click follows.
 */
package it.dm.fooddiary.model.adapter;

import android.view.View;

class DiaryLongClickListener implements View.OnLongClickListener{

    final DiaryAdapter adapter;
    final int position;

    DiaryLongClickListener(DiaryAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.longClickListener.onItemClick(v, position);
        return true;
    }

}
