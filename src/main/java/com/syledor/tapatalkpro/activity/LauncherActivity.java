package com.syledor.tapatalkpro.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.byo.ByoLicenseChecker;

/**
 * The launcher: shows the app's name while the licence of this rebranded app is checked.
 * ByoLicenseChecker then opens the forum (or the link the app was started with) and finishes
 * this screen, or shows why the app may not run.
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.melvodex.volvocarsclub.R.layout.launcher);
        ByoLicenseChecker.fetchByoInfo(this, getIntent());
    }
}
