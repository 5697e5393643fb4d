package com.dramerix.secure_settings_mobile_config.util;

import android.os.Environment;
import android.os.StatFs;

import com.dramerix.secure_settings_mobile_config.StorageActivity;

/**
 * Sizes in bytes from StatFs: internal storage is the data directory, the SD card the external
 * storage directory, which counts only while it is mounted.
 */
public class StorageUtils {

    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    /** 0 when no card is mounted. */
    public static long getTotalExternalMemorySize() {
        StatFs stat = externalStat();
        return stat == null ? 0 : stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static String getExternalSdCardAvailableSize() {
        StatFs stat = externalStat();
        return StorageActivity.readableFileSize(stat == null ? 0 : stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
    }

    public static String getExternalSdCardSize() {
        return StorageActivity.readableFileSize(getTotalExternalMemorySize());
    }

    private static StatFs externalStat() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return new StatFs(Environment.getExternalStorageDirectory().getPath());
    }
}
