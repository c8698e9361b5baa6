/*
 * Shows the app's label and version name in a screen titled through a two-argument setContentView.
 */
package com.belvono.hz.view.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.belvono.hz.R;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends TitledActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us, "关于我们");
        TextView nameTv = (TextView) findViewById(R.id.tv_name);
        TextView versionTv = (TextView) findViewById(R.id.tv_version);
        // The label is read from the application info, so it matches what the launcher shows.
        nameTv.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            versionTv.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the version line is left blank instead of
            // crashing.
            versionTv.setText("");
        }
    }
}
