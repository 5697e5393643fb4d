/*
 * Shows a splash screen for three seconds, then opens AppManagerActivity and closes itself. Before
 * the wait, it resets the "AppChanged" preference to an empty string and runs ReloadApp.reloadData
 * on the main thread.
 */
package com.dramerix.secure_settings_mobile_config;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dramerix.secure_settings_mobile_config.connection.ConnectionDetector;
import com.dramerix.secure_settings_mobile_config.util.ReloadApp;

public class SplashActivity extends AppCompatActivity{
    ConnectionDetector cd;
    SharedPreferences preferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        cd = new ConnectionDetector(SplashActivity.this);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("AppChanged", "");
        // commit writes synchronously, so the reset is stored before reloadData runs.
        edit.commit();


        Thread splashScrenn = new Thread() {
            @Override
            public void run() {
                try {
                    // The sleep runs on this background thread so the main thread is not blocked.
                    // If it is interrupted, the trace is printed and neither the start nor finish
                    // runs, so the splash stays open.
                    sleep(3 * 1000);
                    Intent intent = new Intent(getApplicationContext(), AppManagerActivity.class);
                    startActivity(intent);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        };
        ReloadApp reload = new ReloadApp();
        reload.reloadData(this);
        // The timer starts only after reloadData returns, so the three seconds count from then.
        splashScrenn.start();
    }

}
