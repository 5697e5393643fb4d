/*
 * Shows the two app lists as swipeable tabs and turns menu picks and taps into move requests for
 * MoveAppActivity. Both tabs read the static mark list selectedpostions, so marks hold indices
 * into whichever tab is shown. A package-change broadcast reloads both static lists through
 * ReloadApp, clears the marks and redraws every attached tab. A move request is written to the
 * default SharedPreferences under AppFrom, MoveType and AppIconPosition before MoveAppActivity
 * starts. The receiver is registered in onCreate and released in onDestroy.
 */
package com.dramerix.secure_settings_mobile_config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.dramerix.secure_settings_mobile_config.fragment.MovableAppFragment;
import com.dramerix.secure_settings_mobile_config.fragment.SDCardAppFragment;
import com.dramerix.secure_settings_mobile_config.util.ReloadApp;

import java.util.ArrayList;

/**
 * The two app lists as tabs. The marks of the shown tab are indices into its list, so switching
 * tabs empties them.
 */
public class AppManagerActivity extends AppCompatActivity {

    /**
     * Static, so the list outlives this screen and the move screen can read it for MoveType
     * "Selected". Adapters fetch it through marks() on every bind, so even a replaced list object
     * is picked up.
     */
    public static ArrayList<Integer> selectedpostions = new ArrayList<>();
    ViewPager pager;
    /**
     * Index 0 is the movable tab and index 1 the SD card tab. The pager, the R.array.tabs titles
     * and the menu's tabs[pager.getCurrentItem()] lookup all rely on this order.
     */
    MovableAppFragment[] tabs = {new MovableAppFragment(), new SDCardAppFragment()};

    /** AppInUnReceiver sends R.string.receiver_package on every install, update and removal. */
    BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The lists are refilled before the redraw so the adapters show the new contents.
            // Marks are cleared because old indices may now point at other apps.
            new ReloadApp().reloadData(context);
            selectedpostions.clear();
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        setSupportActionBar(findViewById(R.id.toolbar));
        // getPageTitle indexes this array by tab position, so it needs at least tabs.length
        // entries.
        final String[] titles = getResources().getStringArray(R.array.tabs);
        pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Marks are indices into the tab that was shown. Marks [0, 1] left from the movable tab
        // would otherwise mark the first two SD card apps.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedpostions.clear();
                refresh();
            }
        });
        // Paired with the unregisterReceiver in onDestroy. Without that call the registration
        // would outlive the activity.
        registerReceiver(packageReceiver, new IntentFilter(getString(R.string.receiver_package)));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    /**
     * Each fragment held by the manager is cast to MovableAppFragment, so adding any other
     * fragment type here throws. A tab whose view is not built yet does nothing.
     */
    void refresh() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            ((MovableAppFragment) fragment).refresh();
        }
    }

    /** Stores what MoveAppActivity is to list, then opens it. */
    public void openMove(String appFrom, String moveType, int position) {
        // apply writes to disk later, but the new values are visible in memory at once, so the
        // activity started next reads them.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("AppFrom", appFrom)
                .putString("MoveType", moveType)
                .putInt("AppIconPosition", position)
                .apply();
        startActivity(new Intent(this, MoveAppActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu, menu);
        // Sorting is hidden on this screen only.
        menu.findItem(R.id.action_sorting).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        MovableAppFragment shown = tabs[pager.getCurrentItem()];
        switch (item.getItemId()) {
            case R.id.action_setting:
                startActivity(new Intent(this, SettingActivity.class));
                return true;
            case R.id.action_storage:
                startActivity(new Intent(this, StorageActivity.class));
                return true;
            case R.id.action_select_all:
                selectedpostions.clear();
                // Marks every index of the shown list. For example, two movable apps give [0, 1].
                for (int i = 0; i < shown.list().size(); i++) {
                    selectedpostions.add(i);
                }
                refresh();
                return true;
            case R.id.action_unselect_all:
                selectedpostions.clear();
                refresh();
                return true;
            case R.id.action_move_selected:
                // The position is only meaningful for "Single", so "Selected" and "All" pass 0.
                openMove(shown.appFrom(), "Selected", 0);
                return true;
            case R.id.action_move_all:
                openMove(shown.appFrom(), "All", 0);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
