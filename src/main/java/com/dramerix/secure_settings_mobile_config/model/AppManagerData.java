/*
 * Holds one installed app's display details as public fields, with two comparators for sorting
 * lists of these objects by name or by date text.
 */
package com.dramerix.secure_settings_mobile_config.model;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;

import java.util.Comparator;

/**
 * Bean class holding the details of an installed app.
 */
public class AppManagerData{

    public String apkName;
    public String appSize;
    public String appsDate;
    public String apkSourceDir;
    public String appPackageName;
    public Drawable icons;
    public int appVersionCode;
    public int isSelected;

    public static Comparator<AppManagerData> COMPARE_BY_APPNAME = new Comparator<AppManagerData>() {
        @Override
        public int compare(AppManagerData obj1, AppManagerData obj2) {
            // Plain String ordering, so uppercase sorts before lowercase, and a null apkName on
            // either side throws NullPointerException.
            return obj1.apkName.compareTo(obj2.apkName);
        }
    };

    public static Comparator<AppManagerData> COMPARE_BY_APPDATE = new Comparator<AppManagerData>() {

        @SuppressLint("NewApi")
        @Override
        public int compare(AppManagerData obj1, AppManagerData obj2) {
            // Dates compare as text, so the result is chronological only when appsDate uses a
            // sortable format.
            return obj1.appsDate.compareTo(obj2.appsDate);
        }
    };
}
