/*
 * Drawer toggle that asks the BaseActivity to rebuild its options menu every time the drawer opens
 * or closes. On an opening while drawerLearned is false, it sets that flag and also stores
 * "navigation_drawer_learned" in the default shared preferences.
 */
package it.dm.fooddiary.view;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {

    final BaseActivity activity;

    /**
     * host goes to the base toggle; activity holds drawerLearned and gets menu invalidation.
     */
    DrawerToggle(BaseActivity activity, Activity host, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        super(host, drawerLayout, toolbar, openRes, closeRes);
        this.activity=activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // Checking the in-memory flag first means the preference is written only while
        // drawerLearned is false, so later openings skip the write.
        if (!activity.drawerLearned) {
            activity.drawerLearned = true;
            // remember that the user has already seen the drawer
            PreferenceManager
                    .getDefaultSharedPreferences(activity.getBaseContext()).edit()
                    .putBoolean("navigation_drawer_learned", true).apply();
        }
        activity.supportInvalidateOptionsMenu();
    }

}
