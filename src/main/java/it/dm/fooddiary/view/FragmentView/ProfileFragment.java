/*
 * Edits the user's weight, height, age, unit choices and sex, shows the resulting BMR, and saves
 * everything to the private "fooddiary" preferences when the menu's OK item is tapped.
 * onCreateView binds the views, restores the saved values and computes a BMR from them, then
 * attaches NotEmpty validators. On OK the validators gate calculateBmr, whose result is passed to
 * savePreferences. On the first save the "first" flag is cleared and the host activity is
 * finished.
 */
package it.dm.fooddiary.view.FragmentView;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import it.dm.fooddiary.BmrUtils;
import it.dm.fooddiary.R;
import it.dm.fooddiary.view.BaseActivity;
import it.dm.fooddiary.view.model.NotEmpty;
import it.dm.fooddiary.view.model.ValidatorEditText;

/**
 * A simple {@link Fragment} subclass.
 */
public class ProfileFragment extends Fragment{
    /**
     * This field and the other two text fields are parsed as numbers both when computing the BMR
     * and when saving.
     */
    @Bind(R.id.txtHeightUser)
    ValidatorEditText txtHeight;
    @Bind(R.id.txtAgeUser)
    ValidatorEditText txtAge;
    @Bind(R.id.txtWeightUser)
    ValidatorEditText txtWeight;
    @Bind(R.id.rdCM)
    RadioButton rdCM;
    @Bind(R.id.rdINCH)
    RadioButton rdINCH;
    @Bind(R.id.rdKG)
    RadioButton rdKG;
    @Bind(R.id.rdPunds)
    RadioButton rdPounds;
    @Bind(R.id.rdM)
    RadioButton rdM;
    @Bind(R.id.rdF)
    RadioButton rdF;
    @Bind(R.id.txtBMR)
    TextView txtBMR;
    private String TAG = "ProfileFragment";

    /**
     * Load user prefernced data if it exists
     */
    private void loadPreferences() {
        // The same "fooddiary" file is used by savePreferences and calculateBmr.
        SharedPreferences pref = getActivity().getSharedPreferences("fooddiary", Context.MODE_PRIVATE);
        // A missing key returns -1, which leaves the field empty. A stored 70.0 shows as "70.0".
        float f = pref.getFloat("weight", -1);
        if (f > -1.0f)
            txtWeight.setText("" + f);
        f = pref.getFloat("height", -1);
        if (f > -1.0f)
            txtHeight.setText("" + f);
        f = pref.getFloat("age", -1);
        if (f > -1.0f)
            txtAge.setText("" + f);
        // Missing flags default to true, so a first run shows centimetres, kilograms and male.
        rdCM.setChecked(pref.getBoolean("cm", true));
        rdKG.setChecked(pref.getBoolean("kg", true));
        rdM.setChecked(pref.getBoolean("m", true));
        //just to refresh the values
        rdINCH.setChecked(!rdCM.isChecked());
        rdPounds.setChecked(!rdKG.isChecked());
        rdF.setChecked(!rdM.isChecked());
        // Reads the unit and sex buttons restored above.
        calculateBmr();
    }

    /**
     * Saves the values in shared preferences. Finishes the activity on the first run.
     * @param bmr the calculated BMR
     */
    private void savePreferences(double bmr) {
        // An empty or non-numeric field makes parseFloat throw. The error is logged and shown,
        // and nothing is committed.
        try {
            SharedPreferences pref = getActivity().getSharedPreferences("fooddiary", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putFloat("weight", Float.parseFloat(txtWeight.getText().toString()));
            edit.putFloat("height", Float.parseFloat(txtHeight.getText().toString()));
            edit.putFloat("age", Float.parseFloat(txtAge.getText().toString()));
            edit.putBoolean("cm", rdCM.isChecked());
            edit.putBoolean("kg", rdKG.isChecked());
            edit.putBoolean("m", rdM.isChecked());
            // The BMR is truncated, not rounded, so 1650.8 is stored as 1650.
            edit.putInt("bmr", (int) bmr);
            // "first" defaults to true, so only the first successful save takes this branch.
            if(getActivity().getSharedPreferences("fooddiary", Context.MODE_PRIVATE).getBoolean("first", true)) {
                edit.putBoolean("first", false);
                Toast.makeText(getContext(), getString(R.string.userdone), Toast.LENGTH_SHORT).show();
                // Committed synchronously before finish, so the cleared flag is written before the
                // activity closes.
                edit.commit();
                getActivity().finish();
            } else {
                Toast.makeText(getContext(), getString(R.string.userdone), Toast.LENGTH_SHORT).show();
                edit.commit();
            }
        } catch (Exception e) {
            Log.e("ERROR USER", "error on saving prefs " + e.toString());
            Toast.makeText(getContext(), getString(R.string.error_number), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calculation of the BMR (see {@link it.dm.fooddiary.BmrUtils})
     * @return the BMR, or 0 if the input is not valid
     */
    private double calculateBmr() {
        // bmr stays 0 if any parse or the calculation throws, and txtBMR then keeps its previous
        // text.
        double weight, height, age, bmr = 0;
        try {
            // Pounds are divided by 2.2, so 154 lb becomes 70 kg.
            if (rdKG.isChecked())//kg
                weight = Double.parseDouble(txtWeight.getText().toString());
            else //pounds
                weight = Float.parseFloat(txtWeight.getText().toString()) / 2.2;

            // Inches are multiplied by 2.54, so 70 in becomes 177.8 cm.
            if (rdCM.isChecked())//cm
                height = Double.parseDouble(txtHeight.getText().toString());
            else //inch
                height = Double.parseDouble(txtHeight.getText().toString()) * 2.54;
            age = Double.parseDouble(txtAge.getText().toString());
            // Defaults to true when no choice is stored; the flag is passed on to
            // BmrUtils.calcBMR.
            boolean newHBEquation = getActivity().getSharedPreferences("fooddiary", Context.MODE_PRIVATE).getBoolean("newHBEquation", true);
            // A checked rdM passes true as the sex argument.
            bmr = BmrUtils.calcBMR(weight, height, age, rdM.isChecked(), newHBEquation);
            // Shows only the whole part, so 1650.8 is displayed as 1650.
            txtBMR.setText("" + (int) bmr);
        } catch (Exception e) {
            bmr = 0;
        }
        return bmr;
    }

    /**
     * Returns a new instance of this fragment for the given section number.
     */
    public static ProfileFragment newInstance(int sectionNumber) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        // Read in onAttach and reported to the host as the section number.
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // The next line needs a BaseActivity host and the arguments set by newInstance.
        super.onAttach(activity);
        ((BaseActivity) activity).onSectionAttached(getArguments().getInt("section_number"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.global, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding must come before loadPreferences, which writes into the bound views.
        ButterKnife.bind(this, rootView);
        //load preferences and set
        loadPreferences();
        // Each of the three fields gets a NotEmpty validator, which onOptionsItemSelected checks
        // before saving.
        txtHeight.setValidator(new NotEmpty());
        txtAge.setValidator(new NotEmpty());
        txtWeight.setValidator(new NotEmpty());
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.ok_button:
                // Saves only when all three fields pass NotEmpty. Non-numeric text can still pass;
                // calculateBmr then returns 0, and savePreferences fails on parsing and says so.
                if (txtHeight.hasValidInput() && txtAge.hasValidInput() && txtWeight.hasValidInput())
                    savePreferences(calculateBmr());
                break;
        }
        // Returns true for every item, including items other than ok_button.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
