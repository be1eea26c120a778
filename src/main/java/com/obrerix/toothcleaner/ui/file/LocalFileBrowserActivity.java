package com.obrerix.toothcleaner.ui.file;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.activity.BaseActivity;
import com.obrerix.toothcleaner.app.AppConstants;
import com.obrerix.toothcleaner.bean.LocalFileBean;
import com.obrerix.toothcleaner.databinding.ActivityLocalFileBrowserBinding;
import com.obrerix.toothcleaner.utils.DoubleClickUtil;
import com.obrerix.toothcleaner.utils.FileList;
import com.obrerix.toothcleaner.utils.statusbar.StatusBarUtil;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LocalFileBrowserActivity extends BaseActivity {

    /**
     * The list is static, so every instance of this screen shares it; onCreate replaces it and the
     * loader thread swaps in a new one when it finishes.
     */
    private static ArrayList <LocalFileBean> localFileList;
    private String fileType;
    private int position;
    private String sharedFilePath;
    private int sharedFileType;
    private ActivityLocalFileBrowserBinding binding;

    private ImageBrowseFragmentPageAdapter imageBrowseFragmentPageAdapter = null;

    @Override
    protected void _handleMessage(Message msg) {
        super._handleMessage(msg);
        // Sent by the loader thread once the sorted list is ready; it is handled on the handler's
        // thread, so the adapter and views are touched from there.
        if (msg.what == AppConstants.MSG_READ_LOCAL_FILE_LIST_SUCCESS) {
            // The tapped or kept page is past the end when files went before this load.
            position = Math.min(position, localFileList.size() - 1);
            imageBrowseFragmentPageAdapter.setLocalFileList(localFileList);
            binding.viewpager.setCurrentItem(position,false);
            // The share target is set here as well as in onPageSelected, because setCurrentItem
            // with the current page may not fire the callback.
            sharedFilePath = localFileList.get(position).filePath;
            sharedFileType = localFileList.get(position).fileType;
            showPictureInfo(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLocalFileBrowserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        Intent intent = getIntent();
        if (null != intent) {
            fileType = intent.getStringExtra("FileType");
            // This index is the item's realDataSetIndex from the grid, and it has to line up with
            // the order of the newest-first list built in the loader.
            position = intent.getIntExtra("position", 0);
        }

        localFileList = new ArrayList<>();
        imageBrowseFragmentPageAdapter = new ImageBrowseFragmentPageAdapter(this);
        binding.viewpager.setAdapter(imageBrowseFragmentPageAdapter);
        binding.viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // While the list is still empty no page exists, so this only runs once the adapter
                // has been given items. The page is kept, so a reload on resume returns to it.
                LocalFileBrowserActivity.this.position = position;
                sharedFilePath = localFileList.get(position).filePath;
                sharedFileType = localFileList.get(position).fileType;
                showPictureInfo(position);
            }
        });

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtil.isFastDoubleClick(v, 500)) {
                    return;
                }
                // File type 0 means an image, and any other value is shared as a video.
                if (sharedFileType == 0) {
                    new Share2.Builder(LocalFileBrowserActivity.this)
                            .setContentType("image/*")
                            // 程序可作为分享的图片的uri
                            .setShareFileUri(FileUtil.getFileUri(LocalFileBrowserActivity.this,
                                    "image/*", new File(sharedFilePath)))
                            .setTitle(getResources().getString(R.string.share))
                            .build()
                            .shareBySystem();
                } else {
                    new Share2.Builder(LocalFileBrowserActivity.this)
                            .setContentType("video/*")
                            // 程序可作为分享的视频的uri
                            .setShareFileUri(FileUtil.getFileUri(LocalFileBrowserActivity.this,
                                    "video/*", new File(sharedFilePath)))
                            .setTitle(getResources().getString(R.string.share))
                            .build()
                            .shareBySystem();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so files added or deleted while the screen was
        // hidden are picked up again.
        getFileListAtBackground();
    }

    private void getFileListAtBackground() {
        //create background thread to get full file list items;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList <LocalFileBean> list = new ArrayList<>();
                // When fileType matches neither "Image" nor "Video", the list stays empty and the
                // code below takes the no-file path.
                if (TextUtils.equals(fileType, "Image")) {
                    list = FileList.getAllImageFiles(LocalFileBrowserActivity.this);
                } else if (TextUtils.equals(fileType, "Video")) {
                    list = FileList.getAllVideoFiles(LocalFileBrowserActivity.this);
                }
                if (null == list || list.isEmpty()) {
                    // On an empty or null result, the no-file message is sent and localFileList
                    // keeps its old contents.
                    handler.sendEmptyMessage(AppConstants.MSG_NO_LOCAL_FILE_EXIST);
                    return;
                }
                Collections.sort(list, new Comparator<LocalFileBean>() {
                    @Override
                    public int compare(LocalFileBean localFileBean, LocalFileBean t1) {
                        // The arguments are swapped to reverse the natural order of LocalFileBean,
                        // giving a descending order.
                        return t1.compareTo(localFileBean);
                    }
                });
                // This reference is published from the background thread, and the success message
                // tells the handler it is ready to read.
                localFileList = list;
                handler.sendEmptyMessage(AppConstants.MSG_READ_LOCAL_FILE_LIST_SUCCESS);
            }
        }).start();
    }

    private void showPictureInfo(int position) {
        // The page is shown 1-based, so position 2 in a list of 10 items reads "3 / 10".
        String textInfo = String.format("%d / %d", (position + 1), localFileList.size());
        binding.textTime.setText(textInfo);
    }
}
