/*
 * Robolectric tests for the tabbed app lists, the package broadcast handling and the scheduled
 * job. The first test installs five fake packages and traces taps, long taps and menu items into
 * the move requests they store. The middle tests hand package events to the manifest's receiver
 * and check its notifications and broadcasts. The last test checks that the job service logs and
 * stops itself.
 */
package com.dramerix.secure_settings_mobile_config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.firebase.jobdispatcher.JobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

    /** The marks, then what the started MoveAppActivity is to list: AppFrom MoveType AppIconPosition. */
    private static String moveRequest(AppManagerActivity screen) {
        // Taking the next started intent also consumes it, so the next call checks the start that
        // follows.
        assertEquals(MoveAppActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        // Gives a string such as "[0] Moveable Selected 0".
        return AppManagerActivity.selectedpostions + " " + prefs.getString("AppFrom", "") + " "
                + prefs.getString("MoveType", "") + " " + prefs.getInt("AppIconPosition", -1);
    }

    @Test
    public void splashSplitsTheAppsIntoTabsWhereTapsMarksAndMenuOpenTheMoveScreen() throws Exception {
        // Only a and b count as movable. The SD card app goes to the second tab, and the system
        // app and the internal-only app appear in neither.
        Launch.install("com.example.a", PackageInfo.INSTALL_LOCATION_AUTO, 0);
        Launch.install("com.example.b", PackageInfo.INSTALL_LOCATION_AUTO, 0);
        Launch.install("com.example.sd", PackageInfo.INSTALL_LOCATION_AUTO, ApplicationInfo.FLAG_EXTERNAL_STORAGE);
        Launch.install("com.example.system", PackageInfo.INSTALL_LOCATION_AUTO, ApplicationInfo.FLAG_SYSTEM);
        Launch.install("com.example.internal", PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, 0);
        AppManagerActivity screen = Launch.startApp();
        RecyclerView grid = (RecyclerView) screen.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("com.example.a, com.example.b", Launch.names(grid));
        assertEquals("com.example.sd", Launch.names(screen.getSupportFragmentManager().getFragments().get(1).getView()));

        // Tapping b requests a single move at position 1 and leaves the marks empty.
        grid.getChildAt(1).performClick();
        assertEquals("[] Moveable Single 1", moveRequest(screen));
        // Long taps toggle 1 on, then 0 on, then 1 off, which leaves [0].
        grid.getChildAt(1).performLongClick();
        grid.getChildAt(0).performLongClick();
        grid.getChildAt(1).performLongClick();
        shadowOf(screen).clickMenuItem(R.id.action_move_selected);
        assertEquals("[0] Moveable Selected 0", moveRequest(screen));
        // Select all marks both movable apps, giving [0, 1].
        shadowOf(screen).clickMenuItem(R.id.action_select_all);
        shadowOf(screen).clickMenuItem(R.id.action_move_all);
        assertEquals("[0, 1] Moveable All 0", moveRequest(screen));

        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        // Switching tabs cleared the marks, so the request shows [] with AppFrom "SDcard".
        shadowOf(screen).clickMenuItem(R.id.action_move_all);
        assertEquals("[] SDcard All 0", moveRequest(screen));
    }

    /**
     * An instance field, so it is set when the test object is built, before either test method
     * runs.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    /** Hands the event to the manifest's receiver for it, as Android does; returns the notifications. */
    private List<Notification> packageEvent(String action, String name, boolean replacing) throws Exception {
        Intent event = new Intent(action, Uri.parse("package:" + name)).putExtra(Intent.EXTRA_REPLACING, replacing);
        // Uses the first receiver the manifest declares for the event.
        ResolveInfo receiver = context.getPackageManager().queryBroadcastReceivers(event, 0).get(0);
        ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(context, event);
        // Runs the work posted to the main looper, such as delivering the sent broadcast to the
        // open screen.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void movableInstallNotifiesAndRefreshesOpenLists() throws Exception {
        AppManagerActivity screen = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        Launch.install("com.example.mover", PackageInfo.INSTALL_LOCATION_AUTO, 0);
        Notification posted = packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.mover", false).get(0);
        assertEquals("Your com.example.mover App Is Movable.", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(AppManagerActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        // One broadcast is sent for the install, and it refreshes the open lists.
        assertEquals(1, shadowOf(context).getBroadcastIntents().size());
        // The movable tab now lists the new app without a restart, which shows the broadcast
        // triggered a reload.
        assertEquals("com.example.mover", Launch.names(screen.getSupportFragmentManager().getFragments().get(0).getView()));
    }

    @Test
    public void otherPackageEventsOnlyRefresh() throws Exception {
        // Covers an internal-only install, a replacing update and a removal.
        Launch.install("com.example.internal", PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, 0);
        Launch.install("com.example.updated", PackageInfo.INSTALL_LOCATION_AUTO, 0);
        packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.internal", false);
        packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.updated", true);
        // getAllNotifications returns every notification posted so far, so an empty list shows
        // none of the three events posted one.
        assertTrue(packageEvent(Intent.ACTION_PACKAGE_REMOVED, "com.example.gone", false).isEmpty());
        // Each of the three events still sends one broadcast.
        assertEquals(3, shadowOf(context).getBroadcastIntents().size());
    }

    @Test
    public void dispatchedJobLogsAndStops() {
        // ACTION_EXECUTE is passed to startCommand, which runs the job.
        MyJobService service = Robolectric.buildService(MyJobService.class, new Intent(JobService.ACTION_EXECUTE))
                .create().startCommand(0, 1).get();
        assertEquals("Performing long running task in scheduled job", ShadowLog.getLogsForTag("MyJobService").get(0).msg);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
