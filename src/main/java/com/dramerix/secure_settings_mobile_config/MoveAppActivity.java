/*
 * Shows a three-column grid of apps chosen for moving and opens the system app details screen for
 * each marked one. onCreate reads "AppFrom", "MoveType" and "AppIconPosition" from the default
 * shared preferences. It then copies apps from the static list of MovableAppFragment or
 * SDCardAppFragment into moveAppList: one app for "Single", the apps at the indexes in
 * AppManagerActivity.selectedpostions for "Selected", and every app otherwise. The menu's
 * select-all and unselect-all items rewrite movePosition, and the move button reads it.
 */
package com.dramerix.secure_settings_mobile_config;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.dramerix.secure_settings_mobile_config.adapter.UserMoveAppAdapterNew;
import com.dramerix.secure_settings_mobile_config.fragment.MovableAppFragment;
import com.dramerix.secure_settings_mobile_config.fragment.SDCardAppFragment;
import com.dramerix.secure_settings_mobile_config.model.AppManagerData;
import com.dramerix.secure_settings_mobile_config.model.AppManagerDataNew;
import com.dramerix.secure_settings_mobile_config.util.PreferenceManagerCheck;

import java.util.ArrayList;

public class MoveAppActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    UserMoveAppAdapterNew adapter;
    private GridLayoutManager lLayout;
    SharedPreferences preferences;
    /**
     * Index into the source fragment's list, used only in "Single" mode; it defaults to 0 when the
     * preference is missing.
     */
    int iconPosition;

    /**
     * Apps shown in the grid, kept in source order. It is instance state, so each new activity
     * starts with it empty.
     */
    ArrayList<AppManagerDataNew> moveAppList = new ArrayList<>();
    ArrayList<AppManagerData> tempList = new ArrayList<>();
    public static ImageView btnMoveApp;

    /**
     * Holds positions within moveAppList, not within the source list. It is static, so it is
     * shared with other classes and outlives this activity; onCreate refills it.
     */
    public static ArrayList<Integer> movePosition = new ArrayList<>();
    private PreferenceManagerCheck prefManager;

    String moveType;

    /**
     * Next index in moveAppList. Each added app is marked at this index before it advances, so in
     * "Selected" and all-apps modes movePosition ends as 0..n-1. In "Single" mode it stays 0.
     */
    int newcount=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.move_app_activity);
        initView();
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);


        // The title names the destination: apps from SDcard go to internal storage. Any other
        // AppFrom value, including a missing one, shows "Move SDCard".
        if (preferences.getString("AppFrom","").equalsIgnoreCase("SDcard")) {
            getSupportActionBar().setTitle("Move Internal");
        } else {
            getSupportActionBar().setTitle("Move SDCard");
        }

        iconPosition = preferences.getInt("AppIconPosition", 0);
        moveType = preferences.getString("MoveType", "");

        prefManager = new PreferenceManagerCheck(this);
        // The note dialog shows while this flag is set, and only tapping OK clears it (see
        // launchAlert).
        if (prefManager.isFirstNoteLaunch()) {
            launchAlert();
        }



        // This must run before the branches below add indexes, or marks from an earlier instance
        // would apply to the new list.
        movePosition.clear();
        // MoveType is compared case-sensitively while AppFrom ignores case. A missing or unknown
        // MoveType falls to the last branch and loads every app. If AppFrom is neither Moveable
        // nor SDcard, moveAppList stays empty.
        if (moveType.equals("Single")) {
            if (preferences.getString("AppFrom","").equalsIgnoreCase("Moveable")) {
                // iconPosition must be a valid index into this list, or get throws
                // IndexOutOfBoundsException.
                AppManagerDataNew amdn = MovableAppFragment.appListData.get(iconPosition);
                movePosition.add(newcount);
                moveAppList.add(amdn);

            } else if(preferences.getString("AppFrom","").equalsIgnoreCase("SDcard")){
                AppManagerDataNew amdn = SDCardAppFragment.appListData.get(iconPosition);
                movePosition.add(newcount);
                moveAppList.add(amdn);

            }
            adapter = new UserMoveAppAdapterNew(this, moveAppList);
        } else if (moveType.equals("Selected")) {

            if (preferences.getString("AppFrom","").equalsIgnoreCase("Moveable")) {
                // Example: a source list of five apps with selectedpostions {1, 3} gives
                // moveAppList [app1, app3] and movePosition [0, 1], so both are marked.
                for (int i = 0; i < MovableAppFragment.appListData.size(); i++) {
                    AppManagerDataNew amdn = MovableAppFragment.appListData.get(i);
                    if (AppManagerActivity.selectedpostions.contains(i)) {
                        movePosition.add(newcount);
                        moveAppList.add(amdn);
                        newcount=newcount+1;
                    }
                }
            }else if (preferences.getString("AppFrom","").equalsIgnoreCase("SDcard")) {
                for (int i = 0; i < SDCardAppFragment.appListData.size(); i++) {
                    AppManagerDataNew amdn = SDCardAppFragment.appListData.get(i);
                    if (AppManagerActivity.selectedpostions.contains(i)) {
                        movePosition.add(newcount);
                        moveAppList.add(amdn);
                        newcount=newcount+1;
                    }
                }
            }
            adapter = new UserMoveAppAdapterNew(this, moveAppList);
        } else {
            // Every app from the chosen source is copied, and every one is marked.
            if (preferences.getString("AppFrom","").equalsIgnoreCase("Moveable")) {
                for (int i = 0; i < MovableAppFragment.appListData.size(); i++) {
                    AppManagerDataNew amdn = MovableAppFragment.appListData.get(i);
                    movePosition.add(newcount);
                    moveAppList.add(amdn);
                    newcount=newcount+1;
                }
            }
            else if (preferences.getString("AppFrom","").equalsIgnoreCase("SDcard")) {
                for (int i = 0; i < SDCardAppFragment.appListData.size(); i++) {
                    AppManagerDataNew amdn = SDCardAppFragment.appListData.get(i);
                    movePosition.add(newcount);
                    moveAppList.add(amdn);
                    newcount=newcount+1;
                }
            }
            adapter = new UserMoveAppAdapterNew(this, moveAppList);
        }

        adapter.notifyDataSetChanged();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // This grid manager replaces the linear one set above, so items are laid out in three
        // columns.
        lLayout = new GridLayoutManager(this, 3);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lLayout);

    }

    /**
     * Builds the first-run note. Tapping OK records that it was seen; closing it any other way
     * leaves the flag set.
     */
    private void launchAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.subject)
                .setTitle(R.string.note)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                prefManager.setFirstTimeNoteLaunch(false);
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        btnMoveApp = findViewById(R.id.btnMoveApp);
        // Android lets no other app move an app: the details screen of each marked one opens.
        btnMoveApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks moveAppList by index and opens one details screen per marked index. With
                // no marks, nothing opens.
                for (int i = 0; i < moveAppList.size(); i++) {
                    if (movePosition.contains(i)) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + moveAppList.get(i).appPackageName)));
                    }
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu, menu);
        // Sorting and the move-all and move-selected items are hidden here. Select all and
        // unselect all act on this screen's marks.
        menu.findItem(R.id.action_setting).setVisible(true);
        menu.findItem(R.id.action_storage).setVisible(true);
        menu.findItem(R.id.action_more).setVisible(true);
        menu.findItem(R.id.action_sorting).setVisible(false);
        menu.findItem(R.id.action_select_all).setVisible(true);
        menu.findItem(R.id.action_unselect_all).setVisible(true);
        menu.findItem(R.id.action_move_all).setVisible(false);
        menu.findItem(R.id.action_move_selected).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                return true;
            case R.id.action_storage:
                Intent storageIntent = new Intent(this, StorageActivity.class);
                startActivity(storageIntent);
                return true;
            case R.id.action_select_all:
                // Marks every index from 0 to n-1, then redraws so the adapter can show the new
                // marks.
                movePosition.clear();
                for (int i = 0; i < moveAppList.size(); i++) {
                    movePosition.add(i);
                }
                adapter.notifyDataSetChanged();
                return true;
            case R.id.action_unselect_all:
                // Once this is cleared, the move button opens no screens until something is marked
                // again.
                movePosition.clear();
                adapter.notifyDataSetChanged();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            // Items with no case here, such as action_more, go to the default handling.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
