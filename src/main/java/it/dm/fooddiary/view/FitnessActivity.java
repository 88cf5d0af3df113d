/*
 * Edits one exercise diary entry, either a new one or one passed in the launching intent under
 * "OBJ", and saves it from the action bar's OK item. onCreate fills the fields and shows the
 * entry's time, and changeData opens a date-time picker on that time. The help dialog parses a
 * table of activities with MET values and converts the stored weight to kilograms. It hands these,
 * with the time field, to listener objects built with this activity, which can reach
 * selectedCalories, kcal and selectedItem. On OK the text is stored on the entry, which is updated
 * when editing or added otherwise, and then the screen closes.
 */
package it.dm.fooddiary.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import it.dm.fooddiary.R;
import it.dm.fooddiary.db.DBService;
import it.dm.fooddiary.model.DiaryEntry;
import it.dm.fooddiary.model.Exercise;
import it.dm.fooddiary.model.NutritionItem;
import it.dm.fooddiary.model.adapter.NutritionItemAdapter;
import it.dm.fooddiary.view.model.NumberValidator;
import it.dm.fooddiary.view.model.ValidatorEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class FitnessActivity extends AppCompatActivity {

    /**
     * Static, so the value outlives any one instance; onClick resets it to 0 before each dialog.
     */
    static double selectedCalories = 0;
    String selectedItem;
    double kcal;
    @Bind(R.id.txtKCal)
    ValidatorEditText txtkCal;
    @Bind(R.id.txtNote)
    TextView txtNote;
    @Bind(R.id.txtDurata)
    ValidatorEditText txtDur;
    /**
     * Set in every onCreate: either to the entry passed in, or to a fresh entry of type 2 stamped
     * with the current time.
     */
    DiaryEntry fitness;
    @Bind(R.id.txtDate)
    TextView txtDate;
    String tag = "Fitness Activity";
    private Activity context;
    /**
     * Non-null only while an entry passed in is being edited; on save it picks update over add.
     */
    private static DiaryEntry editedFitness;

    @OnClick(R.id.timeChange)
    void changeData() {

        Date date = new Date();
        // The picker is given the entry's stored time and shows 24-hour time.
        // FitnessDateTimeListener receives the choice.
        date.setTime(fitness.timeMillis);
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(new FitnessDateTimeListener(this))
                .setInitialDate(new Date())
                .setIs24HourTime(true).setInitialDate(date)
                .setTheme(1).build()
                .show();
    }

    @OnClick(R.id.txtHelp)
    void onClick() {


        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fitness);


        final TextView textMET = (TextView) dialog.findViewById(R.id.textMET);

        // A missing weight reads as 0. A weight in pounds is divided by 2.2, so 154 becomes 70.
        boolean kg = getApplicationContext().getSharedPreferences("fooddiary", Context.MODE_PRIVATE).getBoolean("kg", true);
        float storedWeight = getApplicationContext().getSharedPreferences("fooddiary", Context.MODE_PRIVATE).getFloat("weight", 0);
        final double weight = kg ? storedWeight : storedWeight / 2.2;


        // Reset on each open so that a previous dialog's pick does not carry over.
        selectedCalories = 0;
        kcal = 0;
        selectedItem = "";

        final ValidatorEditText txtTime = (ValidatorEditText) dialog.findViewById(R.id.txtTIME);
        txtTime.setValidator(new NumberValidator());

        ListView listFitness = (ListView) dialog.findViewById(R.id.listFitness);
        final ArrayList<NutritionItem> items = new ArrayList<>();

        // attivita' con il relativo valore MET
        final String source = "[\n" +
                "{\"uk\":\"Writing, desk work, typing\",\n" +
                " \"it\":\"Scrittura, lavoro in ufficio, battitura\",\n" +
                " \"value\":1.5},\n" +


                // Slow Walk
                "{\"uk\":\"Walking, 1.7 mph, level ground, strolling, very slow\",\n" +
                " \"it\":\"Camminata leggera, 2.7 km/h, livello terra, lento\",\n" +
                " \"value\":2.3} ,\n" +
                "{\"uk\":\"Walking 2.5 mph\",\n" +
                "\"it\":\"Camminata 4 km/h\",\n" +
                "\"value\":2.9} ,\n" +

                "{\"uk\":\"Bicycling stationary 50w, very light effort\",\n" +
                " \"it\":\"Biclicetta leggera, stazionaria 50w, bassa fatica\",\n" +
                " \"value\":3.0} ,\n" +


                // brisk walk
                " {\"uk\":\"Walking 3 mph\",\n" +
                "\"it\":\"Camminata 4.8 km/h\",\n" +
                "\"value\":3.3} ,\n" +
                "{\"uk\":\"Calisthenics, home exercise, light or moderate effort, general\",\n" +
                " \"it\":\"Ginnastica ritmica, esercizi in casa, affaticamento moderato, generale\",\n" +
                " \"value\":3.5} ,\n" +
                "   {\"uk\":\"Walking 3.4 mph\",\n" +
                "\"it\":\"Camminata 5.5 km/h\",\n" +
                "\"value\":3.6} ,\n" +


                // bicycle
                " {\"uk\":\"bicycling, <10 mph, leisure, to work or for pleasure\",\n" +
                " \"it\":\"Biclicetta < 16 km/h, tempo libero, casa lavoro\",\n" +
                " \"value\":4.0} ,\n" +
                "{\"uk\":\"Bicycling stationary 100w, very light effort\",\n" +
                " \"it\":\"Biclicetta leggera, stazionaria 100w\",\n" +
                " \"value\":5.5} ,\n" +

                " {\"uk\":\"Sex\",\n" +
                " \"it\":\"Sesso\",\n" +
                " \"value\":5.8} ,\n" +


                "  {\"uk\":\"Jogging\",\n" +
                " \"it\":\"Jogging\",\n" +
                " \"value\":7.0} ,\n" +


                "   {\"uk\":\"Calisthenics (e.g. pushups, situps, pullups,jumping jacks), heavy, vigorous effort\",\n" +
                " \"it\":\"Ginnastica ritmica (es flessioni, addominali ...), pesante, sforzo vigoroso\",\n" +
                " \"value\":8.0} ,\n" +
                "   {\"uk\":\"Running jogging, in place\",\n" +
                " \"it\":\"Jogging di corsa, su posto\",\n" +
                " \"value\":8.0} ,\n" +
                "  {\"uk\":\"Rope jumping\",\n" +
                " \"it\":\"Salto con la corda\",\n" +
                " \"value\":10.0} \n" +
                "]\n  ";

        JSONArray nutrients;
        try {
            // For each object, "it" becomes the description, "uk" the name, and the MET value goes
            // into calories. A malformed entry throws, which keeps only the items parsed before
            // it, so the list can show part of the table.
            nutrients = new JSONArray(source);

            for (int i = 0; i < nutrients.length(); i++) {

                NutritionItem item = new NutritionItem();
                item.description = nutrients.getJSONObject(i).getString("it");
                item.name = nutrients.getJSONObject(i).getString("uk");
                item.calories = nutrients.getJSONObject(i).getDouble("value");

                items.add(item);
            }


        } catch (JSONException e) {

            e.printStackTrace();

        }


        final NutritionItemAdapter adapter = new NutritionItemAdapter(getBaseContext(), items);

        listFitness.setAdapter(adapter);

        // The item listener receives the adapter, the items, the MET label and the time field, and
        // the watcher on the time field gets the weight in kilograms.
        listFitness.setOnItemClickListener(new FitnessItemSelectListener(this, adapter, items, textMET, txtTime));

        txtTime.addTextChangedListener(new FitnessCaloriesTextWatcher(this, txtTime, weight));

        Button okButton = (Button) dialog.findViewById(R.id.btnOkFood);
        okButton.setOnClickListener(new FitnessConfirmListener(this, txtTime, dialog));


        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitness);
        setTitle(getString(R.string.fitness));
        ButterKnife.bind(this);

        context = this;


        // Cleared on every creation because the field is static. Otherwise a stale entry from an
        // earlier screen would turn saving a new exercise into an update of the last one edited.
        editedFitness = null;
        if (getIntent().hasExtra("OBJ")) {

            editedFitness = (DiaryEntry) getIntent().getSerializableExtra("OBJ");
        }

        if (editedFitness != null) {
            fitness = editedFitness;

            txtkCal.setText("" + fitness.exercise.kcal);
            txtNote.setText(fitness.exercise.name);
            // The duration field is filled from exercise.distance, the same field the OK handler
            // writes the duration back to.
            txtDur.setText("" + fitness.exercise.distance);
        }else {
            fitness = new DiaryEntry();
            fitness.type = 2;
            fitness.timeMillis = System.currentTimeMillis();
            fitness.exercise = new Exercise();
        }

        Date date = new Date();
        date.setTime(fitness.timeMillis);
        // HH is the 24-hour clock, so 18:30 on 5 March shows as "18:30 05 March" under an English
        // locale.
        String pattern = "HH:mm dd MMMM";

        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        String s = formatter.format(date.getTime());
        txtDate.setText(s);

        txtkCal.setValidator(new NumberValidator());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.global, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.ok_button) {

            // Any exception ends up in the empty catch. Nothing is saved, the screen stays open,
            // and handling falls through to super.
            try {

                // Invalid kcal text skips saving, and handling falls through to super, leaving the
                // screen open.
                if (txtkCal.hasValidInput()) {

                    // Parsed as a float and then truncated, so "250.7" is stored as 250.
                    fitness.exercise.kcal = (int) Float.parseFloat(txtkCal.getText().toString());

                    // An empty duration keeps the current distance: 0 for a new entry, or the
                    // stored value when editing. Like kcal, "30.5" is stored as 30.
                    if("".equals(txtDur.getText().toString()) || txtDur.getText().toString()==null){
                    }else{
                    fitness.exercise.distance = (int) Float.parseFloat(txtDur.getText().toString());

                    }
                    fitness.exercise.name = txtNote.getText().toString();


                    Date date = new Date();
                    date.setTime(fitness.timeMillis);
                    // The day holds the entry's date in the form "2016 03 05".
                    String pattern = "yyyy MM dd";

                    SimpleDateFormat formatter = new SimpleDateFormat(pattern);
                    String s = formatter.format(date.getTime());
                    fitness.day = s;
                    // save object

                    if(editedFitness!=null){

                        // The branch depends on editedFitness, not on fitness, because fitness is
                        // always set.
                        DBService.updateElement(context, fitness);

                    }else {

                        DBService.addEvent(context, fitness);
                    }


                    // finish runs only after the database call has returned without throwing.
                    finish();

                    return true;

                }
            } catch (Exception e) {
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
