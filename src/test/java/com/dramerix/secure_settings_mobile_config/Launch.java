/*
 * Test helpers and a runnable entry point. install registers a fake PackageInfo with Robolectric's
 * package manager. startApp launches the real launcher activity, waits for the splash and builds
 * AppManagerActivity from the intent the splash started. names lists the labels of the grid rows
 * that are laid out.
 */
package com.dramerix.secure_settings_mobile_config;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start (see README): installs the -Dapps packages as movable apps, starts the launcher
 * activity, lets the splash pass and prints the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    static void install(String name, int installLocation, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.installLocation = installLocation;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        // Gives ReloadApp a path to measure. No file exists there, so File.length reports 0.
        info.applicationInfo.sourceDir = "/data/app/" + name + "/base.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static AppManagerActivity startApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the lookup to this app's launcher activity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        String launcher = context.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        Activity splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
        // Polls 100 times at 100 ms each, about 10 s at most, and stops as soon as the splash is
        // finishing.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(100);
        }
        // Null means the splash never started another screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("the splash did not hand on");
        }
        // Built with the splash's intent so any extras it set reach the screen.
        AppManagerActivity screen = Robolectric.buildActivity(AppManagerActivity.class, next).setup().get();
        // Runs the queued main-looper work so both grids are laid out before anyone reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static String names(View view) {
        RecyclerView grid = (RecyclerView) view;
        StringBuilder apps = new StringBuilder();
        // Counts only attached children, so rows not laid out on screen are left out of the
        // result.
        for (int i = 0; i < grid.getChildCount(); i++) {
            apps.append(i == 0 ? "" : ", ").append(((TextView) grid.getChildAt(i).findViewById(R.id.txtName)).getText());
        }
        return apps.toString();
    }

    @Test
    public void run() throws Exception {
        // The apps property is comma-separated and blank entries are skipped. For example, "a, ,b"
        // installs a and b, and an unset property installs nothing.
        for (String name : System.getProperty("apps", "").split(",")) {
            if (!name.trim().isEmpty()) {
                install(name.trim(), PackageInfo.INSTALL_LOCATION_AUTO, 0);
            }
        }
        AppManagerActivity screen = startApp();
        System.out.println("Screen: " + screen.getSupportActionBar().getTitle());
        ViewPager pager = screen.findViewById(R.id.pager);
        List<Fragment> tabs = screen.getSupportFragmentManager().getFragments();
        for (int i = 0; i < tabs.size(); i++) {
            String apps = names(tabs.get(i).getView());
            // An empty tab prints "(none)".
            System.out.println("Tab \"" + pager.getAdapter().getPageTitle(i) + "\": " + (apps.isEmpty() ? "(none)" : apps));
        }
    }
}
