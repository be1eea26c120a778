/*
 * Lists the device's videos in a grid grouped by last-modified date, and lets the user select,
 * share or delete them. A plain thread builds two lists: a flat list of date header rows and file
 * rows in display order, and a list of only the file rows. It then posts a message on the
 * inherited handler, and _handleMessage gives both lists to the adapter on the main thread.
 * Loading starts when the activity-scoped view model reports that storage permission was granted,
 * and again after each deletion. Deletion runs in an AsyncTask that removes files through the
 * content resolver and shows progress in a dialog.
 */
package com.obrerix.toothcleaner.ui.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.activity.MainViewModel;
import com.obrerix.toothcleaner.app.AppConstants;
import com.obrerix.toothcleaner.bean.LocalFileBean;
import com.obrerix.toothcleaner.bean.LocalFileItemBean;
import com.obrerix.toothcleaner.databinding.FragmentLocalVideoBinding;
import com.obrerix.toothcleaner.ui.BaseFragment;
import com.obrerix.toothcleaner.ui.file.LayoutState;
import com.obrerix.toothcleaner.ui.file.PhoneFileListAdapter;
import com.obrerix.toothcleaner.utils.AnimationUtil;
import com.obrerix.toothcleaner.utils.FileList;
import com.obrerix.toothcleaner.widget.ProgressDialog;
import com.obrerix.toothcleaner.widget.YesNoDialog;

