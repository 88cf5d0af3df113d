package it.dm.fooddiary.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import it.dm.fooddiary.R;

/**
 * Info screen opened from the settings: the app's name and a line about it.
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }
}
