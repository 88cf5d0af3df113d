/*
 * Shows the diary for one day picked on a date picker, with a floating menu for adding meals,
 * exercise and weight. onResume runs either DBService.calcBMR or syncGFIT, starts a load thread
 * and registers on the Otto bus. A BaseStats event then calls DBService.getDay for the picked day.
 * An item list updates the no-data image, the entries and the date subtitle, and starts another
 * load. The static activity field is set in onCreate and serves as the Context for most methods,
 * including the weight update, so they depend on onCreate having run.
 */
package it.dm.fooddiary.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import it.dm.fooddiary.BmrUtils;
import it.dm.fooddiary.MyApplication;
import it.dm.fooddiary.R;
import it.dm.fooddiary.db.DBService;
import it.dm.fooddiary.model.BaseStats;
import it.dm.fooddiary.model.adapter.DiaryAdapter;
import it.dm.fooddiary.view.model.NumberValidator;
import it.dm.fooddiary.view.model.ValidatorEditText;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DailyActivity extends AppCompatActivity {

    /**
     * Static, assigned the current instance in onCreate and used as the Context throughout this
     * class.
     */
    static Activity activity;
    private int columnCount = 4;
    /**
     * Kept so onStatusReceived can dismiss the dialog that showProgress opened; it stays null
     * until showProgress runs.
     */
    private ProgressDialog progressDialog;
    private String tag = "DailyActivity";

    @Bind(R.id.scrollableview)
    RecyclerView recyclerList;
    @Bind(R.id.slidlayout)
    SlidingUpPanelLayout slide;
    @Bind(R.id.menu_food)
    FloatingActionButton fab_food;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.menu_fitness)
    FloatingActionButton fab_fitness;
    @Bind(R.id.datepicker)
    DatePicker datePicker;
    @Bind(R.id.imgNoData)
    ImageView noData;
    @Bind(R.id.menu)
    FloatingActionMenu fab_menu;
    @Bind(R.id.subtitle)
    TextView subtitle;
    @Bind(R.id.menu_weight)
    FloatingActionButton fab_weight;
    DiaryAdapter adapter;

    /**
     * Starts empty and is replaced whole by each non-null list that onListReceived gets.
     */
    ArrayList entries = new ArrayList();
    @Bind(R.id.mytitle)
    TextView title;

    /**
     * Gestisce l'inserimento dei peso
     *
     * @param s peso inserito
     */
    void updateWeight(String s) {
        // Float.parseFloat throws NumberFormatException on non-numeric text before anything is
        // written. commit is synchronous, so the reads below already see the new weight.
        SharedPreferences.Editor editor = activity.getSharedPreferences("fooddiary", Context.MODE_PRIVATE).edit();
        editor.putFloat("weight", Float.parseFloat(s));
        editor.commit();
        // calcolare dati new BMR

        double weight = activity.getSharedPreferences("fooddiary", Context.MODE_PRIVATE).getFloat("weight", -1);
        // Missing weight, height or age read as -1, and each missing flag reads as true, so values
        // count as cm and kg unless the preferences say otherwise.
        double height = activity.getSharedPreferences("fooddiary", Context.MODE_PRIVATE).getFloat("height", -1);
        float age = activity.getSharedPreferences("fooddiary", Context.MODE_PRIVATE).getFloat("age", -1);
        boolean cm = activity.getSharedPreferences("fooddiary", Context.MODE_PRIVATE).getBoolean("cm", true);
        boolean kg = activity.getSharedPreferences("fooddiary", Context.MODE_PRIVATE).getBoolean("kg", true);
        boolean m = activity.getSharedPreferences("fooddiary", Context.MODE_PRIVATE).getBoolean("m", true);
        boolean newHBEquation = activity.getSharedPreferences("fooddiary", Context.MODE_PRIVATE).getBoolean("newHBEquation", true);

        // Worked example: 176 with kg false becomes 176 / 2.2 = 80, and 70 with cm false becomes
        // 70 * 2.54 = 177.8. calcBMR therefore always receives metric values.
        if (!kg) weight = weight / 2.2; // pounds to kg
        if (!cm) height = height * 2.54; // inches to cm

        double bmrCal = BmrUtils.calcBMR(weight, height, age, m, newHBEquation);

        // memorizzare dati calcolati
        SharedPreferences.Editor editor2 = activity.getSharedPreferences("fooddiary", Context.MODE_PRIVATE).edit();
        // The cast truncates, so a BMR of 1750.9 is stored as 1750.
        editor2.putInt("bmr", (int) bmrCal);
        editor2.commit();

    }

    /**
     * Richiede al DB i dati del giorno selezionato
     *
     * @return false se la data selezionata non puo' essere interpretata
     */
    final boolean loadSelectedDay() {

        DateFormat formatter = new SimpleDateFormat("hh:mm:ss-dd-MM-yyyy");

        // DatePicker months count from 0, hence the + 1. For 5 March 2016 this gives "5-3-2016",
        // and the bounds parsed below are "00:00:00-5-3-2016" and "23:59:59-5-3-2016".
        String s = datePicker.getDayOfMonth() + "-" + (datePicker.getMonth() + 1) + "-"
                + datePicker.getYear();
        Date dateFrom = null;
        Date dateTo = null;
        try {
            dateFrom = formatter.parse("00:00:00-" + s);
            dateTo = formatter.parse("23:59:59-" + s);
            // The bounds go to DBService as epoch milliseconds. Returning true only means the
            // dates parsed and the call returned, not that any entries exist.
            DBService.getDay(activity, dateFrom.getTime(), dateTo.getTime());
            return true;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    void refreshList() {

        // Every call starts a fresh DailyLoadThread on this instance, so onResume and each
        // received list each start one.
        new DailyLoadThread(DailyActivity.this).start();
    }


    final void showProgress() {
        progressDialog = ProgressDialog.show(activity, getString(R.string.wait), getString(R.string.inrunning), true);

    }

    @OnClick(R.id.menu_fitness)
    void clickFABFitness() {
        activity.startActivity(new Intent(activity, FitnessActivity.class));
        fab_menu.close(true);
    }

    @OnClick(R.id.menu_food)
    void clickFABFood() {
        activity.startActivity(new Intent(activity, MealActivity.class));
        fab_menu.close(true);

    }

    @OnClick(R.id.menu_weight)
    void clickFABWeight() {
        // A new dialog without a title is built on each click. Its OK button gets a
        // DailyAddEventListener holding this activity, the validated field and the dialog.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_weight);
        final ValidatorEditText txtWeight = (ValidatorEditText) dialog.findViewById(R.id.txtWeight);
        txtWeight.setValidator(new NumberValidator());
        Button okButton = (Button) dialog.findViewById(R.id.btnOkFood);
        okButton.setOnClickListener(new DailyAddEventListener(this, txtWeight, dialog));
        dialog.show();
        fab_menu.close(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_daily);
        // Must come before the @Bind fields are used below, because they are null until binding.
        ButterKnife.bind(this);


        setSupportActionBar(toolbar);
        title.setText(getString(R.string.app_name));

        activity = this;
        SharedPreferences prefs = activity.getSharedPreferences("fooddiary", Context.MODE_PRIVATE);
        // A missing "first" flag counts as true, so on a first run BaseActivity is started on top
        // while this screen still completes its own setup below.
        if (prefs.getBoolean("first", true)) {
            Intent intent = new Intent(this, BaseActivity.class);
            startActivity(intent);
        }

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerList.setHasFixedSize(true);
        recyclerList.setItemAnimator(new DefaultItemAnimator());

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerList.setLayoutManager(layoutManager);


        fab_menu.setMenuButtonColorNormal(getResources().getColor(R.color.fab));
        fab_menu.setMenuButtonColorPressed(getResources().getColor(R.color.fab_dark));
        fab_menu.setOnMenuToggleListener(new DailyFabMenuListener(this));

        fab_food.setColorNormal(getResources().getColor(R.color.fab));
        fab_food.setColorPressed(getResources().getColor(R.color.fab_dark));
        fab_food.setButtonSize(FloatingActionButton.SIZE_MINI);

        fab_fitness.setColorNormal(getResources().getColor(R.color.fab));
        fab_fitness.setColorPressed(getResources().getColor(R.color.fab_dark));
        fab_fitness.setButtonSize(FloatingActionButton.SIZE_MINI);

        fab_weight.setColorNormal(getResources().getColor(R.color.fab));
        fab_weight.setColorPressed(getResources().getColor(R.color.fab_dark));
        fab_weight.setButtonSize(FloatingActionButton.SIZE_MINI);

        slide.setPanelSlideListener(new DailySlidePanelListener(this));


        Calendar today = Calendar.getInstance(Locale.getDefault());
        // The picker starts on today, so the first loads target today. Calendar.MONTH is 0-based,
        // the same as the picker's month.
        datePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE), new DailyDateChangedListener(this));


        // Issued once per creation, whereas refreshList also runs on every resume.
        DBService.getElementsDaily(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.daily, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Subscribe
    public void onListReceived(ArrayList items) {
        if (items != null) {
            if (items.size() > 0) {
                // A null list leaves both the image visibility and entries unchanged. INVISIBLE
                // keeps the image's layout space.
                noData.setVisibility(View.INVISIBLE);
            } else {
                noData.setVisibility(View.VISIBLE);
            }

            entries = items;
        }

        // Rebuilds the picked date, parses it, then formats only the month name in the default
        // locale. Under an English locale, 5 March 2016 shows as "5-March-2016". A parse failure
        // leaves the subtitle as it was, but the list refresh below still runs.
        String s = "00:00-" + datePicker.getDayOfMonth() + "-" + (datePicker.getMonth() + 1) + "-"
                + datePicker.getYear();
        Date dateFrom = null;
        try {
            String pattern = "hh:mm-dd-MM-yyyy";
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            dateFrom = formatter.parse(s);
            pattern = "MMMM";
            formatter = new SimpleDateFormat(pattern);
            s = formatter.format(dateFrom.getTime());
            subtitle.setText(datePicker.getDayOfMonth() + "-" + s + "-" + datePicker.getYear());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // carica dati

        refreshList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Diary returns true at once, while settings starts its screen and still falls through to
        // super.
        if (id == R.id.action_diary) {
            startActivity(new Intent(this, BaseActivity.class));

            return true;
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Registration happens at the end of onResume and is undone here, so Otto calls the
        // @Subscribe methods only while this screen is between those two callbacks.
        MyApplication.eventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences prefs = getSharedPreferences("fooddiary", MODE_PRIVATE);

        // When "gfit" is absent or false, the BMR path runs; otherwise syncGFIT runs.
        if (!prefs.getBoolean("gfit", false)) {
            DBService.calcBMR(this);
        } else {
            DBService.syncGFIT(this);
        }


        fab_menu.setVisibility(View.VISIBLE);


        refreshList();

        MyApplication.eventBus.register(this);
    }

    @Subscribe
    public void onStatusReceived(BaseStats baseStats) {

        // The check is needed because progressDialog stays null unless showProgress has run.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Every BaseStats event reloads the picked day, whatever its content, and the parse result
        // is ignored here.
        loadSelectedDay();

    }


}
