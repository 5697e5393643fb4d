/*
 * Holds an app's name, size, date, source path, package name, icon string and version code as
 * public fields.
 */
package com.dramerix.secure_settings_mobile_config.model;

public class AppUninstalledData {
    public String apkName;
    public String appSize;
    public String appsDate;
    public String apkSourceDir;
    public String appPackageName;
    public String appIcon;
    public int appVersionCode;
}
