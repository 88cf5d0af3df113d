/*
 * Passes a tapped drawer row's position on to the fragment's selectItem; the row view and id are
 * ignored, so only the adapter position decides the selection.
 */
package it.dm.fooddiary.view.FragmentView;

import android.view.View;
import android.widget.AdapterView;

class NavigationDrawerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final NavigationDrawerFragment fragment;

    NavigationDrawerItemClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        fragment.selectItem(position);
    }
}
