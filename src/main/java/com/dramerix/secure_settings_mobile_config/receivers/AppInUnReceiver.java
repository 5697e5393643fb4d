/*
 * Reacts to package add and remove broadcasts by sending a broadcast whose action is the
 * receiver_package string resource. That broadcast goes out once for any replacing update, once
 * for a non-replacing removal and once after a non-replacing install. For a non-replacing install
 * whose package passes isSystemPackage as non-system, it first posts a notification with the app's
 * label and icon that opens AppManagerActivity when tapped. The fields are set at the start of
 * each onReceive call and used only within that call.
 */
package com.dramerix.secure_settings_mobile_config.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.dramerix.secure_settings_mobile_config.AppManagerActivity;
import com.dramerix.secure_settings_mobile_config.R;
import com.dramerix.secure_settings_mobile_config.connection.ConnectionDetector;
import com.dramerix.secure_settings_mobile_config.util.ImageUtil;

public class AppInUnReceiver extends BroadcastReceiver {

    Context context;
    SharedPreferences preferences;
    ConnectionDetector cd;
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;

        // True when the add or remove is part of an app update; false when the extra is absent.
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        cd = new ConnectionDetector(context);
        if (replacing) {
            Intent i = new Intent(context.getResources().getString(R.string.receiver_package));
            context.sendBroadcast(i);

        }
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            if (!replacing) {
                Intent i = new Intent(context.getResources().getString(R.string.receiver_package));
                context.sendBroadcast(i);
            }
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) && !replacing) {

            try {
                PackageInfo newPackageInfo;
                // The data URI has the form package:<name>, so its scheme-specific part is the
                // package name; a package that is already gone raises NameNotFoundException,
                // caught below.
                newPackageInfo = context.getPackageManager().getPackageInfo(intent.getData().getEncodedSchemeSpecificPart(), 0);
                if (!isSystemPackage(newPackageInfo)) {
                    String appName = newPackageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                    String messageBody = "Your " + appName + " App Is Movable.";
                    Bitmap myBitmap = ImageUtil.drawableToBitmap(newPackageInfo.applicationInfo.loadIcon(context.getPackageManager()));


                    /*
                     * Intent to the app manager screen
                     */
                    Intent intent1 = new Intent(context, AppManagerActivity.class);
                    // If AppManagerActivity is already in the task, the activities above it are
                    // closed instead of a second copy being stacked on top.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                    // The builder and the channel created below share this id, and on Android 8
                    // and later the two must match for the notification to appear.
                    String CHANNEL_ID = "12345";
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,CHANNEL_ID)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(myBitmap)
                            .setContentTitle(appName+"("+context.getResources().getString(R.string.app_name)+")")
                            .setContentText(messageBody).setAutoCancel(true)
                            .setColor(Color.parseColor("#636161"))
                            .setContentIntent(PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_ONE_SHOT))
                            .setGroupSummary(true)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(appName))
                            .setGroup("2131689517 Group");


                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // Notification channels exist only from API 26, and creating a channel again
                    // with an existing id does not add a duplicate.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (mNotificationManager != null) {
                            CharSequence name1 = "2131689517 Group";
                            int importance = NotificationManager.IMPORTANCE_DEFAULT;
                            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name1, importance);
                            mNotificationManager.createNotificationChannel(mChannel);
                        }
                    }
                    // The fixed id 0 makes each new install notification replace the previous one
                    // instead of adding another.
                    mNotificationManager.notify(0, mBuilder.build());
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Also reached after a failed package lookup, because the catch block only logs, so
            // listeners refresh either way.
            Intent i = new Intent(context.getResources().getString(R.string.receiver_package));
            context.sendBroadcast(i);
        }
    }

    // Only packages with automatic install location that are not flagged as system apps count as non-system
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        // Example: a user app with install location auto and no FLAG_SYSTEM gives false and gets a
        // notification, while an app with any other install location gives true.
        return ((pkgInfo.installLocation != PackageInfo.INSTALL_LOCATION_AUTO) || ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0));
    }
}
