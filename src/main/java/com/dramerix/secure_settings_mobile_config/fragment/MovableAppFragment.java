/*
 * Shows list() as a three-column grid. The adapter is redirected so its marks are
 * AppManagerActivity.selectedpostions. A tap asks the activity to move that one app, and a long
 * tap toggles its mark. A subclass changes only list() and appFrom() to show another list and name
 * another source.
 */
package com.dramerix.secure_settings_mobile_config.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramerix.secure_settings_mobile_config.AppManagerActivity;
import com.dramerix.secure_settings_mobile_config.adapter.UserMoveAppAdapterNew;
import com.dramerix.secure_settings_mobile_config.model.AppManagerDataNew;

import java.util.ArrayList;

/**
 * The movable apps, three to a row: a tap moves one, a long tap marks it.
 */
public class MovableAppFragment extends Fragment {

    /**
     * Static and refilled in place by ReloadApp. SDCardAppFragment hides it with its own field, so
     * code must call list() rather than read the field.
     */
    public static ArrayList<AppManagerDataNew> appListData = new ArrayList<>();
    RecyclerView recyclerView;

    public ArrayList<AppManagerDataNew> list() {
        return appListData;
    }

    /** The pref "AppFrom" for this tab. */
    public String appFrom() {
        return "Moveable";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The grid is the fragment's whole view, which is why tests cast getView() to
        // RecyclerView.
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter keeps this list object, so reloads must refill that same list, not replace
        // it.
        recyclerView.setAdapter(new UserMoveAppAdapterNew(getContext(), list()) {
            @Override
            protected ArrayList<Integer> marks() {
                return AppManagerActivity.selectedpostions;
            }

            @Override
            protected void onTap(int position) {
                ((AppManagerActivity) getActivity()).openMove(appFrom(), "Single", position);
            }

            @Override
            protected boolean onLongTap(int position) {
                // Returning true consumes the long press, so no click follows it.
                toggle(position);
                return true;
            }
        });
        return recyclerView;
    }

    public void refresh() {
        // Null until onCreateView runs, so a refresh before that does nothing.
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
