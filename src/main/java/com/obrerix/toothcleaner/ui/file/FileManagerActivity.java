/*
 * Shows the device's images or videos, as chosen by the "FileType" intent extra, in a list grouped
 * by day that can be browsed, multi-selected, shared and deleted. onCreate sets up views and
 * listeners, then starts a worker thread. That thread queries the files, sorts them, inserts a
 * header row per calendar day and hands the lists to the main thread through the base activity's
 * handler. The edit-mode buttons switch this screen's bars and the adapter's selection mode
 * together. Deletion runs in an AsyncTask that removes MediaStore rows one file at a time, updates
 * a progress dialog, then reloads the whole list.
 */
package com.obrerix.toothcleaner.ui.file;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.activity.BaseActivity;
import com.obrerix.toothcleaner.app.AppConstants;
import com.obrerix.toothcleaner.bean.LocalFileBean;
import com.obrerix.toothcleaner.bean.LocalFileItemBean;
import com.obrerix.toothcleaner.databinding.ActivityFileManagerBinding;
import com.obrerix.toothcleaner.utils.FileList;
import com.obrerix.toothcleaner.utils.statusbar.StatusBarUtil;
import com.obrerix.toothcleaner.widget.ProgressDialog;
import com.obrerix.toothcleaner.widget.YesNoDialog;

import gdut.bsx.share2.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Serves as its own click listener only for the return button; every other view gets an anonymous
 * listener.
 */
