/*
 * Holds one app's details with size as a Double, install and update times as long values, and
 * isSelected starting at 0.
 */
package com.dramerix.secure_settings_mobile_config.model;

public class AppManagerDataNew {
    public String apkName;
    public Double appSizedou;
    public long installedApp,lastUpdateApp;
    public String apkSourceDir;
    public String appPackageName;
    public String appIcon;
    public int appVersionCode;
    public int isSelected = 0;
}
