/*
 * Callback that a host implements to learn which navigation drawer position was selected.
 */
package it.dm.fooddiary.view.FragmentView;

public interface NavigationDrawerCallbacks {
    void onNavigationDrawerItemSelected(int position);
}
