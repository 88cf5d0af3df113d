/*
 * Settings screen. It toggles the "newHBEquation" preference shown in a checkbox, opens the Google
 * Fit sync and info screens, and runs backup and restore behind yes/no dialogs. Restore first
 * opens a file picker, then onActivityResult passes each returned path to a confirmation dialog.
 * Backup on newer platforms first checks the storage write permission. Results come back as
 * WeightGoal events on MyApplication.eventBus, received only between onResume and onPause.
 */
package it.dm.fooddiary.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nononsenseapps.filepicker.Utils;
import com.squareup.otto.Subscribe;

import it.dm.fooddiary.MyApplication;
import it.dm.fooddiary.R;
import it.dm.fooddiary.googlefit.GoogleFitSync;
import it.dm.fooddiary.model.WeightGoal;
import it.dm.fooddiary.view.FragmentView.FilePicker;

import java.util.ArrayList;

public class SettingsActivity extends AppCompatActivity {

    @Bind(R.id.chkNewEq)
    CheckBox newEqChk;
    /**
     * Request code passed to requestPermissions in backup.
     */
    private int permissionRequestCode = 0;

    /**
     * Asks for confirmation before restoring from path. Yes hands the path and dialog to
     * SettingsRestoreListener, and no goes to SettingsDismissListener.
     */
    private void confirmRestore(final String path) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_generic_yesno);
        ((TextView) dialog.findViewById(R.id.txtDialog)).setText(getString(R.string.areusuredb));
        ((ImageView) dialog.findViewById(R.id.iconDialog)).setImageResource(R.drawable.icon);
        dialog.findViewById(R.id.btnNoDialog).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.btnNoDialog).setOnClickListener(new SettingsDismissListener(this, dialog));
        dialog.findViewById(R.id.btnYesDialog).setOnClickListener(new SettingsRestoreListener(this, path, dialog));
        dialog.show();
    }

    /**
     * Asks for confirmation before a backup. Yes goes to SettingsBackupListener, and no goes to
     * SettingsCloseDialogListener.
     */
    private void confirmBackup() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_generic_yesno);
        ((TextView) dialog.findViewById(R.id.txtDialog)).setText(getString(R.string.backupconfirm));
        ((ImageView) dialog.findViewById(R.id.iconDialog)).setImageResource(R.drawable.icon);
        dialog.findViewById(R.id.btnNoDialog).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.btnNoDialog).setOnClickListener(new SettingsCloseDialogListener(this, dialog));
        dialog.findViewById(R.id.btnYesDialog).setOnClickListener(new SettingsBackupListener(this, dialog));
        dialog.show();
    }

    @OnClick(R.id.btnExport)
    void backup() {
        // Runtime permission checks apply only above API 22. Older platforms go straight to the
        // dialog.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int hasWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
                // When permission is missing, this call only requests it and shows no dialog.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            } else {
                confirmBackup();
            }
        } else {
            confirmBackup();
        }
    }

    @OnClick(R.id.btnGfit)
    void fit() {
        Intent i = new Intent(this, GoogleFitSync.class);
        startActivity(i);
    }

    @OnClick(R.id.btnInfo)
    void info() {
        Intent i = new Intent(this, InfoActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.btnUseHBNewEQ)
    void newEQ() {
        // Reads the stored flag with default true, the same default onCreate uses, then inverts
        // it, commits it synchronously and mirrors it in the checkbox. An unset preference reads
        // as true and is stored as false.
        SharedPreferences.Editor editor = getSharedPreferences("fooddiary", Context.MODE_PRIVATE).edit();
        boolean actual = getSharedPreferences("fooddiary", Context.MODE_PRIVATE).getBoolean("newHBEquation", true);
        actual = !actual;
        editor.putBoolean("newHBEquation", actual);
        editor.commit();
        newEqChk.setChecked(actual);
    }


    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the startActivityForResult call in restore.
        if (requestCode == 0) {

            if (resultCode == RESULT_OK) {
                // restore asks for a single file, so the usual path is the last branch. It
                // converts the picker's returned uri to a File for its path. Each multi-select
                // branch opens one confirmation dialog per file.
                if (data.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
                    // Multiple items selected
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        ClipData clip = data.getClipData();
                        if (clip != null) {
                            for (int i = 0; i < clip.getItemCount(); i++) {
                                ClipData.Item item = clip.getItemAt(i);
                                confirmRestore(item.getUri().getPath());
                            }
                        }
                    } else {
                        // Multiple items were selected on older platforms, so get data from the
                        // extra value. The extra itself is a String ArrayList.
                        ArrayList<String> uris = data.getStringArrayListExtra("nononsense.intent.PATHS");
                        if (uris != null) {
                            for (String uri : uris) {
                                confirmRestore(Uri.parse(uri).getPath());
                            }
                        }
                    }
                } else {
                    // Single item selected: the picker hands back a content uri of its provider.
                    confirmRestore(Utils.getFileForUri(data.getData()).getPath());
                }
            }
        }
    }

    @OnClick(R.id.btnRestore)
    void restore() {
        // Sets up the picker for one existing file, with no directory creation, starting at the
        // external storage root.
        Intent i = new Intent(this, FilePicker.class);
        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        i.putExtra("nononsense.intent.ALLOW_CREATE_DIR", false);
        i.putExtra("nononsense.intent.MODE", FilePicker.MODE_FILE);
        i.putExtra("nononsense.intent.START_PATH", Environment.getExternalStorageDirectory().getPath());
        startActivityForResult(i, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(getString(R.string.settings));
        ButterKnife.bind(this);
        SharedPreferences mPreferences = getSharedPreferences("fooddiary", Context.MODE_PRIVATE);
        // The checkbox shows true when the preference has never been written.
        newEqChk.setChecked(mPreferences.getBoolean("newHBEquation", true));
    }

    @Override
    public void onPause() {
        // Paired with the register call in onResume, so status events are not delivered to this
        // activity while it is paused.
        MyApplication.eventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.eventBus.register(this);
    }

    /**
     * Reports a backup or restore outcome from MyApplication.eventBus. Operation 0 selects backup messages,
     * any other operation restore messages; success picks done over error.
     */
    @Subscribe
    public void onStatusReceived(WeightGoal evt) {
        // Each event opens a new dialog. Its button closes it through SettingsOkListener.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_generic_ok);
        if (evt.success) {
            if (evt.operation == 0) {
                ((TextView) dialog.findViewById(R.id.txtDialog)).setText(getString(R.string.backupdone));
            } else {
                ((TextView) dialog.findViewById(R.id.txtDialog)).setText(getString(R.string.restoredone));
            }
        } else if (evt.operation == 0) {
            ((TextView) dialog.findViewById(R.id.txtDialog)).setText(getString(R.string.backuperror));
        } else {
            ((TextView) dialog.findViewById(R.id.txtDialog)).setText(getString(R.string.restoreerror));
        }
        ((ImageView) dialog.findViewById(R.id.iconDialog)).setImageResource(R.drawable.icon);
        dialog.findViewById(R.id.btnYesDialog).setOnClickListener(new SettingsOkListener(this, dialog));
        dialog.show();
    }
}
