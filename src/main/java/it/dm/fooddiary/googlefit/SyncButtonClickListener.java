/*
 * Link toggle for the sync screen's button, chosen by the "gfit" flag. When the flag is unset, it
 * removes the BMR data and starts a connection, and SyncConnectionCallbacks sets the flag on
 * success. When the flag is set, it clears it and restores the link label.
 */
package it.dm.fooddiary.googlefit;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import it.dm.fooddiary.R;
import it.dm.fooddiary.db.DBService;

class SyncButtonClickListener implements View.OnClickListener {
    final GoogleFitSync sync;
    SyncButtonClickListener(GoogleFitSync gfit){
        sync=gfit;
    }
    public void onClick(View v) {
        SharedPreferences sp = sync.getSharedPreferences("fooddiary", Context.MODE_PRIVATE);
    if(sp.getBoolean("gfit", false) == false) {

            DBService.removeBMR(sync.getApplicationContext());

            sync.connectClient();

        } else {

            SharedPreferences.Editor ed = sp.edit();
            ed.putBoolean("gfit", false);
            ed.commit();
            ((Button)sync.findViewById(R.id.btnGfitTrig)).setText(sync.getString(R.string.settings_gfit));
        }

    }
}
