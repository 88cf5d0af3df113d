/*
 * Forwards a tap on a diary row to the adapter's ClickListener, passing the position captured at
 * bind time.
 */
package it.dm.fooddiary.model.adapter;

import android.view.View;

class DiaryClickListener implements View.OnClickListener{

    final DiaryAdapter adapter;
    final int position;

    DiaryClickListener(DiaryAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemClick(v, position);
    }

}
