/*
 * Screen for creating or editing a single diary meal and listing its food items. onCreate takes a
 * DiaryEntry from the "OBJ" extra or builds a new one stamped with the current time. The add-food
 * dialog wires a search watcher, a suggestion listener, a quantity watcher and a confirm listener,
 * which share state through this activity. The static kcalPer100 and kcalScale fields carry the
 * picked food's calorie rate from KcalCallback to QuantityWatcher, and AddFoodClickListener resets
 * them. The ok menu item totals kcal, copies name and note, derives the day string and saves
 * through DBService.
 */
package it.dm.fooddiary.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import it.dm.fooddiary.R;
import it.dm.fooddiary.db.DBService;
import it.dm.fooddiary.model.DiaryEntry;
import it.dm.fooddiary.model.Meal;
import it.dm.fooddiary.model.adapter.FoodAdapter;
import it.dm.fooddiary.model.adapter.MealItemAdapter;
import it.dm.fooddiary.view.model.FoodValidator;
import it.dm.fooddiary.view.model.MealNameValidator;
import it.dm.fooddiary.view.model.ValidatorAutoCompleteTextView;
import it.dm.fooddiary.view.model.ValidatorEditText;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MealActivity extends AppCompatActivity {

    /**
     * Used as the log tag by this activity's listeners.
     */
    String tag = "MealActivity";
    /**
     * A value of -1 means there is no calorie rate, which disables QuantityWatcher. kcalScale is
     * the divisor applied to the quantity: 100 when the rate is per 100 g, otherwise 1.
     */
    static float kcalPer100 = 1;
    static int kcalScale;
    Activity context;
    DiaryEntry meal;
    /**
     * Static, so it outlives the instance. onCreate resets it, and a non-null value makes save
     * update the entry instead of adding one.
     */
    static DiaryEntry editedMeal;
    MealItemAdapter mealAdapter;

    @Bind(R.id.listFoods)
    RecyclerView recyclerList;
    @Bind(R.id.txtDate)
    TextView txtTime;
    @Bind(R.id.txtMealN)
    ValidatorEditText txtMeal;
    @Bind(R.id.txtNote)
    EditText txtNote;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens the 24-hour date-time picker at the meal's time. The second setInitialDate replaces
     * the first one, and the result goes to DateTimeSetListener.
     */
    @OnClick(R.id.timeChange)
    void changeData() {
        Date tDate = new Date();
        tDate.setTime(meal.timeMillis);
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(new DateTimeSetListener(this)).setInitialDate(new Date()).
                setIs24HourTime(true).setInitialDate(tDate).setTheme(1).build().show();
    }

    /**
     * clicked on add food button
     */
    @OnClick(R.id.btnAddFood)
    void onClick() {
        // Builds the add-food dialog. kcal is the label for the picked food, and kcalText is the
        // editable calorie field that QuantityWatcher fills.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_meal);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Clears any rate left by a previous dialog, so quantity edits fill nothing until a
        // suggestion is picked.
        kcalPer100 = -1;
        final TextView kcal = (TextView) dialog.findViewById(R.id.txtShowKCAL);
        final ValidatorAutoCompleteTextView foodField = (ValidatorAutoCompleteTextView) dialog.findViewById(R.id.txtFood);
        foodField.setValidator(new FoodValidator());
        final EditText quantityText = (EditText) dialog.findViewById(R.id.txtQuantity);
        final EditText kcalText = (EditText) dialog.findViewById(R.id.txtKCal);
        // Uses context, which onCreate sets, so the dialog can only open after onCreate has run.
        foodField.setAdapter(new FoodAdapter(context, null));
        kcalScale = 1;
        final ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.prgSearch);
        foodField.addTextChangedListener(new FoodSearchWatcher(this, progress));
        foodField.setOnItemClickListener(new FoodItemClickListener(this, foodField, progress, kcal, quantityText));
        quantityText.addTextChangedListener(new QuantityWatcher(this, quantityText, kcalText));
        Button btnAdd = (Button) dialog.findViewById(R.id.btnOkFood);
        btnAdd.setOnClickListener(new AddFoodClickListener(this, foodField, quantityText, kcalText, kcal, dialog));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal);
        setTitle(getString(R.string.meal));
        // Binding has to happen before the bound fields are used below.
        ButterKnife.bind(this);
        context = this;
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerList.setHasFixedSize(true);
        recyclerList.setItemAnimator(new DefaultItemAnimator());
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerList.setLayoutManager(mLayoutManager);
        //instantiate class variables
        editedMeal = null;
        // editedMeal has just been cleared, so only an incoming "OBJ" extra makes this an edit.
        if (getIntent().hasExtra("OBJ")) {
            editedMeal = (DiaryEntry) getIntent().getSerializableExtra("OBJ");
        }
        if (editedMeal != null) {
            meal = editedMeal;
            txtMeal.setText(meal.meal.name); //title
            // The note box is kept in meal.meal.note and written back there on save, so both sides
            // must use the same field.
            txtNote.setText(meal.meal.note);
        } else {
            meal = new DiaryEntry();
            meal.type = 0;
            meal.timeMillis = System.currentTimeMillis();
            meal.meal = new Meal();
        }
        // The adapter wraps the same items list that AddFoodClickListener appends to, so its
        // notifyItemInserted indices match.
        mealAdapter = new MealItemAdapter(meal.meal.items, new MealItemClickListener(this));
        recyclerList.setAdapter(mealAdapter);
        Date tDate = new Date();
        tDate.setTime(meal.timeMillis);
        // Same display format that DateTimeSetListener uses after a change.
        String style = "HH:mm dd MMMM";
        SimpleDateFormat sdf = new SimpleDateFormat(style);
        String data = sdf.format(tDate.getTime());
        txtTime.setText(data);
        txtMeal.setValidator(new MealNameValidator());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.global, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * on MenuItem click (ok_button or default)
     * @param item selected
     * @return true if handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ok_button) {
            // The total is rebuilt from zero on every save, for example items of 120 and 80 give
            // 200.
            meal.meal.kcal = 0;
            for (int h = 0; h < meal.meal.items.size(); h++) {
                meal.meal.kcal += meal.meal.items.get(h).kcal;
            }
            meal.meal.name = txtMeal.getText().toString();
            meal.meal.note = txtNote.getText().toString();
            Date tDate = new Date();
            tDate.setTime(meal.timeMillis);
            // The day key is year, month and day separated by spaces, taken from the meal's time.
            String style = "yyyy MM dd";
            SimpleDateFormat sdf = new SimpleDateFormat(style);
            String data = sdf.format(tDate.getTime());
            meal.day = data;
            // With an invalid name, nothing is saved, the screen stays open and the menu event
            // still counts as handled.
            if (txtMeal.hasValidInput()) {
                // A meal with an empty name and no items is not stored, but the screen still
                // finishes.
                if (!"".equals(meal.meal.name) || meal.meal.items.size() > 0) {
                    if (editedMeal != null) {
                        DBService.updateElement(context, meal);
                    } else {
                        DBService.addEvent(context, meal);
                    }
                }
                this.finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
