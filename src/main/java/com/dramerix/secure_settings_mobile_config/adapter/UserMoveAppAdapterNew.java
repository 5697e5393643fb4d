/*
 * Binds each AppManagerDataNew to an item_app row with its label and installed icon. The row
 * colour shows whether its position is in marks(). marks() is fetched on every bind and toggle, so
 * a subclass can swap in another mark list. Taps go through the onTap and onLongTap hooks, which
 * subclasses override to change what a tap does.
 */
package com.dramerix.secure_settings_mobile_config.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerix.secure_settings_mobile_config.MoveAppActivity;
import com.dramerix.secure_settings_mobile_config.R;
import com.dramerix.secure_settings_mobile_config.model.AppManagerDataNew;

import java.util.ArrayList;

/**
 * Icon and name of each app, marked ones on another colour. On the move screen the marks are
 * MoveAppActivity.movePosition and a tap toggles one; the app lists override marks and the taps.
 */
public class UserMoveAppAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<AppManagerDataNew> appList;

    public UserMoveAppAdapterNew(Context context, ArrayList<AppManagerDataNew> appList) {
        this.context = context;
        this.appList = appList;
    }

    /**
     * Holds adapter positions, not package names, so the marks are only meaningful against this
     * adapter's list.
     */
    protected ArrayList<Integer> marks() {
        return MoveAppActivity.movePosition;
    }

    protected void onTap(int position) {
        toggle(position);
    }

    protected boolean onLongTap(int position) {
        return false;
    }

    protected void toggle(int position) {
        // Integer.valueOf makes this remove by value; remove(int) would drop the element at that
        // index. For example, marks [2, 0] with toggle(0) become [2], and toggle(1) then gives [2,
        // 1].
        if (!marks().remove(Integer.valueOf(position))) {
            marks().add(position);
        }
        // Only the toggled row is rebound to show its new colour.
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        AppManagerDataNew app = appList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.txtName)).setText(app.apkName);
        ImageView imgIcon = holder.itemView.findViewById(R.id.imgIcon);
        try {
            // If the package is no longer installed, the lookup throws and the row falls back to
            // the launcher icon.
            imgIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(app.appPackageName));
        } catch (PackageManager.NameNotFoundException e) {
            imgIcon.setImageResource(R.mipmap.ic_launcher);
        }
        // Set on every bind because views are recycled. A reused row would otherwise keep its
        // previous colour.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                marks().contains(position) ? R.color.marked : R.color.unmarked));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so a row that moved since binding
                // still reports where it is now.
                onTap(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed.
                return onLongTap(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }
}
