/*
 * Lets the user pick a day and confirm a PDF export of that day's diary, or of the whole diary
 * through the menu's OK item. Both paths first check the storage write permission on newer
 * platforms, then show a yes/no dialog whose buttons are handed to listener objects along with the
 * fragment. The result arrives as a UserStats event on the application event bus, which is
 * received only between onResume and onPause, and is shown in a one-button dialog. The host is
 * told this fragment's section through the section_number argument set by newInstance.
 */
package it.dm.fooddiary.view.FragmentView;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.squareup.otto.Subscribe;

import it.dm.fooddiary.MyApplication;
import it.dm.fooddiary.R;
import it.dm.fooddiary.model.UserStats;
import it.dm.fooddiary.view.BaseActivity;

import java.util.Calendar;

/**
 * A special {@link Fragment} to let user define date and export diary to pdf
 *
 */
public class PDFFragment extends Fragment {
    /**
     * Initialized to today in onCreateView, with a change listener that receives this fragment.
     */
    @Bind(R.id.datepicker)
    DatePicker datePicker;
    /**
     * Bound by PDFFragment$$ViewBinder, which also attaches the click listener that leads to
     * export().
     */
    @Bind(R.id.export)
    FloatingActionButton export;
    private String TAG = "PDFFragment";
    /**
     * Passed as the request code to both permission requests. It stays 0 here, so the single-day
     * and whole-diary requests use the same code.
     */
    private int requestCode = 0;

    /**
     * Show the dialog asking the permission to export all diary user records
     */
    private void showExportAllDialog() {
        // A new dialog is built on each call, so repeated taps each create their own.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_generic_yesno);
        ((TextView) dialog.findViewById(R.id.txtDialog)).setText(getString(R.string.confirmexportall));
        ((ImageView) dialog.findViewById(R.id.iconDialog)).setImageResource(R.drawable.pdfnn);
        // Shown explicitly, so the layout's own visibility setting for this button does not
        // matter.
        dialog.findViewById(R.id.btnNoDialog).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.btnNoDialog).setOnClickListener(new CancelDialogListener(this, dialog));
        // Both button listeners receive this fragment and the dialog.
        dialog.findViewById(R.id.btnYesDialog).setOnClickListener(new ExportAllClickListener(this, dialog));
        dialog.show();
    }

    /**
     * From API 23 on, storage permission is checked at run time. When it is
     * missing, this only requests it and does not show the dialog, so export must be tapped again.
     */
    final void checkStoragePermission() {
        // SDK_INT above LOLLIPOP_MR1 (22) means API 23 or later; older versions go straight to the
        // dialog.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Any result other than PERMISSION_GRANTED leads to the permission request instead of
            // the dialog.
            switch (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                case PackageManager.PERMISSION_GRANTED:
                    showExportOneDialog();
                    break;
                default:
                    // Ask for the storage permission
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            requestCode);
                    break;
            }
        } else
            showExportOneDialog();
    }

    /**
     * Show the dialog asking permission to export one diary user record (one date)
     */
    private void showExportOneDialog() {
        // Built like showExportAllDialog, but with the single-day text and a different pair of No
        // and Yes listeners.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_generic_yesno);
        ((TextView) dialog.findViewById(R.id.txtDialog)).setText(getString(R.string.confirmexportone));
        ((ImageView) dialog.findViewById(R.id.iconDialog)).setImageResource(R.drawable.pdfnn);
        dialog.findViewById(R.id.btnNoDialog).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.btnNoDialog).setOnClickListener(new CloseDialogListener(this, dialog));
        dialog.findViewById(R.id.btnYesDialog).setOnClickListener(new ExportDayClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Returns a new instance of this fragment for the given section number.
     */
    public static PDFFragment newInstance(int sectionNumber) {
        PDFFragment fragment = new PDFFragment();
        Bundle args = new Bundle();
        // Read in onAttach and passed to the host as the section number.
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * handles the fab export button click
     */
    @OnClick(R.id.export)
    void export() {
        // The permission check leads to the single-day dialog. The whole-diary export goes through
        // the OK menu item instead.
        checkStoragePermission();
    }

    @Override
    public void onAttach(Activity activity) {
        // Requires arguments from newInstance and a BaseActivity host. A fragment built with the
        // plain constructor has null arguments.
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
        // Adds the global menu, whose ok_button starts the whole-diary export.
        inflater.inflate(R.menu.global, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pdf, container, false);
        // Must run right after inflation, before export and datePicker are used below.
        ButterKnife.bind(this, rootView);
        export.setColorNormal(getResources().getColor(R.color.fab));
        export.setColorPressed(getResources().getColor(R.color.fab_dark));
        // Only on API 21 exactly is the button forced visible. On other versions its visibility
        // comes from the layout.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP)
            export.setVisibility(View.VISIBLE);

        //init datepicker with today
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based like DatePicker's month, so today passes straight through;
        // for example, 5 March gives month 2.
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), new DateChangedListener(this));
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.ok_button:
                // Follows the same permission flow as checkStoragePermission, except that a grant
                // leads to the whole-diary dialog.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    switch (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        case PackageManager.PERMISSION_GRANTED:
                            showExportAllDialog();
                            break;
                        default:
                            // Ask for the storage permission
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    requestCode);
                            break;
                    }
                } else
                    showExportAllDialog();
                break;
        }
        // Returns true for every item, marking all menu selections as handled here.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so events are delivered only while the
        // fragment is resumed.
        MyApplication.eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.eventBus.register(this);
    }

    /**
     * Chooses the message from the result status: 1 means success, 0 means error and -1 means no
     * data. A null event counts as an error, and any other status leaves the layout's default
     * text.
     */
    @Subscribe
    public void onStatusReceived(UserStats stats) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_generic_ok);
        if (stats != null) {
            if (stats.status == 1)
                ((TextView) dialog.findViewById(R.id.txtDialog)).setText(getString(R.string.successpdf));
            else if (stats.status == 0)
                ((TextView) dialog.findViewById(R.id.txtDialog)).setText(getString(R.string.errorpdf));
            else if (stats.status == -1)
                ((TextView) dialog.findViewById(R.id.txtDialog)).setText(getString(R.string.nodatapdf));
        } else
            ((TextView) dialog.findViewById(R.id.txtDialog)).setText(getString(R.string.errorpdf));
        ((ImageView) dialog.findViewById(R.id.iconDialog)).setImageResource(R.drawable.pdfnn);
        // The OK button's listener gets this fragment and the dialog.
        dialog.findViewById(R.id.btnYesDialog).setOnClickListener(new DismissPdfDialogListener(this, dialog));
        dialog.show();
    }
}
