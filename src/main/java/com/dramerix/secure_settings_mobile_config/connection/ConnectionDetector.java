package com.dramerix.secure_settings_mobile_config.connection;

import android.content.Context;

/**
 * The screens only construct it; nothing checks the connection.
 */
public class ConnectionDetector {
    public ConnectionDetector(Context context) {
    }
}
