package com.dramerix.secure_settings_mobile_config.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dramerix.secure_settings_mobile_config.fragment.MovableAppFragment;
import com.dramerix.secure_settings_mobile_config.fragment.SDCardAppFragment;
import com.dramerix.secure_settings_mobile_config.model.AppManagerDataNew;

import java.io.File;
import java.util.ArrayList;

/**
 * Rebuilds the static lists of both tabs from the installed packages. The lists are refilled in
 * place, so adapters over them only need notifyDataSetChanged.
 */
public class ReloadApp {

    public void reloadData(Context context) {
        PackageManager pm = context.getPackageManager();
        MovableAppFragment.appListData.clear();
        SDCardAppFragment.appListData.clear();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            ArrayList<AppManagerDataNew> list;
            // Same rule as AppInUnReceiver: only an app whose install location is automatic can move.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            } else if ((app.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                list = SDCardAppFragment.appListData;
            } else if (info.installLocation == PackageInfo.INSTALL_LOCATION_AUTO) {
                list = MovableAppFragment.appListData;
            } else {
                continue;
            }
            AppManagerDataNew amdn = new AppManagerDataNew();
            amdn.apkName = app.loadLabel(pm).toString();
            amdn.appPackageName = info.packageName;
            amdn.apkSourceDir = app.sourceDir;
            amdn.appSizedou = (double) new File(app.sourceDir).length();
            amdn.installedApp = info.firstInstallTime;
            amdn.lastUpdateApp = info.lastUpdateTime;
            amdn.appVersionCode = info.versionCode;
            list.add(amdn);
        }
    }
}
