/*
 * Hosts the app's drawer navigation and ties a shared Device to the activity lifecycle and to the
 * current destination. onCreate builds the layout and navigation, then initData fetches the Device
 * and initListener registers a destination listener and a view-model observer. The home
 * destination gets the dark status bar, fullscreen in landscape and video, and leaving it stops
 * any recording. Hardware back and the view model's back-click value are handled differently on
 * each destination.
 */
package com.obrerix.toothcleaner.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.app.AppApplication;
import com.obrerix.toothcleaner.databinding.ActivityMainBinding;
import com.obrerix.toothcleaner.device.Device;
import com.obrerix.toothcleaner.utils.statusbar.StatusBarUtil;
import com.obrerix.toothcleaner.widget.RoundImageView;

import java.util.Objects;

public class MainActivity extends GeneralActivity
{

    private static final String TAG = "MainActivity";
    private ActivityMainBinding binding;
    private AppBarConfiguration mAppBarConfiguration;
    /**
     * Obtained from AppApplication in initData, started in onResume and stopped in onPause.
     */
    private Device device;
    private NavController navController;
    private MainViewModel mainViewModel;
    private AppApplication appApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Scoped to this activity, so any fragment asking for the activity-scoped MainViewModel
        // gets this same instance.
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        setDarkTheme(true);

        DrawerLayout drawer = binding.drawerLayout;
        NavigationView navigationView = binding.navView;
        View headerView = navigationView.inflateHeaderView(R.layout.nav_header_main);
        // A null tint list keeps each menu icon's own colours instead of one tint.
        navigationView.setItemIconTintList(null);

        // On these four top-level destinations the up action opens the drawer instead of going up.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_gallery, R.id.nav_privacy, R.id.nav_help)
                .setOpenableLayout(drawer)
                .build();
        navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        NavigationUI.setupWithNavController(navigationView, navController);

        RoundImageView headerImage = headerView.findViewById(R.id.imageView);
        // Tapping the header image shows the installed version name, formatted into the version
        // string, in a short snackbar.
        headerImage.setOnClickListener(view1 -> {
            Snackbar.make(findViewById(R.id.drawer_layout),
                    String.format(getResources().getString(R.string.version), getLocalVersion(this)),
                    Snackbar.LENGTH_SHORT).show();
        });

        // initData must run first: the listeners registered next read device, which initData
        // assigns.
        initData();
        initListener();
    }

    private void initData()
    {

        appApplication = (AppApplication) getApplication();
        device = appApplication.getDevice();


        NavigationView navigationView = binding.navView;
        navigationView.setItemIconTintList(null);

        // Fullscreen applies only on home: landscape sets the flag and portrait clears it, while
        // other destinations keep the current flags.
        if (navController.getCurrentDestination().getId() == R.id.nav_home) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    private void initListener()
    {
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener()
        {
            @Override
            public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
                // Home gets the dark status-bar style and the three other named destinations the
                // light one; any other id leaves the style as it is.
                if (destination.getId() == R.id.nav_home) {
                    setDarkTheme(true);
                } else if (destination.getId() == R.id.nav_gallery) {
                    setDarkTheme(false);
                } else if (destination.getId() == R.id.nav_privacy) {
                    setDarkTheme(false);
                } else if (destination.getId() == R.id.nav_help) {
                    setDarkTheme(false);
                }

                // Recording belongs to home, so any other destination stops it.
                if (destination.getId() != R.id.nav_home) {
                    if (device.isRecording()) {
                        device.stopRecordAll();
                    }
                }
            }
        });

        mainViewModel.getBackClicked().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A false value is ignored; only true triggers handling.
                if (!aBoolean) {
                    return;
                }

                try {
                    // On home the click toggles the drawer. Elsewhere GeneralActivity's
                    // onBackPressed is called directly, skipping this class's override, so the
                    // gallery case does not set backPressed again.
                    int id = navController.getCurrentDestination().getId();
                    if (id == R.id.nav_home) {
                        if (binding.drawerLayout.isOpen()) {
                            binding.drawerLayout.close();
                        } else {
                            binding.drawerLayout.open();
                        }
                    } else if (id == R.id.nav_gallery) {
                        MainActivity.super.onBackPressed();
                    } else if (id == R.id.nav_privacy) {
                        MainActivity.super.onBackPressed();
                    } else if (id == R.id.nav_help) {
                        MainActivity.super.onBackPressed();
                    }
                } catch (NullPointerException e) {
                    // A null current destination makes getId throw; the trace is printed and the
                    // click is dropped.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Returns the package's versionName, or an empty string when the lookup fails.
     */
    private String getLocalVersion(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        device.start();
        // The device starts on every resume, but video only while home is shown; requireNonNull
        // throws if there is no current destination.
        if (Objects.requireNonNull(navController.getCurrentDestination()).getId() == R.id.nav_home) {
            device.startVideo();
        }
    }

    @Override
    protected void onPause() {
        // Recording stops before super.onPause so it never continues in the background; the device
        // stops too, and onResume starts it again.
        if (device.isRecording()) {
            device.stopRecordAll();
        }
        device.stop();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        int id = Objects.requireNonNull(navController.getCurrentDestination()).getId();
        // Home stops the device before the default handling. The gallery only sets the view
        // model's backPressed flag and does not pop, and other destinations use the default.
        if (id == R.id.nav_home) {
            device.stop();
            super.onBackPressed();
        } else if (id == R.id.nav_gallery) {
            mainViewModel.setBackPressed(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // On home, popping and navigating to home again rebuilds that destination for the new
        // orientation; landscape also goes fullscreen and hides the navigation view.
        if (navController.getCurrentDestination().getId() == R.id.nav_home) {
            navController.popBackStack();
            navController.navigate(R.id.nav_home);

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                binding.navView.setVisibility(View.GONE);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

        }

        // Portrait shows the navigation view again on any destination, undoing the landscape hide.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.navView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        // Uses the top-level set from mAppBarConfiguration and falls back to the default up
        // handling when navigateUp returns false.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    private void setDarkTheme(boolean darkTheme)
    {
        // Both styles call the same three StatusBarUtil setup steps, and colours change only
        // outside night mode.
        if (darkTheme) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, true);
            StatusBarUtil.setTranslucentStatus(this);
            StatusBarUtil.setStatusBarDarkTheme(this, false);
            if ((getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK)
                    != Configuration.UI_MODE_NIGHT_YES)
            {
                getWindow().setStatusBarColor(Color.BLACK);
            }
        } else {
            StatusBarUtil.setRootViewFitsSystemWindows(this, true);
            StatusBarUtil.setTranslucentStatus(this);
            StatusBarUtil.setStatusBarDarkTheme(this, false);

            if ((getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK)
                    != Configuration.UI_MODE_NIGHT_YES) {
                // The light style calls setStatusBarDarkTheme with true. If that returns false the
                // bar becomes 0x55000000, black at alpha 85 of 255 (about a third opaque);
                // otherwise it turns white.
                if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                    StatusBarUtil.setStatusBarColor(this, 0x55000000);
                } else {
                    StatusBarUtil.setStatusBarColor(this, Color.WHITE);
                }
            }

        }
    }

}
