/*
 * Callback that receives the tapped view and its adapter position.
 */
package it.dm.fooddiary.model.adapter;

import android.view.View;

public interface ClickListener {

    public void onItemClick(View view, int position);
}