public class FileManagerActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "FileManagerActivity";

    private ActivityFileManagerBinding mBinding;
    /**
     * Either "Image" or "Video"; any other value queries nothing, so the screen ends in the empty
     * state under the video title.
     */
    private String fileType;
    /**
     * Rows for the adapter, with day headers interleaved among file items; each background load
     * replaces the whole list.
     */
    private ArrayList<LocalFileItemBean> dataList;
    /**
     * Only the file items of dataList, in the same order, so an item's realDataSetIndex is its
     * position here.
     */
    private ArrayList<LocalFileItemBean> pureDataList;
    private PhoneFileListAdapter phoneFileListAdapter;
    private LayoutState currentLayout;
    private GridLayoutManager gridLayoutManager;
    /**
     * Number of grid columns, 4 in portrait and 7 in landscape; it is also the span a header takes
     * so that it fills a whole row.
     */
    private int spanCount = 4;

    @Override
    protected void _handleMessage(Message msg) {
        super._handleMessage(msg);
        switch (msg.what) {
            // Both messages come from getFileListAtBackground.
            case AppConstants.MSG_READ_LOCAL_FILE_LIST_SUCCESS:
                // The new lists go to the adapter before the layout state is re-applied and the
                // list is revealed.
                phoneFileListAdapter.setLocalFileList(dataList);
                phoneFileListAdapter.setPureLocalFileList(pureDataList);
                phoneFileListAdapter.setLayoutState(currentLayout);
                setLoadFileState(LoadFileState.FILE_EXIST);
                break;
            case AppConstants.MSG_NO_LOCAL_FILE_EXIST:
                // A null or empty query result hides the list and the spinner and shows the
                // empty-state zone.
                setLoadFileState(LoadFileState.NO_FILE);
                dataList.clear();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityFileManagerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        // This applies only outside night mode: it asks for dark status-bar icons on a white bar
        // and falls back to a translucent dark bar when dark icons are not supported.
        if (((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)) {
            if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                StatusBarUtil.setStatusBarColor(this, 0x55000000);
            } else {
                StatusBarUtil.setStatusBarColor(this, Color.WHITE);
            }
        }
        fileType = getIntent().getStringExtra("FileType");
        // initData must run before the load starts, because it creates the adapter and dataList
        // that the message handler and the loader use.
        initData();
        changeEditMode(EditModeState.BROWSE_MODE);
        setLoadFileState(LoadFileState.LOADING);
        getFileListAtBackground();
    }

    private void initData() {
        currentLayout = LayoutState.LIST;
        mBinding.btnReturn.setOnClickListener(this);
        mBinding.titleFileManager.setText(TextUtils.equals(fileType, "Image") ? R.string.image_title : R.string.video_title);
        phoneFileListAdapter = new PhoneFileListAdapter(this, fileType, phoneFileListClickListener);
        mBinding.listView.setAdapter(phoneFileListAdapter);
        // The span count comes from the current orientation before the manager is built, so the
        // first layout already uses 4 or 7 columns.
        resetGridLayoutSpanCount(getResources().getConfiguration());
        gridLayoutManager = new GridLayoutManager(this, spanCount);
        // The spanCount field is read on every call, so after an orientation change headers still
        // fill the new row width.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Date group headers span the whole row
                return phoneFileListAdapter.getItemViewType(position) == PhoneFileListAdapter.VIEW_TYPE_GROUP ? spanCount : 1;
            }
        });
        mBinding.listView.setLayoutManager(gridLayoutManager);

        // Select all / unselect all
        mBinding.phoneSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label is the only record of which action comes next;
                // changeEditMode(BROWSE_MODE) resets it to select-all.
                if (TextUtils.equals(mBinding.phoneSelect.getText(), getResources().getString(R.string.select_all))) {
                    phoneFileListAdapter.selectAll();
                    mBinding.phoneSelect.setText(R.string.unselect_all);
                } else {
                    phoneFileListAdapter.unSelectAll();
                    mBinding.phoneSelect.setText(R.string.select_all);
                }
            }
        });
        // Share
        mBinding.phoneShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<LocalFileItemBean> waitForShareLocalFileList = phoneFileListAdapter.getSelectedItem();
                // An empty selection does nothing; otherwise sharing needs one MIME type, so every
                // selected item must have the first item's fileType.
                if (!waitForShareLocalFileList.isEmpty()) {
                    int firstFileType = waitForShareLocalFileList.get(0).localFileBean.fileType;
                    boolean isSingleFileType = true;
                    for (LocalFileItemBean item : waitForShareLocalFileList) {
                        if (item.localFileBean.fileType != firstFileType) {
                            isSingleFileType = false;
                            break;
                        }
                    }
                    if (isSingleFileType) shareSelectedFiles(waitForShareLocalFileList);
                    else noMixFileCanBeShareDialog();
                }
            }
        });
        // Delete
        mBinding.phoneDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<LocalFileItemBean> waitForDeleteLocalFileList = phoneFileListAdapter.getSelectedItem();
                if (!waitForDeleteLocalFileList.isEmpty()) {
                    deleteSelectedFiles(waitForDeleteLocalFileList);
                }
            }
        });

        // Edit Mode Changes
        mBinding.intentSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same adapter call is used here and when cancelling, so each change of bars
                // is paired with exactly one adapter call.
                changeEditMode(EditModeState.EDIT_SELECT_MODE);
                phoneFileListAdapter.changeEditMode();
            }
        });
        mBinding.intentCancelSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeEditMode(EditModeState.BROWSE_MODE);
                phoneFileListAdapter.changeEditMode();
            }
        });

        // Layout Switcher
        mBinding.layoutSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value flips between the two layouts, and the enum ordinal (LIST 0, GRID 1)
                // becomes the switcher icon's drawable level before the adapter is told the new
                // state.
                currentLayout = (currentLayout == LayoutState.LIST) ? LayoutState.GRID : LayoutState.LIST;
                mBinding.layoutSwitcher.setImageLevel(currentLayout.ordinal());
                phoneFileListAdapter.setLayoutState(currentLayout);
            }
        });
        // dataList starts empty so the handler's no-file branch can clear it even before any load
        // has finished.
        dataList = new ArrayList<>();
    }

    private void resetGridLayoutSpanCount(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape gives 7 columns; every other orientation gives 4.
            spanCount = 7;
        } else {
            spanCount = 4;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resetGridLayoutSpanCount(newConfig);
        // Only the layout manager needs updating, because the span size lookup reads spanCount
        // itself.
        gridLayoutManager.setSpanCount(spanCount);
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves the selection instead of the screen and resets the bars and
        // the adapter together.
        if (phoneFileListAdapter.isEditMode()) {
            changeEditMode(EditModeState.BROWSE_MODE);
            phoneFileListAdapter.changeEditMode();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finishAfterTransition();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnReturn) {
            onBackPressed();
        }
    }

    private void noMixFileCanBeShareDialog() {
        // Both listener callbacks are empty, so the dialog only informs the user.
        YesNoDialog.newInstance(this,
                getResources().getString(R.string.unable_share),
                getResources().getString(R.string.single_type_support),
                getResources().getString(R.string.confirm),
                getResources().getString(R.string.cancel),
                new YesNoDialog.Listener() {
                    @Override
                    public void onNo() {
                    }

                    @Override
                    public void onYes() {
                    }
                }
        ).show(getSupportFragmentManager(), "Shared Failed");
    }

    private void shareSelectedFiles(final ArrayList<LocalFileItemBean> waitForShareLocalFileList) {
        int shareFileType = waitForShareLocalFileList.get(0).localFileBean.fileType;
        ArrayList<Uri> uriArrayList = new ArrayList<>();
        for (int i = 0; i < waitForShareLocalFileList.size(); i++) {
            Uri shareFileUri;
            // FileUtil turns each path into a shareable Uri for the chosen MIME type.
            if (shareFileType == 0)
                shareFileUri = FileUtil.getFileUri(this, "image/*", new File(waitForShareLocalFileList.get(i).localFileBean.filePath));
            else
                shareFileUri = FileUtil.getFileUri(this, "video/*", new File(waitForShareLocalFileList.get(i).localFileBean.filePath));
            uriArrayList.add(shareFileUri);
        }
        Intent shareIntent;
        if (waitForShareLocalFileList.size() == 1) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriArrayList.get(0));
        } else {
            shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriArrayList);
        }
        if (shareFileType == 0) shareIntent.setType("image/*");
        else shareIntent.setType("video/*");
        // The chooser lets the user pick the receiving app, and its title is left empty.
        startActivity(Intent.createChooser(shareIntent, ""));
    }

    private void deleteSelectedFiles(final ArrayList<LocalFileItemBean> waitForDeleteLocalFileList) {
        // The selected list is passed as the task's single vararg, and the task copies it before
        // removing any entries.
        new DeleteFilesAsyncTask().execute(waitForDeleteLocalFileList);
    }

    /**
     * Browse mode shows the title bar and resets the select-all label, while edit mode shows the
     * edit bar. Both modes clear the selected look of share and delete until selectedNumber
     * reports a selection.
     */
    private void changeEditMode(EditModeState mode) {
        if (mode == EditModeState.BROWSE_MODE) {
            mBinding.titleZone.setVisibility(View.VISIBLE);
            mBinding.editZone.setVisibility(View.GONE);
            mBinding.phoneSelect.setText(R.string.select_all);
            mBinding.phoneShare.setSelected(false);
            mBinding.phoneDelete.setSelected(false);
        } else if (mode == EditModeState.EDIT_SELECT_MODE) {
            mBinding.titleZone.setVisibility(View.GONE);
            mBinding.editZone.setVisibility(View.VISIBLE);
            mBinding.phoneShare.setSelected(false);
            mBinding.phoneDelete.setSelected(false);
        }
    }

    /**
     * The MediaStore query runs off the main thread, and its results reach the UI only through
     * handler messages.
     */
    private void getFileListAtBackground() {
        Thread getFileListThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<LocalFileBean> queryFiles = new ArrayList<>();
                if (TextUtils.equals(fileType, "Image")) {
                    queryFiles = FileList.getAllImageFiles(FileManagerActivity.this);
                } else if (TextUtils.equals(fileType, "Video")) {
                    queryFiles = FileList.getAllVideoFiles(FileManagerActivity.this);
                }
                if (queryFiles == null || queryFiles.isEmpty()) {
                    handler.sendEmptyMessage(AppConstants.MSG_NO_LOCAL_FILE_EXIST);
                } else {
                    ArrayList<LocalFileItemBean> itemList = new ArrayList<>();
                    ArrayList<LocalFileItemBean> pureItemList = new ArrayList<>();
                    // Files are sorted in reverse of LocalFileBean's natural order before
                    // grouping.
                    Collections.sort(queryFiles, new Comparator<LocalFileBean>() {
                        @Override
                        public int compare(LocalFileBean file1, LocalFileBean file2) {
                            return file2.compareTo(file1);
                        }
                    });

                    // A header row is added the first time a day string is seen, just before that
                    // day's first file. For example, three files where the first two share a day
                    // give header, item, item, header, item, while pureItemList holds only the
                    // three items.
                    ArrayList<String> dateList = new ArrayList<>();
                    for (int i = 0; i < queryFiles.size(); i++) {
                        LocalFileBean tempFile = queryFiles.get(i);
                        String date = dateFormat(tempFile.lastModifyTime);
                        if (!dateList.contains(date)) {
                            dateList.add(date);
                            LocalFileItemBean groupItem = new LocalFileItemBean();
                            groupItem.itemType = PhoneFileListAdapter.VIEW_TYPE_GROUP;
                            groupItem.itemName = date;
                            // -1 marks a row that has no file behind it.
                            groupItem.realDataSetIndex = -1;
                            itemList.add(groupItem);
                        }
                        LocalFileItemBean localFileItem = new LocalFileItemBean();
                        localFileItem.itemType = PhoneFileListAdapter.VIEW_TYPE_ITEM;
                        // Items also carry their day string as itemName.
                        localFileItem.itemName = date;
                        // i is the file's index both in the sorted query and in pureItemList.
                        localFileItem.realDataSetIndex = i;
                        localFileItem.localFileBean = tempFile;
                        itemList.add(localFileItem);
                        pureItemList.add(localFileItem);
                    }
                    // Both lists are assigned on the worker thread and read on the main thread
                    // only after the success message posted below.
                    dataList = itemList;
                    pureDataList = pureItemList;
                    handler.sendEmptyMessage(AppConstants.MSG_READ_LOCAL_FILE_LIST_SUCCESS);
                }
            }
        });
        getFileListThread.start();
    }

    /**
     * The task deletes the selected files through MediaStore one at a time. onPreExecute shows a
     * progress dialog that cannot be cancelled, and doInBackground publishes after each file.
     * onProgressUpdate moves the bar and drops deleted rows from the adapter, and onPostExecute
     * reports failures and reloads.
     */
    class DeleteFilesAsyncTask extends AsyncTask<ArrayList<LocalFileItemBean>, String, Void> {
        private ProgressDialog deleteProgressDialog;
        private boolean isDeleting;
        private int totalFileNumber;
        /**
         * Each processed file adds to exactly one of failedFileNumber and successFileNumber, so
         * their sum reaches totalFileNumber at the end.
         */
        private int failedFileNumber;
        private int successFileNumber;
        private ArrayList<LocalFileItemBean> filePathList;

        @Override
        protected void onPreExecute() {
            filePathList = new ArrayList<>();
            isDeleting = false;
            if (deleteProgressDialog != null && deleteProgressDialog.isVisible()) {
                deleteProgressDialog.dismiss();
                deleteProgressDialog = null;
            }
            deleteProgressDialog = new ProgressDialog();
            deleteProgressDialog.setCancelable(false);
            Bundle dialogBundle = new Bundle();
            String dialogTitle = getResources().getString(R.string.deleting);
            // The dialog reads its title and its starting progress of 0 from these argument keys.
            dialogBundle.putString("dialog_title", dialogTitle);
            dialogBundle.putInt("dialog_progress", 0);
            deleteProgressDialog.setArguments(dialogBundle);
            deleteProgressDialog.show(getSupportFragmentManager(), "Delete");
        }

        @Override
        protected Void doInBackground(ArrayList<LocalFileItemBean>... params) {
            // Every passed list is copied into the task's own list, so removing entries below
            // leaves the caller's lists untouched.
            for (ArrayList<LocalFileItemBean> files : params) {
                filePathList.addAll(files);
            }
            totalFileNumber = filePathList.size();
            failedFileNumber = 0;
            successFileNumber = 0;
            ContentResolver resolver = getContentResolver();
            Iterator<LocalFileItemBean> iterator = filePathList.iterator();
            while (iterator.hasNext()) {
                int deletedRow = -1;
                isDeleting = true;
                LocalFileItemBean fileItem = iterator.next();
                String filePath = fileItem.localFileBean.filePath;
                String whereClause = null;
                Uri uri = null;
                // The MediaStore table is chosen by extension, .mp4 for videos and .png for
                // images; any other extension has no table and counts as failed without a delete
                // call.
                if (filePath.endsWith(".mp4")) {
                    whereClause = MediaStore.Video.Media.DATA + "= ?";
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (filePath.endsWith(".png")) {
                    whereClause = MediaStore.Images.Media.DATA + "= ?";
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                String[] args = {fileItem.localFileBean.filePath};
                if (uri == null)
                    failedFileNumber++;
                else {
                    // This deletes the rows whose DATA column equals the file path, and any count
                    // above zero counts as a success.
                    deletedRow = resolver.delete(uri, whereClause, args);
                    if (deletedRow > 0)
                        successFileNumber++;
                    else
                        failedFileNumber++;
                }
                iterator.remove();
                // It publishes the deleted row count (-1 when no table matched) together with the
                // path, so the main thread removes that file's row only on success.
                publishProgress(String.valueOf(deletedRow), fileItem.localFileBean.filePath);
                isDeleting = false;
                while (isDeleting) {
                    SystemClock.sleep(200);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // This is the percentage of files processed, successes and failures alike, truncated
            // to an int. For example, 2 of 3 done gives 66.66…, shown as 66. totalFileNumber is
            // nonzero because the delete button starts a task only for a non-empty selection.
            float successPer = ((failedFileNumber + successFileNumber) * 100.0f) / totalFileNumber;
            int per = (int) successPer;
            deleteProgressDialog.setCurrentProgress(per);
            if (Integer.parseInt(values[0]) > 0) {
                // Rows are removed from the adapter by file path.
                phoneFileListAdapter.remove(values[1]);
            }
        }

        @Override
        protected void onPostExecute(Void unused) {
            StringBuilder title = new StringBuilder();
            title.append(getResources().getString(R.string.deletion_completed));
            // The failure count is appended after the completion text, but only when some file
            // failed.
            if (failedFileNumber != 0) {
                title.append(failedFileNumber + " ").append(getResources().getString(R.string.result_failed));
            }
            deleteProgressDialog.setProgressTitle(title.toString());
            // The result stays visible for one second before the dialog closes and the list
            // reloads.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A screen re-created meanwhile (e.g. for night mode) lists the files itself.
                    if (isDestroyed()) {
                        return;
                    }
                    deleteProgressDialog.dismiss();
                    // A full reload rebuilds the day headers, so days left without files lose
                    // their header; then the bars return to browse mode and the adapter is toggled
                    // back.
                    getFileListAtBackground();
                    changeEditMode(EditModeState.BROWSE_MODE);
                    phoneFileListAdapter.changeEditMode();
                }
            }, 1000);
        }
    }

    private final PhoneFileListAdapter.OnListViewItemClickListener phoneFileListClickListener = new PhoneFileListAdapter.OnListViewItemClickListener() {
        @Override
        public void selectedNumber(int number) {
            // Share and delete look active only while at least one item is selected.
            if (number == 0) {
                mBinding.phoneShare.setSelected(false);
                mBinding.phoneDelete.setSelected(false);
            } else {
                mBinding.phoneShare.setSelected(true);
                mBinding.phoneDelete.setSelected(true);
            }
        }

        @Override
        public void onItemLongClick(View v, int index, Object data) {
            // A long press on a thumbnail switches only this screen's bars to edit mode; this
            // listener does not call the adapter's mode change.
            if (v.getId() == R.id.thumbnail) {
                if (phoneFileListAdapter.isEditMode()) return;
                else changeEditMode(EditModeState.EDIT_SELECT_MODE);
            }
        }

        @Override
        public void onItemClick(View v, int index, Object data) {
        }
    };

    /**
     * This formats a millisecond timestamp as year-month-day in the default time zone, with month
     * and day zero-padded to two digits. Calendar months start at 0, hence the + 1. The strings
     * both group files and label headers.
     */
    private String dateFormat(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return String.format("%d-%02d-%02d", year, month, day);
    }

    /**
     * In each state exactly one of the list, the loading spinner and the empty-state zone is
     * visible.
     */
    private void setLoadFileState(LoadFileState state) {
        if (state == LoadFileState.LOADING) {
            mBinding.listView.setVisibility(View.GONE);
            mBinding.loadingProgressBar.setVisibility(View.VISIBLE);
            mBinding.noPhoneFileZone.setVisibility(View.GONE);
        } else if (state == LoadFileState.NO_FILE) {
            mBinding.listView.setVisibility(View.GONE);
            mBinding.loadingProgressBar.setVisibility(View.GONE);
            mBinding.noPhoneFileZone.setVisibility(View.VISIBLE);
        } else if (state == LoadFileState.FILE_EXIST) {
            mBinding.listView.setVisibility(View.VISIBLE);
            mBinding.loadingProgressBar.setVisibility(View.GONE);
            mBinding.noPhoneFileZone.setVisibility(View.GONE);
        }
    }

    enum LoadFileState {LOADING, NO_FILE, FILE_EXIST}

    enum EditModeState {BROWSE_MODE, EDIT_SELECT_MODE}
}
