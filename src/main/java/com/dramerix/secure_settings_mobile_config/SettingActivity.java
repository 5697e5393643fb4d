/*
 * Shows a toolbar with an up arrow and one switch, which starts from the stored note flag (true if
 * never stored) and writes each change straight back through PreferenceManagerCheck.
 */
package com.dramerix.secure_settings_mobile_config;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import com.dramerix.secure_settings_mobile_config.util.PreferenceManagerCheck;

/**
 * One switch: whether the move screen shows its note again.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.action_setting);
        final PreferenceManagerCheck prefManager = new PreferenceManagerCheck(this);
        SwitchCompat switchNote = findViewById(R.id.switchNote);
        // The initial state is set before the listener is attached, so loading the screen does not
        // write the preference.
        switchNote.setChecked(prefManager.isFirstNoteLaunch());
        switchNote.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefManager.setFirstTimeNoteLaunch(isChecked);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up just closes this screen and returns to the one below it.
        finish();
        return true;
    }
}
