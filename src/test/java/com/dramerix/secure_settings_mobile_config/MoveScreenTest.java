/*
 * Drives MoveAppActivity through the same preferences openMove writes. open fills the movable list
 * with a, b and c and the SD list with d and e. It sets the marks to [2, 0], stores the request,
 * then builds the screen. The tests check the title and listed apps for each source and move type,
 * mark toggling through taps and the menu, the details screens the move button opens, and whether
 * the note shows.
 */
package com.dramerix.secure_settings_mobile_config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.dramerix.secure_settings_mobile_config.fragment.MovableAppFragment;
import com.dramerix.secure_settings_mobile_config.fragment.SDCardAppFragment;
import com.dramerix.secure_settings_mobile_config.model.AppManagerDataNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MoveScreenTest {

    private static MoveAppActivity open(String appFrom, String moveType, int position) {
        MovableAppFragment.appListData.clear();
        SDCardAppFragment.appListData.clear();
        for (String name : "a b c d e".split(" ")) {
            AppManagerDataNew app = new AppManagerDataNew();
            app.apkName = name;
            app.appPackageName = "com.example." + name;
            (name.compareTo("d") < 0 ? MovableAppFragment.appListData : SDCardAppFragment.appListData).add(app);
        }
        // The marks are deliberately out of order. "Selected" on the movable list expects "a, c",
        // so apps are listed in list order. On the SD list it expects "d", so index 2, past the
        // end of d and e, is skipped.
        AppManagerActivity.selectedpostions = new ArrayList<>(Arrays.asList(2, 0));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("AppFrom", appFrom).putString("MoveType", moveType).putInt("AppIconPosition", position).commit();
        MoveAppActivity screen = Robolectric.buildActivity(MoveAppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static boolean marked(RecyclerView grid, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // A row counts as marked when its background equals R.color.marked.
        return ((ColorDrawable) grid.getChildAt(position).getBackground()).getColor() == grid.getResources().getColor(R.color.marked);
    }

    @Test
    public void eachMoveTypeListsItsAppsFromEitherSource() {
        // For "Single", the position picks one app: 2 in the movable list is c, and 1 in the SD
        // list is e.
        String[][] cases = { // AppFrom, MoveType, AppIconPosition, title, listed apps (marked in the lists: 2, 0)
                {"Moveable", "Single", "2", "Move SDCard", "c"}, {"SDcard", "Single", "1", "Move Internal", "e"},
                {"Moveable", "Selected", "0", "Move SDCard", "a, c"}, {"SDcard", "Selected", "0", "Move Internal", "d"},
                {"Moveable", "All", "0", "Move SDCard", "a, b, c"}, {"SDcard", "All", "0", "Move Internal", "d, e"}};
        for (String[] c : cases) {
            MoveAppActivity screen = open(c[0], c[1], Integer.parseInt(c[2]));
            assertEquals(c[3], screen.getSupportActionBar().getTitle());
            assertEquals(c[0] + " " + c[1], c[4], Launch.names(screen.recyclerView));
        }
    }

    @Test
    public void marksFollowTapsAndMenuAndTheButtonOpensTheirDetails() {
        open("Moveable", "All", 0); // an earlier visit
        MoveAppActivity screen = open("Moveable", "All", 0);
        RecyclerView grid = screen.recyclerView;
        // "All" marks every listed app when the screen opens.
        assertTrue(marked(grid, 0) && marked(grid, 1) && marked(grid, 2));
        // Tapping b toggles its mark off.
        grid.getChildAt(1).performClick();
        assertFalse(marked(grid, 1));
        shadowOf(screen).clickMenuItem(R.id.action_unselect_all);
        assertFalse(marked(grid, 0) || marked(grid, 2));
        shadowOf(screen).clickMenuItem(R.id.action_select_all);
        assertTrue(marked(grid, 1));
        // After select all, this tap unmarks a, leaving b and c.
        grid.getChildAt(0).performClick();

        // The move button opens one application details screen per marked app. Their order is not
        // asserted, which is why the list is sorted.
        MoveAppActivity.btnMoveApp.performClick();
        ArrayList<String> opened = new ArrayList<>();
        for (Intent details; (details = shadowOf(screen).getNextStartedActivity()) != null; ) {
            opened.add(details.getAction() + " " + details.getDataString());
        }
        Collections.sort(opened);
        assertEquals("[android.settings.APPLICATION_DETAILS_SETTINGS package:com.example.b, "
                + "android.settings.APPLICATION_DETAILS_SETTINGS package:com.example.c]", opened.toString());
    }

    @Test
    public void noteShowsUntilOkAndTheSettingBringsItBack() {
        open("Moveable", "All", 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Counts every dialog shown so far, including the note from the first open.
        int shown = ShadowDialog.getShownDialogs().size();
        // After OK, the note does not show again.
        open("Moveable", "All", 0);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // After OK the switch loads unchecked, so this click checks it and stores true, and the
        // next open shows the note again.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.switchNote).performClick();
        open("Moveable", "All", 0);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }
}
