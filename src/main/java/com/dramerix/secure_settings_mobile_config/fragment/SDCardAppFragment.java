package com.dramerix.secure_settings_mobile_config.fragment;

import com.dramerix.secure_settings_mobile_config.model.AppManagerDataNew;

import java.util.ArrayList;

/**
 * Tab of the apps now on the SD card: the movable tab over another list and AppFrom.
 */
public class SDCardAppFragment extends MovableAppFragment {

    public static ArrayList<AppManagerDataNew> appListData = new ArrayList<>();

    @Override
    public ArrayList<AppManagerDataNew> list() {
        return appListData;
    }

    @Override
    public String appFrom() {
        return "SDcard";
    }
}
