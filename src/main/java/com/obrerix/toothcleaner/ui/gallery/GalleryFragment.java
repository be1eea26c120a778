/*
 * Shows a two-tab pager of image and video pages with titles from string resources, and passes a
 * back click and the storage permission state to the activity-scoped MainViewModel. onResume and
 * each page selection check the storage permission group. When it is held they post
 * MSG_STORAGE_PERMISSION_GRANTED to the base class handler, whose _handleMessage sets the flag.
 * When it is missing on a page selection, the group is requested. The binding exists only from
 * onCreateView to onDestroyView.
 */
package com.obrerix.toothcleaner.ui.gallery;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.activity.MainViewModel;
import com.obrerix.toothcleaner.app.AppConstants;
import com.obrerix.toothcleaner.databinding.FragmentGalleryBinding;
import com.obrerix.toothcleaner.ui.BaseFragment;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

/**
 * Holds the image and video tabs and reports storage permission to MainViewModel through
 * MSG_STORAGE_PERMISSION_GRANTED on the base class handler.
 */
public class GalleryFragment extends BaseFragment {

    private FragmentGalleryBinding binding;
    private GalleryViewModel galleryViewModel;
    private MainViewModel mainViewModel;

    @Override
    protected void _handleMessage(@NonNull Message msg) {
        super._handleMessage(msg);
        // This message is sent from onResume and storagePermissionGranted only when storage
        // permission is held.
        if (msg.what == AppConstants.MSG_STORAGE_PERMISSION_GRANTED) {
            mainViewModel.setStoragePermissionGranted(true);
        }
    }

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        galleryViewModel = new ViewModelProvider(this).get(GalleryViewModel.class);
        // Scoped to the activity, so the back click and the permission flag reach the activity and
        // any other fragment that shares this model.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        binding = FragmentGalleryBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        initData();
        initListener();
        return root;
    }

    private void initData() {
        ViewPager2 viewPager = binding.viewPager;
        // The adapter is built from this fragment, so the page fragments are its children and
        // follow its lifecycle.
        viewPager.setAdapter(new GalleryPagerAdapter(this));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Each page selection runs the permission check, which either posts the grant
                // message or asks for the storage group.
                if (!storagePermissionGranted()) {
                    return;
                }
            }
        });
        TabLayout tabs = binding.tabs;
        // attach ties the tabs to the pager's pages and selection, with titles from getTabTitle.
        new TabLayoutMediator(tabs, viewPager,
                (tab, position) -> tab.setText(getTabTitle(position))).attach();
    }

    private void initListener() {
        binding.backGallery.setOnClickListener(v -> mainViewModel.setBackClicked(true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a grant made while this fragment was paused is reported once it
        // comes back.
        if (AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
            handler.sendEmptyMessage(AppConstants.MSG_STORAGE_PERMISSION_GRANTED);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared because the view is gone while the fragment object may live on.
        binding = null;
    }

    private String getTabTitle(int position) {
        if (position == 0) {
            return getString(R.string.image_title);
        } else if (position == 1) {
            return getString(R.string.video_title);
        }
        // Only positions 0 and 1 get a title, matching the two pages the adapter creates.
        return null;
    }

    private boolean storagePermissionGranted() {
        if (!AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
            // Asks for the storage group and returns false at once, before any answer arrives.
            requestPermissionGroup(requireActivity(), null, AppConstants.REQUEST_STORAGE_PERMISSION, new String[][] { Permission.Group.STORAGE });
            return false;
        }
        handler.sendEmptyMessage(AppConstants.MSG_STORAGE_PERMISSION_GRANTED);
        return true;
    }
}
