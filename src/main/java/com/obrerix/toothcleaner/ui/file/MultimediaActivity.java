/*
 * Shows a screen with a return button and two entries that each open FileManagerActivity with a
 * fade transition, passing "Image" or "Video" under the "FileType" extra. One click handler serves
 * all three buttons and picks the action by view id. The system back action is routed through the
 * return button, so both paths finish the activity the same way. The status bar is made
 * translucent, and outside night mode its icon theme and colour are adjusted.
 */
package com.obrerix.toothcleaner.ui.file;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.activity.BaseActivity;
import com.obrerix.toothcleaner.databinding.ActivityMultimediaBinding;
import com.obrerix.toothcleaner.utils.DoubleClickUtil;
import com.obrerix.toothcleaner.utils.statusbar.StatusBarUtil;

public class MultimediaActivity extends BaseActivity implements View.OnClickListener {

    private ActivityMultimediaBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMultimediaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        // Night mode is found by masking uiMode with UI_MODE_NIGHT_MASK; in night mode the
        // translucent status bar set above is left as it is.
        if (!((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES)) {
            // When setStatusBarDarkTheme reports failure the bar gets a semi-transparent black
            // colour, otherwise it becomes white.
            if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                StatusBarUtil.setStatusBarColor(this, 0x55000000);
            } else {
                StatusBarUtil.setStatusBarColor(this, Color.WHITE);
            }
        }

        binding.btnReturn.setOnClickListener(this);
        binding.browseImage.setOnClickListener(this);
        binding.browseVideo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap that DoubleClickUtil.isFastDoubleClick flags for this view with the value 700 is
        // dropped before any branch runs, so a quick repeat does not start a second activity.
        if (DoubleClickUtil.isFastDoubleClick(v, 700)) {
            return;
        }

        int selectId = v.getId();
        if (selectId == R.id.btnReturn) {
            // super.onBackPressed is called directly, because this class's onBackPressed would
            // call performClick again and loop back here.
            super.onBackPressed();
            finish();
        } else if (selectId == R.id.browseImage) {
            ActivityOptions transitionActivityOptions = ActivityOptions.makeCustomAnimation(this, R.anim.fade_in, R.anim.fade_out);
            Intent intent = new Intent(MultimediaActivity.this, FileManagerActivity.class);
            intent.putExtra("FileType", "Image");
            startActivity(intent, transitionActivityOptions.toBundle());
        } else if (selectId == R.id.browseVideo) {
            ActivityOptions transitionActivityOptions = ActivityOptions.makeCustomAnimation(this, R.anim.fade_in, R.anim.fade_out);
            Intent intent = new Intent(MultimediaActivity.this, FileManagerActivity.class);
            intent.putExtra("FileType", "Video");
            startActivity(intent, transitionActivityOptions.toBundle());
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go through the return button's click, so they also pass the fast-click
        // check in onClick.
        binding.btnReturn.performClick();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("OrientationTest", "onConfigurationChanged: " + " 1" + newConfig.orientation);
        Log.d("OrientationTest", "onConfigurationChanged: " + " 2" + getRequestedOrientation());
    }
}
