/*
 * Shows free and total space for internal storage and for the external SD card, with a menu that
 * offers only settings and back navigation. onCreate fills the views that initView finds with
 * values from StorageUtils. Internal byte counts are formatted by readableFileSize, while external
 * values are shown exactly as StorageUtils returns them.
 */
package com.dramerix.secure_settings_mobile_config;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerix.secure_settings_mobile_config.util.StorageUtils;

import java.text.DecimalFormat;

public class StorageActivity extends AppCompatActivity {

    TextView txtInternal;
    TextView txtAvailableInternal;
    TextView txtTotalInternal;
    ImageView imgInternal;
    TextView txtExternal;
    TextView txtAvailableExternal;
    TextView txtTotalExternal;
    ImageView imgExternal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage);
        initView();
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.activity_storage);
        long internalStorage = StorageUtils.getTotalInternalMemorySize();
        txtAvailableInternal.setText("Free: " + readableFileSize(StorageUtils.getAvailableInternalMemorySize()));
        txtTotalInternal.setText("Total: " + readableFileSize(internalStorage));

        // These external values are appended to the labels as returned, without going through
        // readableFileSize.
        txtAvailableExternal.setText("Free: " + StorageUtils.getExternalSdCardAvailableSize());
        txtTotalExternal.setText("Total: " + StorageUtils.getExternalSdCardSize());

    }

    private void initView() {
        txtInternal = findViewById(R.id.txtInternal);
        txtAvailableInternal = findViewById(R.id.txtAvailableInternal);
        txtTotalInternal = findViewById(R.id.txtTotalInternal);
        imgInternal = findViewById(R.id.imgInternal);
        txtExternal = findViewById(R.id.txtExternal);
        txtAvailableExternal = findViewById(R.id.txtAvailableExternal);
        txtTotalExternal = findViewById(R.id.txtTotalExternal);
        imgExternal = findViewById(R.id.imgExternal);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu, menu);
        menu.findItem(R.id.action_setting).setVisible(true);
        // Only the settings item is shown; the storage item is hidden because this activity is the
        // storage screen.
        menu.findItem(R.id.action_storage).setVisible(false);
        menu.findItem(R.id.action_more).setVisible(false);
        menu.findItem(R.id.action_sorting).setVisible(false);
        menu.findItem(R.id.action_select_all).setVisible(false);
        menu.findItem(R.id.action_unselect_all).setVisible(false);
        menu.findItem(R.id.action_move_all).setVisible(false);
        menu.findItem(R.id.action_move_selected).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Scales a byte count to the largest 1024-based unit that keeps the value at least 1, using
     * log base 1024 for the unit index. Example: 1536 gives log10(1536)/log10(1024) ≈ 1.06, so
     * index 1, and 1536/1024 = 1.5 is printed as "1.5 kB".
     */
    public static String readableFileSize(long size) {
        // Zero or negative sizes return "0" with no unit, which also keeps log10 away from
        // non-positive input.
        if(size <= 0) return "0";
        final String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        // The pattern groups thousands and keeps at most two decimals. For example, 1,288,490,189
        // bytes gives index 3 and about 1.2, printed as "1.2 GB".
        return new DecimalFormat("#,##0.##").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