import gdut.bsx.share2.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class LocalVideoFragment extends BaseFragment {

    private MainViewModel mainViewModel;
    private FragmentLocalVideoBinding binding;

    /**
     * Chooses which one of the list, the progress bar or the empty-state zone is shown;
     * setLoadFileState applies it.
     */
    enum LoadFileState {
        LOADING,    //加载手机文件
        NO_FILE,    //未查找到手机文件
        FILE_EXIST, //已查找到手机文件
    }

    /**
     * BROWSE_MODE hides the edit zone and resets the select button label, while EDIT_SELECT_MODE
     * shows the edit zone with share and delete.
     */
    enum EditModeState {
        BROWSE_MODE,
        EDIT_SELECT_MODE
    }

    /**
     * Grid column count: 4 in portrait and 7 in landscape. The span lookup reads it on every call,
     * so header rows keep filling a whole row after a rotation.
     */
    private int spanCount = 4;

    /**
     * Set in onCreateView before initData. The adapter receives it, and the loader uses it to
     * choose which media query to run.
     */
    private String fileType;
    private PhoneFileListAdapter phoneFileListAdapter;
    private GridLayoutManager gridLayoutManager;
    private LayoutState currentLayout;
    /**
     * Header and file rows in display order. It is created empty in initData and later replaced as
     * a whole by the loader thread.
     */
    private ArrayList<LocalFileItemBean> dataList;
    /**
     * Holds only the file rows, in the same order. Because exactly one row is added per sorted
     * file, the row at index i has realDataSetIndex i.
     */
    private ArrayList<LocalFileItemBean> pureDataList;

    /**
     * Messages come from the loader thread: MSG_READ_LOCAL_FILE_LIST_SUCCESS means both lists were
     * built and can be handed to the adapter on the main thread, MSG_NO_LOCAL_FILE_EXIST means
     * nothing was found, and MSG_STORAGE_PERMISSION_GRANTED asks for a reload.
     */
    @Override
    protected void _handleMessage(Message msg){
        super._handleMessage(msg);
        switch (msg.what) {
            case AppConstants.MSG_READ_LOCAL_FILE_LIST_SUCCESS:
                // These fields were assigned by the loader thread before it sent this message, so
                // the adapter receives the completed lists.
                phoneFileListAdapter.setLocalFileList(dataList);
                phoneFileListAdapter.setPureLocalFileList(pureDataList);
                phoneFileListAdapter.setLayoutState(currentLayout);
                setLoadFileState(LoadFileState.FILE_EXIST);
                break;
            case AppConstants.MSG_NO_LOCAL_FILE_EXIST:
                setLoadFileState(LoadFileState.NO_FILE);
                dataList.clear();
                break;
            case AppConstants.MSG_STORAGE_PERMISSION_GRANTED:
                getFileListAtBackground();
                break;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Scoped to the activity, so the permission and back-press values are shared with it
        // rather than owned by this fragment.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        binding = FragmentLocalVideoBinding.inflate(inflater, container, false);
        View localVideoView = binding.getRoot();
        // Must be set before initData, which passes it to the adapter constructor.
        fileType = "Video";
        initData();
        // The view starts in browse mode with the progress bar showing, and stays that way until
        // the loader reports a result.
        changeEditMode(EditModeState.BROWSE_MODE);
        setLoadFileState(LoadFileState.LOADING);

        return localVideoView;
    }

    private void initData() {

        currentLayout = LayoutState.GRID;
        phoneFileListAdapter = new PhoneFileListAdapter(requireActivity(), fileType, phoneFileListClickListener);
        binding.listView.setAdapter(phoneFileListAdapter);

        // Computed before the layout manager is created, so the first layout already has the right
        // number of columns for the orientation.
        resetGridLayoutSpanCount(requireActivity().getResources().getConfiguration());
        gridLayoutManager = new GridLayoutManager(requireActivity(), spanCount);

        gridLayoutManager.setSpanSizeLookup(
            new GridLayoutManager.SpanSizeLookup() {
                // Header rows span every column and file rows take one cell. For example, in
                // portrait with 4 columns, a date with 5 videos uses one header row plus two rows
                // of cells holding 4 and 1.
                @Override
                public int getSpanSize(int position) {

                    // Date headers (type 1) take the whole row, files (type 2) one cell
                    int viewType = phoneFileListAdapter.getItemViewType(position);
                    switch (viewType) {
                        case PhoneFileListAdapter.VIEW_TYPE_GROUP:
                            return spanCount;
                        case PhoneFileListAdapter.VIEW_TYPE_ITEM:
                            return 1;
                    }
                    return 1;
                }
            }
        );
        binding.listView.setLayoutManager(gridLayoutManager);

        binding.phoneSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label decides the action. changeEditMode(BROWSE_MODE) resets the
                // label to select_all, so every edit session begins with "select all".
                if (TextUtils.equals(binding.phoneSelect.getText(), getResources().getString(R.string.select_all)) ) {
                    phoneFileListAdapter.selectAll();
                    binding.phoneSelect.setText(R.string.unselect_all);
                }
                else {
                    phoneFileListAdapter.unSelectAll();
                    binding.phoneSelect.setText(R.string.select_all);
                }
            }
        });
        binding.phoneShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection does nothing. Otherwise every selected item must share the
                // first item's fileType, or an explanatory dialog is shown instead of sharing.
                ArrayList<LocalFileItemBean> waitForShareLocalFileList = phoneFileListAdapter.getSelectedItem();
                if (waitForShareLocalFileList.isEmpty()) {
                    return;
                }
                int shareFileType = waitForShareLocalFileList.get(0).localFileBean.fileType;
                boolean isTypeSame = true;
                for (LocalFileItemBean item : waitForShareLocalFileList) {
                    if (item.localFileBean.fileType != shareFileType) {
                        isTypeSame = false;
                        break;
                    }
                }
                if (isTypeSame) {
                    shareSelectedFiles(waitForShareLocalFileList);
                }
                else {
                    noMixFileCanBeShareDialog();
                }
            }
        });
        binding.phoneDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion starts only when something is selected. The selected items are handed
                // to a new task, because an AsyncTask runs only once.
                ArrayList<LocalFileItemBean> waitForDeleteLocalFileList = phoneFileListAdapter.getSelectedItem();
                if (waitForDeleteLocalFileList.isEmpty()) {
                    return;
                }
                deleteSelectedFiles(waitForDeleteLocalFileList);
            }
        });
        // Created before the observers are registered, so a no-file result can clear it even if no
        // load has succeeded yet.
        dataList = new ArrayList<>();
        // LiveData delivers its latest value to a new observer once the view is started, so a
        // re-created view reloads if permission was already granted.
        mainViewModel.getStoragePermissionGranted().observe(getViewLifecycleOwner(), storagePermissionGranted -> {
            if (storagePermissionGranted) {
                getFileListAtBackground();
            }
        });
        // Only a resumed fragment acts on the shared back-press flag.
        mainViewModel.getBackPressed().observe(getViewLifecycleOwner(), isBackPressed -> {
            if (isBackPressed && isResumed()) {
                onBackPressed();
            }
        });
    }

    private void resetGridLayoutSpanCount(Configuration config) {
        int currentOrientation = config.orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCount = 7;
        }
        else {
            spanCount = 4;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout manager's column count is updated in place. Headers still cover the full
        // width because the span lookup reads the new spanCount.
        resetGridLayoutSpanCount(newConfig);
        gridLayoutManager.setSpanCount(spanCount);
    }

    public void onBackPressed() {
        // The flag is cleared first so the stored true value is not handled again, for example by
        // a view that starts observing later. If edit mode is not active, the back press is passed
        // to the activity through setBackClicked.
        mainViewModel.setBackPressed(false);
        if (phoneFileListAdapter.isEditMode()) {
            changeEditMode(EditModeState.BROWSE_MODE);
            phoneFileListAdapter.changeEditMode();
        }
        else {
            mainViewModel.setBackClicked(true);
        }
    }

    private void noMixFileCanBeShareDialog() {
        // Both callbacks are empty, so the dialog only informs the user. Closing it changes
        // nothing.
        YesNoDialog yesNoDialog =
                YesNoDialog.newInstance(requireActivity(),
                    getResources().getString(R.string.unable_share),
                    getResources().getString(R.string.single_type_support),
                    getResources().getString(R.string.confirm),
                    getResources().getString(R.string.cancel),
                    new YesNoDialog.Listener(){
                        @Override
                        public void onYes() {
                        }
                        @Override
                        public void onNo() {
                        }
                    }
                );
        yesNoDialog.show(requireActivity().getSupportFragmentManager(), "Shared Failed");
    }

    private void shareSelectedFiles(ArrayList<LocalFileItemBean> waitForShareLocalFileList) {
        int fileType = waitForShareLocalFileList.get(0).localFileBean.fileType;
        Intent shareIntent;
        ArrayList<Uri> uriList = new ArrayList<>();
        for (int i = 0; i < waitForShareLocalFileList.size(); i++) {
            Uri fileUri;
            if (fileType == 0) {
                fileUri = FileUtil.getFileUri(requireContext(), "image/*",
                    new File(waitForShareLocalFileList.get(i).localFileBean.filePath));
            }
            else {
                fileUri = FileUtil.getFileUri(requireContext(), "video/*",
                    new File(waitForShareLocalFileList.get(i).localFileBean.filePath));
            }
            uriList.add(fileUri);
        }
        // A single file is sent with ACTION_SEND and one Uri. Two or more files use
        // ACTION_SEND_MULTIPLE with the whole Uri list as the stream extra.
        if (waitForShareLocalFileList.size() == 1) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriList.get(0));
        }
        else {
            shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriList);
        }
        if (fileType == 0) {
            shareIntent.setType("image/*");
        }
        else {
            shareIntent.setType("video/*");
        }
        // The chooser is created with an empty title.
        Intent chooser = Intent.createChooser(shareIntent, "");
        startActivity(chooser);
    }

    private void deleteSelectedFiles(ArrayList<LocalFileItemBean> waitForDeleteLocalFileList) {
        DeleteFilesAsyncTask deleteFilesAsyncTask = new DeleteFilesAsyncTask();
        deleteFilesAsyncTask.execute(waitForDeleteLocalFileList);
    }

    /**
     * Both modes clear the highlighted state of the share and delete buttons. selectedNumber sets
     * it again once the selection is not empty.
     */
    private void changeEditMode(EditModeState requestMode) {
        if (requestMode == EditModeState.BROWSE_MODE) {
            displayDeleteZone(false);
            binding.phoneSelect.setText(R.string.select_all);
            binding.phoneShare.setSelected(false);
            binding.phoneDelete.setSelected(false);
        }
        else if (requestMode == EditModeState.EDIT_SELECT_MODE) {
            displayDeleteZone(true);
            binding.phoneShare.setSelected(false);
            binding.phoneDelete.setSelected(false);
        }
    }

    private void displayDeleteZone(boolean isDisplay) {
        TranslateAnimation animation;
        if (isDisplay) {
            animation = AnimationUtil.moveToViewLocation();
        } else {
            animation = AnimationUtil.moveToViewBottom();
        }
        // The animation is attached before the visibility changes, so it plays as the zone appears
        // or disappears.
        binding.editZone.setAnimation(animation);
        binding.editZone.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }

    /**
     * Plain clicks are ignored. A long press enters edit mode only when it lands on a thumbnail
     * view and the adapter is not already in edit mode.
     */
    private final PhoneFileListAdapter.OnListViewItemClickListener phoneFileListClickListener =
        new PhoneFileListAdapter.OnListViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
            }
            @Override
            public void onItemLongClick(View view, int position, Object data) {
                if (view.getId() == R.id.thumbnail) {
                    if (!phoneFileListAdapter.isEditMode()) {
                        changeEditMode(EditModeState.EDIT_SELECT_MODE);
                    }
                }
            }
            @Override
            public void selectedNumber(int selectedNum) {
                if (selectedNum == 0){
                    binding.phoneShare.setSelected(false);
                    binding.phoneDelete.setSelected(false);
                }
                else {
                    binding.phoneShare.setSelected(true);
                    binding.phoneDelete.setSelected(true);
                }
            }
        };

    private void getFileListAtBackground() {
        // The context is taken here, on the main thread, while the fragment is attached; the loader
        // thread may run after it has left.
        final Context context = requireContext();
        Thread backThread = new Thread(new Runnable()
        {
            @Override
            public void run() {
                ArrayList<LocalFileBean> localFileBeanList = new ArrayList<>();
                // If fileType matches neither value, the list stays empty and the no-file message
                // is sent.
                if (TextUtils.equals(fileType, "Image")) {
                    localFileBeanList = FileList.getAllImageFiles(context);
                }
                else if (TextUtils.equals(fileType, "Video")) {
                    localFileBeanList = FileList.getAllVideoFiles(context);
                }
                // The loader may return null, which is treated the same as an empty result.
                if ((localFileBeanList == null) || localFileBeanList.isEmpty()) {
                    handler.sendEmptyMessage(AppConstants.MSG_NO_LOCAL_FILE_EXIST); //未查找到手机文件

                    return ;
                }
                ArrayList<LocalFileItemBean> combineDataList = new ArrayList<>();
                ArrayList<LocalFileItemBean> pureDataList = new ArrayList<>();
                // Sorts by the reverse of LocalFileBean's natural ordering, because the arguments
                // to compareTo are swapped.
                Collections.sort(localFileBeanList, new Comparator<LocalFileBean>() {
                    @Override
                    public int compare(LocalFileBean o1, LocalFileBean o2) {
                        return o2.compareTo(o1);
                    }
                });
                // A header is inserted before the first file of each date string not seen before.
                // For example, files A and B on one day and C on a later day give [header, A, B,
                // header, C], with pureDataList [A, B, C] and realDataSetIndex 0, 1, 2.
                ArrayList<String> dateList = new ArrayList<>();
                for (int i = 0; i < localFileBeanList.size(); i++) {
                    LocalFileBean localFileBean = localFileBeanList.get(i);
                    String itemTime = dateFormat(localFileBean.lastModifyTime);
                    if (!dateList.contains(itemTime)) {
                        dateList.add(itemTime);
                        LocalFileItemBean combineDataTime = new LocalFileItemBean();
                        combineDataTime.itemType = PhoneFileListAdapter.VIEW_TYPE_GROUP;
                        combineDataTime.itemName = itemTime;
                        // A value of -1 marks a header row that has no file behind it.
                        combineDataTime.realDataSetIndex = -1;
                        combineDataList.add(combineDataTime);
                    }
                    LocalFileItemBean combineDataValue = new LocalFileItemBean();
                    combineDataValue.itemType = PhoneFileListAdapter.VIEW_TYPE_ITEM;
                    // File rows also carry their date string as itemName.
                    combineDataValue.itemName = itemTime;
                    combineDataValue.realDataSetIndex = i;
                    combineDataValue.localFileBean = localFileBean;
                    combineDataList.add(combineDataValue);
                    pureDataList.add(combineDataValue);
                }
                // Both fields are replaced with freshly built lists instead of being filled in
                // place, so the main thread never sees a half-built list. The success message is
                // sent only after both are assigned.
                LocalVideoFragment.this.dataList = combineDataList;
                LocalVideoFragment.this.pureDataList = pureDataList;
                LocalVideoFragment.this.handler.sendEmptyMessage(AppConstants.MSG_READ_LOCAL_FILE_LIST_SUCCESS); //已查找到手机文件
            }
        });
        backThread.start();
    }

    /**
     * Uses the default time zone of Calendar.getInstance(). MONTH counts from zero, hence the +1.
     * Month and day are zero-padded to two digits, so month index 0 prints as 01.
     */
    private String dateFormat(long fileLastModifyTime) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(fileLastModifyTime);
        return String.format("%d-%02d-%02d",
            mCalendar.get(Calendar.YEAR),
            mCalendar.get(Calendar.MONTH) + 1,
            mCalendar.get(Calendar.DAY_OF_MONTH)
        );
    }

    /**
     * Each state shows exactly one of the three views and hides the other two.
     */
    private void setLoadFileState(LoadFileState state) {
        if (state == LoadFileState.LOADING) {
            binding.listView.setVisibility(View.GONE);
            binding.loadingProgressBar.setVisibility(View.VISIBLE);
            binding.noPhoneFileZone.setVisibility(View.GONE);
        }
        else if (state == LoadFileState.NO_FILE) {
            binding.listView.setVisibility(View.GONE);
            binding.loadingProgressBar.setVisibility(View.GONE);
            binding.noPhoneFileZone.setVisibility(View.VISIBLE);
        }
        else if (state == LoadFileState.FILE_EXIST) {
            binding.listView.setVisibility(View.VISIBLE);
            binding.loadingProgressBar.setVisibility(View.GONE);
            binding.noPhoneFileZone.setVisibility(View.GONE);
        }
    }

    /**
     * The task runs once per delete request. It updates the progress dialog and adapter on the
     * main thread, then reloads the list when done.
     */
    class DeleteFilesAsyncTask extends AsyncTask<ArrayList<LocalFileItemBean>, String, Void> {

        /**
         * Holds the items to delete, not paths. Each item is removed from this working list after
         * it has been processed.
         */
        private ArrayList<LocalFileItemBean> filePathList;
        private int totalFileNumber;
        private int failedFileNumber;
        private int successFileNumber;

        private boolean isDeleting;

        private ProgressDialog deleteProgressDialog;

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the counters and dialog are ready
            // first.
            filePathList = new ArrayList<>();
            isDeleting = false;
            if (deleteProgressDialog != null && deleteProgressDialog.isVisible()) {
                deleteProgressDialog.dismiss();
                deleteProgressDialog = null;
            }
            deleteProgressDialog = new ProgressDialog();
            // Not cancelable, so the user cannot dismiss the dialog while files are being deleted.
            deleteProgressDialog.setCancelable(false);
            Bundle bundle = new Bundle();
            bundle.putString("dialog_title", getResources().getString(R.string.deleting));
            bundle.putInt("dialog_progress", 0);
            deleteProgressDialog.setArguments(bundle);
            deleteProgressDialog.show(requireActivity().getSupportFragmentManager(), "Delete");
        }

        @Override
        protected Void doInBackground(ArrayList<LocalFileItemBean>... waitForDeleteFilePathsList) {
            // Flattens every list passed to execute into one working list. The shown caller passes
            // exactly one list.
            for (ArrayList<LocalFileItemBean> list : waitForDeleteFilePathsList) {
                filePathList.addAll(list);
            }
            totalFileNumber = filePathList.size();
            failedFileNumber = 0;
            successFileNumber = 0;
            ContentResolver resolver = requireContext().getContentResolver();
            Iterator<LocalFileItemBean> iterator = filePathList.iterator();
            while (iterator.hasNext()) {
                isDeleting = true;
                LocalFileItemBean itemData = iterator.next();
                int result = -1;
                // Each file is deleted through its content Uri. A row count above zero counts as
                // success, and anything else counts as a failure.
                Uri uri = Uri.parse(itemData.localFileBean.contentUri);
                if (uri == null) {
                    failedFileNumber++;
                }
                else {
                    result = resolver.delete(uri, null, null);
                    if (result > 0) {
                        successFileNumber++;
                    }
                    else {
                        failedFileNumber++;
                    }
                }
                iterator.remove();
                // A result of -1 means no delete was attempted. The file path tells
                // onProgressUpdate which adapter entry to remove.
                publishProgress(String.valueOf(result), itemData.localFileBean.filePath);
                isDeleting = false;
                while (isDeleting) {
                    SystemClock.sleep(200);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... deleteInformation) {
            // Progress is based on the counters as they stand when the update runs. For example,
            // with 3 of 8 files processed, 300 / 8 = 37.5, which becomes 37.
            int currentProgress = (int)((successFileNumber + failedFileNumber) * 100.0f/totalFileNumber);
            deleteProgressDialog.setCurrentProgress(currentProgress);
            // The adapter entry is removed by file path only when the delete reported success.
            // Failed files stay in the list.
            int result = Integer.parseInt(deleteInformation[0]);
            if (result > 0) {
                phoneFileListAdapter.remove(deleteInformation[1]);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A fragment that left its activity while deleting (e.g. re-created for night mode)
            // has no dialog or list to update; its new instance lists the files itself.
            if (!isAdded()) {
                return;
            }
            // Builds the completion text. The failure count and a failed label are appended only
            // when something failed; for example, 2 failures append "2 " followed by the failed
            // text.
            StringBuilder title = new StringBuilder();
            title.append(getResources().getString(R.string.deletion_completed));
            if (failedFileNumber != 0) {
                title.append(failedFileNumber);
                title.append(" ");
                title.append(getResources().getString(R.string.result_failed));
            }
            deleteProgressDialog.setProgressTitle(title.toString());
            // Handler() binds to the main looper here, because onPostExecute runs on the main
            // thread. The one-second delay keeps the final title visible.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have detached during the delay, so this check repeats
                    // before the dialog or views are touched.
                    if (!isAdded()) {
                        return;
                    }
                    deleteProgressDialog.dismiss();
                    // Reloads the files from storage and returns both the fragment and the adapter
                    // out of edit mode.
                    getFileListAtBackground();
                    changeEditMode(EditModeState.BROWSE_MODE);
                    phoneFileListAdapter.changeEditMode();
                }
            }, 1000);
        }
    }
}
