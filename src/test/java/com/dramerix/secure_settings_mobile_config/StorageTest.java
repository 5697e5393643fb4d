/*
 * Checks, under Robolectric, the storage screen's free and total size labels, the size formatter
 * and the two app-list comparators. The size test registers fake filesystem stats and a card
 * state, then reads labels through shown, which builds a fresh activity, so registrations must
 * come first. order sorts a fixed three-app list and reports the names in sorted order.
 */
package com.dramerix.secure_settings_mobile_config;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.widget.TextView;

import com.dramerix.secure_settings_mobile_config.model.AppManagerData;
import com.dramerix.secure_settings_mobile_config.util.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private static String shown(int... ids) {
        // A new activity per call, so each read reflects the stats and card state set just before
        // it.
        StorageActivity screen = Robolectric.buildActivity(StorageActivity.class).setup().get();
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(((TextView) screen.findViewById(id)).getText()).append("; ");
        }
        return text.toString();
    }

    @Test
    public void showsInternalAndCardSizesOrNoneWithoutCard() {
        // Blocks of 4096 bytes: 100 in all, 50 free; on the card 262144 (1 GB), 131072 free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 60, 50);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 131072, 131072);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Expected 200 kB is 50 × 4096 = 204800, so the free label follows the third count, not
        // the 60; on the card 131072 × 4096 gives 512 MB.
        assertEquals("Free: 200 kB; Total: 400 kB; Free: 512 MB; Total: 1 GB; ", shown(R.id.txtAvailableInternal,
                R.id.txtTotalInternal, R.id.txtAvailableExternal, R.id.txtTotalExternal));
        assertEquals(1L << 30, StorageUtils.getTotalExternalMemorySize());

        // Card stats stay registered, so the zeros come from the removed state alone.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals("Free: 0; Total: 0; ", shown(R.id.txtAvailableExternal, R.id.txtTotalExternal));
        assertEquals(0, StorageUtils.getTotalExternalMemorySize());
    }

    @Test
    public void readableFileSizeUsesBinaryUnits() {
        assertEquals("0", StorageActivity.readableFileSize(0));
        // 1536 / 1024 = 1.5.
        assertEquals("1.5 kB", StorageActivity.readableFileSize(1536));
        // 5368709120 is 5 × 2^30.
        assertEquals("5 GB", StorageActivity.readableFileSize(5368709120L));
    }

    private static String order(Comparator<AppManagerData> comparator) {
        ArrayList<AppManagerData> apps = new ArrayList<>();
        for (String app : "apple 2023-01-01,Zoo 2024-05-01,Mail 2024-02-01".split(",")) {
            AppManagerData data = new AppManagerData();
            data.apkName = app.split(" ")[0];
            data.appsDate = app.split(" ")[1];
            apps.add(data);
        }
        Collections.sort(apps, comparator);
        return apps.get(0).apkName + " " + apps.get(1).apkName + " " + apps.get(2).apkName;
    }

    @Test
    public void comparatorsOrderByNameAndByDateText() {
        // Name order is case-sensitive: capital M and Z sort before lowercase apple.
        assertEquals("Mail Zoo apple", order(AppManagerData.COMPARE_BY_APPNAME));
        // Year-month-day text sorts as plain strings in calendar order.
        assertEquals("apple Mail Zoo", order(AppManagerData.COMPARE_BY_APPDATE));
    }
}
