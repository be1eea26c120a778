/*
 * Feeds a RecyclerView from one of two lists of LocalFileItemBean: dataList, which mixes group
 * header rows with file rows, and pureDataList, which the code treats as file rows only.
 * setLayoutState points targetDataList at one of them, and every bind, count and click reads from
 * targetDataList. In edit mode a tap toggles a file's check mark and copies it to the row with the
 * same realDataSetIndex in the other list, then reports the selected count to the listener.
 * Outside edit mode a tap opens LocalFileBrowserActivity at that file, and a long press switches
 * into edit mode and checks the pressed file.
 */
package com.obrerix.toothcleaner.ui.file;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.bean.LocalFileBean;
import com.obrerix.toothcleaner.bean.LocalFileItemBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class PhoneFileListAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final String fileType;
    public static final int VIEW_TYPE_GROUP = 1;
    public static final int VIEW_TYPE_ITEM = 2;

    /**
     * Flipped only by changeEditMode; it decides whether a tap checks a file or opens it.
     */
    private boolean editMode = false;
    private LayoutState layoutState;

    /**
     * Checks every file row in both lists, so the selection holds after a switch of layout. The
     * count sent is pureDataList.size(), which is the number of files only if pureDataList holds
     * no header rows.
     */
    public void selectAll() {
        for (LocalFileItemBean localFileItemBean : dataList) {
            if (localFileItemBean.itemType == VIEW_TYPE_ITEM && !localFileItemBean.localFileBean.isChecked)
                localFileItemBean.localFileBean.isChecked = true;
        }
        for (LocalFileItemBean localFileItemBean : pureDataList) {
            if (!localFileItemBean.localFileBean.isChecked)
                localFileItemBean.localFileBean.isChecked = true;
        }
        if (null != listener) {
            listener.selectedNumber(pureDataList.size());
        }
        notifyDataSetChanged();
    }

    /**
     * Mirror of selectAll: clears every check in both lists and reports zero.
     */
    public void unSelectAll() {
        for (LocalFileItemBean localFileItemBean : dataList) {
            if (localFileItemBean.itemType == VIEW_TYPE_ITEM && localFileItemBean.localFileBean.isChecked)
                localFileItemBean.localFileBean.isChecked = false;
        }
        for (LocalFileItemBean localFileItemBean : pureDataList) {
            if (localFileItemBean.localFileBean.isChecked)
                localFileItemBean.localFileBean.isChecked = false;
        }
        if (null != listener) listener.selectedNumber(0);
        notifyDataSetChanged();
    }

    /**
     * Only rows in the list now shown are counted, and header rows are skipped, so with both lists
     * in sync this gives the same files in either layout.
     */
    public ArrayList<LocalFileItemBean> getSelectedItem() {
        ArrayList<LocalFileItemBean> selectedItem = new ArrayList<>();
        for (LocalFileItemBean it : targetDataList) {
            if (it.itemType == VIEW_TYPE_ITEM && it.localFileBean.isChecked)
                selectedItem.add(it);
        }
        return selectedItem;
    }

    /**
     * Removes the row whose filePath equals deletedPath from the shown list and the same object
     * from the other list, then redraws all rows.
     */
    public void remove(String deletedPath) {
        Iterator<LocalFileItemBean> iterator = targetDataList.iterator();
        LocalFileItemBean localFileItemBean;
        while (iterator.hasNext()){
            localFileItemBean = iterator.next();
            // Only the first matching path is removed; the other list holds the same item object,
            // so it is removed there too.
            if (localFileItemBean.itemType != VIEW_TYPE_GROUP) {
                if (TextUtils.equals(deletedPath, localFileItemBean.localFileBean.filePath)){
                    iterator.remove();
                    (targetDataList == dataList ? pureDataList : dataList).remove(localFileItemBean);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public static interface OnListViewItemClickListener {
        public void selectedNumber(int count);

        public void onItemClick(View view, int position, Object tag);

        public void onItemLongClick(View view, int position, Object tag);
    }

    private final OnListViewItemClickListener listener;
    /**
     * Rows for LayoutState.LIST, mixing VIEW_TYPE_GROUP headers and VIEW_TYPE_ITEM files.
     */
    private ArrayList<LocalFileItemBean> dataList;
    private ArrayList<LocalFileItemBean> pureDataList;
    /**
     * Refers to dataList or pureDataList, never to a copy, so changes to a row through it change
     * that list.
     */
    private ArrayList<LocalFileItemBean> targetDataList;

    /**
     * targetDataList starts as its own empty list, so nothing is shown until setLayoutState points
     * it at dataList or pureDataList.
     */
    public PhoneFileListAdapter(Context context, String fileType, OnListViewItemClickListener listener) {
        this.context = context;
        this.fileType = fileType;
        this.listener = listener;
        this.targetDataList = new ArrayList<>();
        this.dataList = new ArrayList<>();
        this.pureDataList = new ArrayList<>();
        layoutState = LayoutState.LIST;
    }

    @Override
    public long getItemId(int position) {
        // The id is the adapter position, so it changes whenever rows are added or removed before
        // it.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header rows inflate group_expandable_listview; any other type is inflated as a file
        // cell.
        if (viewType == VIEW_TYPE_GROUP) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.group_expandable_listview,
                            parent, false);
            return new GroupHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_phone_file_gridview,
                        parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == VIEW_TYPE_GROUP) {
            GroupHolder groupHolder = (GroupHolder) holder;
            groupHolder.groupName.setText(targetDataList.get(position).itemName);
        } else {
            final ItemHolder itemHolder = (ItemHolder) holder;

            // The bean is read once for the icons below; the click listeners read targetDataList
            // again when they run.
            LocalFileBean localFileItemBean = targetDataList.get(position).localFileBean;
            Glide.with(context).load(targetDataList.get(position).localFileBean.contentUri)
                    .centerInside()
                    .placeholder(R.mipmap.icon)
                    .into(itemHolder.thumbnail);
            // fileType 0 marks an image, so only other types, such as video, show the play icon.
            itemHolder.playIcon.setVisibility(localFileItemBean.fileType == 0 ?
                    View.INVISIBLE : View.VISIBLE);
            // Level 1 selects the checked drawable, and the box is hidden when unchecked, so a
            // cleared check leaves no empty box.
            itemHolder.checkBox.setImageLevel(localFileItemBean.isChecked ? 1 : 0);
            itemHolder.checkBox.setVisibility(localFileItemBean.isChecked ? View.VISIBLE : View.INVISIBLE);
            // The listener keeps the position from bind time, which stays right because remove and
            // the layout switch rebind every row with notifyDataSetChanged.
            itemHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalFileItemBean localFileItemBean = targetDataList.get(position);
                    if (localFileItemBean.itemType == VIEW_TYPE_ITEM) {
                        if (isEditMode()) {
                            localFileItemBean.localFileBean.isChecked = !localFileItemBean.localFileBean.isChecked;
                            notifyItemChanged(position);
                            // In LIST the shown list is dataList, so the copy goes to
                            // pureDataList, and the other way round; rows are matched by
                            // realDataSetIndex, not by object.
                            if (layoutState == LayoutState.LIST) {
                                for (LocalFileItemBean it : pureDataList) {
                                    if (it.realDataSetIndex == localFileItemBean.realDataSetIndex) {
                                        it.localFileBean.isChecked = localFileItemBean.localFileBean.isChecked;
                                    }
                                }
                            } else {
                                for (LocalFileItemBean it : dataList) {
                                    if (it.realDataSetIndex == localFileItemBean.realDataSetIndex) {
                                        it.localFileBean.isChecked = localFileItemBean.localFileBean.isChecked;
                                    }
                                }
                            }
                            if(null != listener){
                                listener.selectedNumber(getSelectedItem().size());
                            }
                        } else {
                            // open the file in the browser
                            Intent intent = new Intent(context, LocalFileBrowserActivity.class);
                            intent.putExtra("FileType", fileType);
                            // realDataSetIndex is passed as the page to open, not the adapter
                            // position, which in LIST also counts header rows.
                            intent.putExtra("position", localFileItemBean.realDataSetIndex);
                            context.startActivity(intent);
                        }
                    }
                }
            });
            itemHolder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // With no listener a long press does nothing but still reports the event as
                    // consumed by returning true.
                    if (listener != null) {
                        LocalFileItemBean localFileItemBean = targetDataList.get(position);
                        if (localFileItemBean.itemType == VIEW_TYPE_ITEM) {
                            // The check state sent is the one before this press; the performClick
                            // below then toggles it.
                            listener.onItemLongClick(view, position, localFileItemBean.localFileBean.isChecked);
                        }
                        // When the adapter is already in edit mode, the long press only notifies
                        // the listener and leaves the check as it is.
                        if (!isEditMode()) {
                            changeEditMode();
                            // trigger a click event for multi-selection management.
                            itemHolder.thumbnail.performClick();
                        }
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row's itemType is returned unchanged, so it must be VIEW_TYPE_GROUP or
        // VIEW_TYPE_ITEM for onCreateViewHolder to pick a layout.
        return targetDataList.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return targetDataList == null ? 0 : targetDataList.size();
    }

    /**
     * Switching layout keeps the check marks, since both lists are kept in sync on each toggle.
     */
    public void setLayoutState(LayoutState layoutState) {
        this.layoutState = layoutState;
        if (layoutState == LayoutState.LIST) {
            targetDataList = dataList;
        } else {
            targetDataList = pureDataList;
        }
        notifyDataSetChanged();
    }

    /**
     * Only the field is replaced; the new rows are shown after setLayoutState points
     * targetDataList at them and notifies the view.
     */
    public void setLocalFileList(ArrayList<LocalFileItemBean> localFileList) {
        this.dataList = localFileList;
    }

    public void setPureLocalFileList(ArrayList<LocalFileItemBean> pureLocalFileList) {
        this.pureDataList = pureLocalFileList;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView playIcon;
        public ImageView checkBox;

        public ItemHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            checkBox = itemView.findViewById(R.id.checkBox);
            playIcon = itemView.findViewById(R.id.play_icon);
        }
    }

    public class GroupHolder extends RecyclerView.ViewHolder {
        public TextView groupName;

        public GroupHolder(View itemView) {
            super(itemView);
            groupName = itemView.findViewById(R.id.group_name);
        }
    }


    /**
     * Entering edit mode changes no rows; leaving it clears every check in both lists and redraws.
     */
    public void changeEditMode() {
        editMode = !editMode;
        if (!editMode) {
            for (LocalFileItemBean localFileItemBean : dataList) {
                if (localFileItemBean.itemType == VIEW_TYPE_ITEM && localFileItemBean.localFileBean.isChecked)
                    localFileItemBean.localFileBean.isChecked = false;
            }
            for (LocalFileItemBean localFileItemBean : pureDataList) {
                if (localFileItemBean.localFileBean.isChecked)
                    localFileItemBean.localFileBean.isChecked = false;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Turns a visible position into a file index. On a header row the next row is used, so a
     * header at position 3 followed by a file with realDataSetIndex 7 gives 7.
     */
    public int getNearestItemIndex(int childPos) {
        LocalFileItemBean localFileItemBean = targetDataList.get(childPos);
        // a group header has no data index of its own, so the item following it is used.
        return localFileItemBean.itemType == VIEW_TYPE_ITEM ?
                localFileItemBean.realDataSetIndex : targetDataList.get(childPos + 1).realDataSetIndex;
    }

    @SuppressLint("DefaultLocale")
    private String dateFormat(long timeInMillis) {
        return String.format("%tF", new Date(timeInMillis));
    }
}
