/*
 * Hosts the navigation drawer's list of three sections and reports each selection to the host
 * activity. The host is cast to NavigationDrawerCallbacks in onAttach, and the first selection is
 * made in onCreate. The list view is inflated in onCreateView, then onActivityCreated fills it and
 * marks the current item. The selected position is the shared state: selectItem updates it, it is
 * saved across recreation, and it is restored before the first selection is reported.
 */
package it.dm.fooddiary.view.FragmentView;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import it.dm.fooddiary.R;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Shared preference key telling whether the user has learned about the drawer.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks callbacks;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Checked for null in selectItem, together with fragmentContainerView, before the drawer is
     * closed.
     */
    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private View fragmentContainerView;

    /**
     * Position in the drawer list, starting at 0, which is the title_section3 entry. It is
     * restored from the saved state in onCreate and written back in onSaveInstanceState.
     */
    private int currentSelectedPosition = 0;
    private boolean userLearnedDrawer;
    private boolean fromSavedInstanceState;

    /**
     * Assumes the host is an AppCompatActivity, since the cast fails otherwise. A host without a
     * support action bar yields null here.
     */
    private ActionBar getActionBar() {
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        return activity.getSupportActionBar();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list view exists by now because onCreateView runs before onActivityCreated.
        drawerListView.setOnItemClickListener(new NavigationDrawerItemClickListener(this));
        // The entry order fixes what each position means: 0 is title_section3, 1 is title_section2
        // and 2 is title_section4.
        drawerListView.setAdapter(new ArrayAdapter<String>(
                getActionBar().getThemedContext(),
                android.R.layout.simple_list_item_activated_1,
                android.R.id.text1,
                new String[]{
                        getString(R.string.title_section3),
                        getString(R.string.title_section2),
                        getString(R.string.title_section4)}));
        // Marks the restored or default item again, because the selectItem call from onCreate ran
        // before the list view was inflated.
        drawerListView.setItemChecked(currentSelectedPosition, true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Turns a failed cast into one whose message names the interface the host must
            // implement.
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer. See PREF_USER_LEARNED_DRAWER for details.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Defaults to false when the key has never been stored.
        userLearnedDrawer = sp.getBoolean(PREF_USER_LEARNED_DRAWER, false);

        // Only a recreated fragment has a saved position, while a fresh one keeps 0. For example,
        // after a rotation with item 2 selected, the selection reported next resumes at 2.
        if (savedInstanceState != null) {
            currentSelectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            fromSavedInstanceState = true;
        }

        // Select either the default item (0) or the last selected item.
        selectItem(currentSelectedPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the container adds the view itself.
        drawerListView = (ListView) inflater.inflate(
                R.layout.fragment_navigation_drawer, container, false);

        return drawerListView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that selectItem stops notifying an activity the fragment has left.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same key in onCreate.
        outState.putInt("selected_navigation_drawer_position", currentSelectedPosition);
    }

    /**
     * Records the position, marks it in the list, closes the drawer and notifies the host,
     * skipping each step whose target is null. When called from onCreate the list view is not yet
     * inflated, but callbacks is already set by onAttach, so the host still hears of the initial
     * selection.
     */
    final void selectItem(int position) {
        currentSelectedPosition = position;

        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
        }

        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }

        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }

}
