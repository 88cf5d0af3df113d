/*
 * Hosts the app's screens under a toolbar and a navigation drawer, swapping the fragment in
 * R.id.container as drawer items are chosen. onCreate binds the views with Butter Knife before
 * anything touches them, wires the toolbar and the drawer toggle, and may open the drawer for a
 * user who has not yet learned it. Two preference values steer this: navigation_drawer_learned in
 * the default preferences, and first in the fooddiary preferences.
 */
package it.dm.fooddiary.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import it.dm.fooddiary.R;
import it.dm.fooddiary.view.FragmentView.ChartFragment;
import it.dm.fooddiary.view.FragmentView.NavigationDrawerCallbacks;
import it.dm.fooddiary.view.FragmentView.NavigationDrawerFragment;
import it.dm.fooddiary.view.FragmentView.PDFFragment;
import it.dm.fooddiary.view.FragmentView.PlanFragment;
import it.dm.fooddiary.view.FragmentView.ProfileFragment;

public class BaseActivity extends AppCompatActivity implements NavigationDrawerCallbacks{

    private NavigationDrawerFragment drawerFragment;
    private CharSequence currentTitle;
    private boolean restored;
    @Bind(R.id.navigation_drawer) View mFragmentContainerView;
    @Bind(R.id.toolbar)            Toolbar toolbar;
    @Bind(R.id.drawer_layout)      DrawerLayout mDrawerLayout;
    boolean drawerLearned;
    ActionBarDrawerToggle drawerToggle;


    /**
     * Applies currentTitle and closes any open drawer, so callers must set currentTitle first.
     */
    private void refreshToolbar(){
        setTitle(currentTitle);
        mDrawerLayout.closeDrawers();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Must run right after setContentView so the @Bind fields are set before they are used
        // below.
        ButterKnife.bind(this);

        drawerFragment = (NavigationDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        currentTitle = getTitle();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        drawerLearned = sp.getBoolean("navigation_drawer_learned", false);
        // A non-null bundle means the activity is being recreated, which stops the drawer from
        // opening on its own.
        if (savedInstanceState != null){
            restored = true;
        }


        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,Gravity.START);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        drawerToggle = new DrawerToggle(this, this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // The drawer opens only when it has not been learned, the activity is not restored, and
        // first is stored as false.
        if(!drawerLearned && !restored && !getSharedPreferences("fooddiary", MODE_PRIVATE).getBoolean("first", true))
            mDrawerLayout.openDrawer(mFragmentContainerView);

        // post queues the runnable on the UI thread, so it runs after onCreate returns.
        mDrawerLayout.post(new BaseActivitySyncRunnable(this));
        mDrawerLayout.setDrawerListener(drawerToggle);

        currentTitle = getString(R.string.title_section2);
        refreshToolbar();
    }




    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // While first is true, or absent since it defaults to true, every selection shows the
        // profile screen.
        if(getSharedPreferences("fooddiary", MODE_PRIVATE).getBoolean("first", true)) {
            position=1;
        }
        // Each fragment's newInstance receives position + 1, so positions 0 to 3 become section
        // numbers 1 to 4. Any other position changes nothing.
        if(position==0) {

            getSupportFragmentManager().beginTransaction().replace(R.id.container, ChartFragment.newInstance(position + 1)).commit();

        } else if(position==1) {

            getSupportFragmentManager().beginTransaction().replace(R.id.container, ProfileFragment.newInstance(position + 1)).commit();

        } else if(position==2) {

            getSupportFragmentManager().beginTransaction().replace(R.id.container, PDFFragment.newInstance(position + 1)).commit();

        } else if(position==3) {

            getSupportFragmentManager().beginTransaction().replace(R.id.container, PlanFragment.newInstance(position + 1)).commit();
        }
    }


    @Override
    public void onPause(){
        super.onPause();
    }


    @Override
    public void onResume(){
        super.onResume();
    }

    public void onSectionAttached(int number) {
        // Section numbers map to titles as 1 to section3, 2 to section2 and 3 to section4; any
        // other number keeps the current title.
        switch (number) {
            case 1:
                currentTitle=getString(R.string.title_section3);
                refreshToolbar();
                break;
            case 2:
                currentTitle = getString(R.string.title_section2);
                refreshToolbar();
                break;
            case 3:
                currentTitle=getString(R.string.title_section4);
                refreshToolbar();
                break;
        }
    }


}
