/*
 * Shows the device's images in a grid grouped under one header per calendar day, and lets the user
 * select, share or delete them. Loading starts when the shared MainViewModel reports storage
 * permission. A worker thread reads and sorts the files, builds the header/item lists and posts a
 * message; the handler then gives the lists to the adapter and picks the loading, empty or list
 * view. A long press on a thumbnail slides in the edit bar, whose buttons act on the adapter's
 * selection: sharing goes through a chooser intent, deleting through an AsyncTask that reloads the
 * list and returns to browse mode.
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

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.activity.MainViewModel;
import com.obrerix.toothcleaner.app.AppConstants;
import com.obrerix.toothcleaner.bean.LocalFileBean;
import com.obrerix.toothcleaner.bean.LocalFileItemBean;
import com.obrerix.toothcleaner.databinding.FragmentLocalImageBinding;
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

public class LocalImageFragment extends BaseFragment {
    private FragmentLocalImageBinding binding;
    private MainViewModel mainViewModel;
    private String fileType;
    /**
     * Display list with group headers and file items interleaved; the loader thread replaces it
     * with a new list rather than changing it in place.
     */
    private ArrayList<LocalFileItemBean> dataList;
    /**
     * Holds only the file items, the same objects that appear in dataList, without headers.
     */
    private ArrayList<LocalFileItemBean> pureDataList;
    private LayoutState currentLayout;
    private PhoneFileListAdapter phoneFileListAdapter;
    /**
     * Grid column count: 4 in portrait, 7 in landscape; the span size lookup reads it so headers
     * always fill a full row.
     */
    private int spanCount = 4;
    private GridLayoutManager gridLayoutManager;

    /**
     * Drives only the fragment's edit bar and button states; the adapter keeps its own edit flag,
     * which the callers switch alongside through its changeEditMode().
     */
    enum EditModeState {
        BROWSE_MODE,
        EDIT_SELECT_MODE
    }

    /**
     * Each state makes exactly one of the progress bar, the empty-state zone and the list visible.
     */
    enum LoadFileState {
        LOADING,
        NO_FILE,
        FILE_EXIST
    }

    @Override
    protected void _handleMessage(Message msg) {
        super._handleMessage(msg);
        switch (msg.what) {
            case AppConstants.MSG_READ_LOCAL_FILE_LIST_SUCCESS:
                phoneFileListAdapter.setLocalFileList(dataList);
                phoneFileListAdapter.setPureLocalFileList(pureDataList);
                phoneFileListAdapter.setLayoutState(currentLayout);
                setLoadFileState(LoadFileState.FILE_EXIST);
                break;
            case AppConstants.MSG_NO_LOCAL_FILE_EXIST:
                setLoadFileState(LoadFileState.NO_FILE);
                // dataList is never null here because initData creates it before any load can
                // start.
                dataList.clear();
                break;
            case AppConstants.MSG_STORAGE_PERMISSION_GRANTED:
                getFileListAtBackground();
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        binding = FragmentLocalImageBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // The type must be set before initData, because the adapter receives it there and the
        // loader uses it to choose the image or video query.
        fileType = "Image";
        initData();
        changeEditMode(EditModeState.BROWSE_MODE);
        // The view stays in the loading state until a loader message arrives, so it keeps showing
        // progress until permission is reported.
        setLoadFileState(LoadFileState.LOADING);

        return root;
    }

    private void initData() {
        this.currentLayout = LayoutState.GRID;
        phoneFileListAdapter = new PhoneFileListAdapter(requireActivity(), fileType, phoneFileListClickListener);
        binding.listView.setAdapter(phoneFileListAdapter);

        // The span count is computed before the layout manager is built, so the first layout
        // already matches the current orientation.
        resetGridLayoutSpanCount(requireActivity().getResources().getConfiguration());
        gridLayoutManager = new GridLayoutManager(requireActivity(), spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // In portrait a header takes all 4 spans and each thumbnail 1, so a day with 6
                // images fills one row and two cells of the next.
                return phoneFileListAdapter.getItemViewType(position) == PhoneFileListAdapter.VIEW_TYPE_GROUP ? spanCount : 1;
            }
        });
        binding.listView.setLayoutManager(gridLayoutManager);

        binding.phoneSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label doubles as its state: while it reads select_all, a click
                // selects everything and flips the label.
                if (TextUtils.equals(binding.phoneSelect.getText(), getResources().getString(R.string.select_all))) {
                    phoneFileListAdapter.selectAll();
                    binding.phoneSelect.setText(R.string.unselect_all);
                } else {
                    phoneFileListAdapter.unSelectAll();
                    binding.phoneSelect.setText(R.string.select_all);
                }
            }
        });

        binding.phoneShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<LocalFileItemBean> selectedFileList = phoneFileListAdapter.getSelectedItem();
                if (!selectedFileList.isEmpty()) {
                    // One share intent carries a single MIME type, so sharing is refused when the
                    // selection mixes file types.
                    boolean isSameType = true;
                    int fileType = selectedFileList.get(0).localFileBean.fileType;
                    for (LocalFileItemBean localFileItemBean : selectedFileList) {
                        if (localFileItemBean.localFileBean.fileType != fileType) {
                            isSameType = false;
                            break;
                        }
                    }
                    if (isSameType) {
                        shareSelectedFiles(selectedFileList);
                    } else {
                        noMixFileCanBeShareDialog();
                    }
                }
            }
        });

        binding.phoneDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<LocalFileItemBean> selectedFileList = phoneFileListAdapter.getSelectedItem();
                if (!selectedFileList.isEmpty()) {
                    deleteSelectedFiles(selectedFileList);
                }
            }
        });

        // Starting with an empty list lets the no-file message clear it safely even if no load has
        // succeeded yet.
        dataList = new ArrayList<>();

        // Bound to the view lifecycle; every true value starts a new loader thread.
        mainViewModel.getStoragePermissionGranted().observe(getViewLifecycleOwner(), storagePermissionGranted -> {
            if (storagePermissionGranted) {
                getFileListAtBackground();
            }
        });

        mainViewModel.getBackPressed().observe(getViewLifecycleOwner(), backPressed -> {
            // The isResumed check makes only the visible fragment react when several fragments
            // observe the same back-press value.
            if (backPressed && this.isResumed()) {
                onBackPressed();
            }
        });
    }

    private void resetGridLayoutSpanCount(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCount = 7;
        } else {
            spanCount = 4;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Updates the column count on rotation without rebuilding the view; gridLayoutManager
        // already exists because initData runs in onCreateView.
        super.onConfigurationChanged(newConfig);
        resetGridLayoutSpanCount(newConfig);
        gridLayoutManager.setSpanCount(spanCount);
    }

    public void onBackPressed() {
        // Resetting the flag first keeps a stale true from being handled again, since a LiveData
        // observer that registers later receives the latest value.
        mainViewModel.setBackPressed(false);

        // In edit mode back only leaves edit mode; otherwise it is passed to the activity through
        // setBackClicked.
        if (phoneFileListAdapter.isEditMode()) {
            changeEditMode(EditModeState.BROWSE_MODE);
            phoneFileListAdapter.changeEditMode();
        } else {
            mainViewModel.setBackClicked(true);
        }
    }

    private void noMixFileCanBeShareDialog() {
        // Informational only: both callbacks are empty, so either button just closes the dialog.
        YesNoDialog yesNoDialog = YesNoDialog.newInstance(
                requireActivity(),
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
                });
        yesNoDialog.show(requireActivity().getSupportFragmentManager(), "Shared Failed");
    }

    private void shareSelectedFiles(ArrayList<LocalFileItemBean> waitForShareLocalFileList) {
        // All items share one type here; 0 is treated as image and every other value as video.
        int fileType = waitForShareLocalFileList.get(0).localFileBean.fileType;
        ArrayList<Uri> uriList = new ArrayList<>();
        for (int i = 0; i < waitForShareLocalFileList.size(); i++) {
            Uri uri = fileType==0 ? FileUtil.getFileUri(requireContext(), "image/*", new File(waitForShareLocalFileList.get(i).localFileBean.filePath)) : FileUtil.getFileUri(requireContext(),"video/*" ,new File(waitForShareLocalFileList.get(i).localFileBean.filePath));
            uriList.add(uri);
        }
        Intent intent;
        // One file is sent with ACTION_SEND and a single Uri; two or more use ACTION_SEND_MULTIPLE
        // with the whole Uri list.
        if (waitForShareLocalFileList.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uriList.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putExtra(Intent.EXTRA_STREAM, uriList);
        }
        if (fileType == 0) {
            intent.setType("image/*");
        } else {
            intent.setType("video/*");
        }
        // The chooser is given an empty title.
        startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * Deletes the selected files through the MediaStore in DeleteFilesAsyncTask, which removes them
     * from the list, reloads it and returns to browse mode.
     */
    private void deleteSelectedFiles(ArrayList<LocalFileItemBean> waitForDeleteLocalFileList) {
        new DeleteFilesAsyncTask().execute(waitForDeleteLocalFileList);
    }



    private void changeEditMode(EditModeState editMode) {
        // Both modes clear the selected look of share and delete, because it returns only when the
        // adapter reports a non-zero selection.
        if (editMode == EditModeState.BROWSE_MODE) {
            displayDeleteZone(false);
            binding.phoneSelect.setText(R.string.select_all);
            binding.phoneShare.setSelected(false);
            binding.phoneDelete.setSelected(false);
        } else if (editMode == EditModeState.EDIT_SELECT_MODE) {
            displayDeleteZone(true);
            binding.phoneShare.setSelected(false);
            binding.phoneDelete.setSelected(false);
        }
    }

    private void displayDeleteZone(boolean display) {
        TranslateAnimation animation;
        if (display) {
            animation = AnimationUtil.moveToViewLocation();
        } else {
            animation = AnimationUtil.moveToViewBottom();
        }
        // The animation is attached before the visibility change so the bar slides in or out
        // instead of appearing at once.
        binding.editZone.setAnimation(animation);
        binding.editZone.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    private void getFileListAtBackground() {
        // The context is taken here, on the main thread, while the fragment is attached; the loader
        // thread may run after it has left.
        final Context context = requireContext();
        // Each call starts its own thread and calls are not serialized, so overlapping loads each
        // assign the fields and send their own message.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<LocalFileBean> localFileList = new ArrayList<>();
                // Only "Image" and "Video" pick a loader; any other type keeps the empty list and
                // ends in the no-file state.
                if (TextUtils.equals(fileType, "Image")) {
                    localFileList = FileList.getAllImageFiles(context);
                } else if (TextUtils.equals(fileType, "Video")) {
                    localFileList = FileList.getAllVideoFiles(context);
                }
                // Both null and empty results lead to the no-file state through
                // MSG_NO_LOCAL_FILE_EXIST.
                if (localFileList != null && !localFileList.isEmpty()) {
                    ArrayList<LocalFileItemBean> filteredDatetimeList = new ArrayList<>();
                    ArrayList<LocalFileItemBean> pureLocalFileList = new ArrayList<>();
                    // Sorts in place in the reverse of LocalFileBean's natural order.
                    Collections.sort(localFileList, new Comparator<LocalFileBean>() {
                        @Override
                        public int compare(LocalFileBean localFileBean1, LocalFileBean localFileBean2) {
                            return localFileBean2.compareTo(localFileBean1);
                        }
                    });

                    // tempDate remembers the day strings already given a header; a header is added
                    // before the first file of each new day. Files A and B on one day and C on
                    // another give [header, A, B, header, C], while the pure list is [A, B, C].
                    ArrayList<String> tempDate = new ArrayList<>();
                    for (int index = 0; index < localFileList.size(); index++) {
                        LocalFileBean localFileBean = localFileList.get(index);
                        String dateFormat = dateFormat(localFileBean.lastModifyTime);
                        if (!tempDate.contains(dateFormat)) {
                            tempDate.add(dateFormat);
                            LocalFileItemBean item = new LocalFileItemBean();
                            item.itemType = PhoneFileListAdapter.VIEW_TYPE_GROUP;//Time item
                            item.itemName = dateFormat;
                            // -1 marks a header row, which has no file behind it.
                            item.realDataSetIndex = -1;
                            filteredDatetimeList.add(item);
                        }

                        LocalFileItemBean item = new LocalFileItemBean();
                        item.itemType = PhoneFileListAdapter.VIEW_TYPE_ITEM;//Content item
                        item.itemName = dateFormat;
                        // The index is the file's position in the sorted list, which equals its
                        // position in pureLocalFileList.
                        item.realDataSetIndex = index;
                        item.localFileBean = localFileBean;
                        filteredDatetimeList.add(item);
                        // The same item object is placed in both lists, so changes made through
                        // one are visible through the other.
                        pureLocalFileList.add(item);
                    }
                    // These fields are set on the worker thread and handed to the adapter only
                    // when the success message is handled on the handler.
                    dataList = filteredDatetimeList;
                    pureDataList = pureLocalFileList;
                    handler.sendEmptyMessage(AppConstants.MSG_READ_LOCAL_FILE_LIST_SUCCESS);
                } else {
                    handler.sendEmptyMessage(AppConstants.MSG_NO_LOCAL_FILE_EXIST);
                }

            }
        });
        thread.start();
    }

    private String dateFormat(long time) {
        // Uses the default calendar, so days are split by local time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar.MONTH is zero-based, hence the +1; month index 2 is printed as 03, and month
        // and day are padded to two digits.
        return String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void setLoadFileState(LoadFileState state) {
        if (state == LoadFileState.LOADING) {
            binding.listView.setVisibility(View.GONE);
            binding.loadingProgressBar.setVisibility(View.VISIBLE);
            binding.noPhoneFileZone.setVisibility(View.GONE);
        } else if (state == LoadFileState.NO_FILE) {
            binding.listView.setVisibility(View.GONE);
            binding.loadingProgressBar.setVisibility(View.GONE);
            binding.noPhoneFileZone.setVisibility(View.VISIBLE);
        } else if (state == LoadFileState.FILE_EXIST) {
            binding.listView.setVisibility(View.VISIBLE);
            binding.loadingProgressBar.setVisibility(View.GONE);
            binding.noPhoneFileZone.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes the selection in four steps: onPreExecute shows a progress dialog that cannot be
     * cancelled, doInBackground deletes each file through the ContentResolver, onProgressUpdate
     * moves the dialog's progress and drops successes from the adapter, and onPostExecute shows a
     * summary, then reloads the list and leaves edit mode.
     */
    class DeleteFilesAsyncTask extends AsyncTask<ArrayList<LocalFileItemBean>, String, Void> {
        private ProgressDialog deleteProgressDialog;
        private ArrayList<LocalFileItemBean> filePathList;
        private int totalFileNumber;
        private int failedFileNumber;
        private int successFileNumber;
        private boolean isDeleting;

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
            Bundle bundle = new Bundle();
            // The dialog reads its title and starting progress from these argument keys.
            bundle.putString("dialog_title", getResources().getString(R.string.deleting));
            bundle.putInt("dialog_progress", 0);
            deleteProgressDialog.setArguments(bundle);
            deleteProgressDialog.show(requireActivity().getSupportFragmentManager(), "Delete");
        }

        @Override
        protected Void doInBackground(ArrayList<LocalFileItemBean>... waitForDeleteFilePathsList) {
            // Merges every list passed to execute into the task's own list; deleteSelectedFiles
            // passes one.
            for (ArrayList<LocalFileItemBean> array : waitForDeleteFilePathsList) {
                filePathList.addAll(array);
            }
            totalFileNumber = filePathList.size();
            failedFileNumber = successFileNumber = 0;
            ContentResolver contentResolver = requireContext().getContentResolver();
            Iterator<LocalFileItemBean> iterator = filePathList.iterator();
            while (iterator.hasNext()) {
                isDeleting = true;
                LocalFileItemBean localFileItemBean = iterator.next();
                // The file is removed by its MediaStore content Uri, not its path; delete returns
                // the number of rows removed.
                Uri uri = Uri.parse(localFileItemBean.localFileBean.contentUri);
                // Starts at -1 so a file without a Uri is reported to onProgressUpdate as a
                // failure.
                int deleteFileResult = -1;
                if (uri == null) {
                    failedFileNumber += 1;
                } else {
                    deleteFileResult = contentResolver.delete(uri, null, null);
                    if (deleteFileResult > 0) {
                        successFileNumber += 1;
                    } else {
                        failedFileNumber += 1;
                    }
                }
                // Removes the entry only from the task's own list, not from the adapter's
                // selection.
                iterator.remove();
                // values[0] carries the delete result and values[1] the path, which the adapter
                // uses to find the row to remove.
                publishProgress(String.valueOf(deleteFileResult), localFileItemBean.localFileBean.filePath);
                isDeleting = false;
                while (isDeleting) {
                    SystemClock.sleep(200);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Percent of files handled so far, successes and failures alike; 3 of 8 done gives 300
            // / 8 = 37.5, cut to 37. totalFileNumber is at least 1 because deletion starts only
            // with a non-empty selection.
            int progress = (int) ((float) (successFileNumber + failedFileNumber) * 100 / totalFileNumber);
            deleteProgressDialog.setCurrentProgress(progress);
            // Only files whose delete removed at least one row leave the adapter; failures stay
            // visible.
            if (Integer.parseInt(values[0]) > 0) {
                phoneFileListAdapter.remove(values[1]);
            }
        }

        @Override
        protected void onPostExecute(Void unused) {
            // A fragment that left its activity while deleting (e.g. re-created for night mode)
            // has no dialog or list to update; its new instance lists the files itself.
            if (!isAdded()) {
                return;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(getResources().getString(R.string.deletion_completed));
            // The failure count and its label are added only when at least one file could not be
            // deleted.
            if (failedFileNumber != 0) {
                builder.append(failedFileNumber).append(" ").append(getResources().getString(R.string.result_failed));
            }
            deleteProgressDialog.setProgressTitle(builder.toString());
            // onPostExecute runs on the main thread, so this Handler posts there; the summary
            // stays visible for one second before the dialog closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the fragment can be detached during the one-second
                    // delay.
                    if (!isAdded()) {
                        return;
                    }
                    deleteProgressDialog.dismiss();
                    // Reloading rebuilds both lists and their day headers from storage after the
                    // removals.
                    getFileListAtBackground();
                    changeEditMode(EditModeState.BROWSE_MODE);
                    // The adapter's own edit mode is switched together with the bar, as in
                    // onBackPressed.
                    phoneFileListAdapter.changeEditMode();
                }
            }, 1000);
        }
    }

    /**
     * Short clicks do nothing here; a long press on a thumbnail enters edit mode, and selection
     * counts control how the share and delete buttons look.
     */
    private final PhoneFileListAdapter.OnListViewItemClickListener phoneFileListClickListener = new PhoneFileListAdapter.OnListViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object item) {
        }

        @Override
        public void onItemLongClick(View view, int position, Object item) {
            if (view.getId() == R.id.thumbnail) {
                if (!phoneFileListAdapter.isEditMode()) {
                    changeEditMode(EditModeState.EDIT_SELECT_MODE);
                }
            }
        }

        @Override
        public void selectedNumber(int selectedNumber) {
            // The selected state serves as the buttons' enabled look; their click handlers still
            // return early on an empty selection.
            if (selectedNumber == 0) {
                binding.phoneShare.setSelected(false);
                binding.phoneDelete.setSelected(false);
            } else {
                binding.phoneShare.setSelected(true);
                binding.phoneDelete.setSelected(true);
            }
        }
    };
}
