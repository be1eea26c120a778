/*
 * Hosts the privacy screen with a translucent status bar styled for the current night mode, and
 * closes itself when the shared MainViewModel reports a back click.
 */
package com.obrerix.toothcleaner.ui.privacy;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.obrerix.toothcleaner.activity.MainViewModel;
import com.obrerix.toothcleaner.databinding.ActivityPrivacyPolicyBinding;
import com.obrerix.toothcleaner.utils.statusbar.StatusBarUtil;

public class PrivacyPolicyActivity extends AppCompatActivity {

    private MainViewModel mainViewModel;
    private ActivityPrivacyPolicyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity-scoped instance; a fragment inside this activity that asks through
        // requireActivity() gets this same object, which is how its back button reaches here.
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        binding = ActivityPrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (currentNightMode != Configuration.UI_MODE_NIGHT_YES) {
            // In light mode it tries dark status-bar icons on a white bar; if that call reports
            // failure, it uses 0x55000000, black at alpha 0x55, instead. Night mode keeps the
            // default bar.
            if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                StatusBarUtil.setStatusBarColor(this, 0x55000000);
            } else {
                StatusBarUtil.setStatusBarColor(this, Color.WHITE);
            }
        }
        initListener();
    }

    private void initListener() {
        mainViewModel.getBackClicked().observe(this, backClicked -> {
            if (!backClicked) return;
            // Calls the superclass back handling directly; false values are ignored.
            PrivacyPolicyActivity.super.onBackPressed();
        });
    }

}
