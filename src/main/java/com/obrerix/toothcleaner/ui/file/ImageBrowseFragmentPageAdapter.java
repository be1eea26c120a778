/*
 * Gives ViewPager2 one preview page per file, building an image page for fileType 0 and a video
 * page for any other type. Each page receives the file's path, content Uri string, name and
 * position as arguments. Pages are identified by the file's thumbnailID, and containsItem checks
 * an id against the current list so FragmentStateAdapter can tell which saved pages are still
 * valid.
 */
package com.obrerix.toothcleaner.ui.file;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.obrerix.toothcleaner.bean.LocalFileBean;

import java.util.ArrayList;

public class ImageBrowseFragmentPageAdapter extends FragmentStateAdapter {

    private ArrayList<LocalFileBean> localFileList;

    public ImageBrowseFragmentPageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * The list is kept by reference and all pages are rebuilt; until this is called, the pager
     * shows no pages.
     */
    public void setLocalFileList(ArrayList<LocalFileBean> localFileList) {
        this.localFileList = localFileList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Bundle args = new Bundle();
        args.putString("filePath", localFileList.get(position).filePath);
        args.putString("fileUri", localFileList.get(position).contentUri);
        args.putString("fileName", localFileList.get(position).fileName);
        args.putInt("position", position);
        if (localFileList.get(position).fileType == 0) {
            PreviewImgFragment fragment = new PreviewImgFragment();
            fragment.setArguments(args);
            return fragment;
        } else {
            PreviewVideoFragment fragment = new PreviewVideoFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public int getItemCount() {
        return localFileList == null ? 0 : localFileList.size();
    }

    /**
     * A page is known by its file's MediaStore row id, so a reload that shifts the files gives each
     * page its own file's fragment.
     */
    @Override
    public long getItemId(int position) {
        return localFileList.get(position).thumbnailID;
    }

    @Override
    public boolean containsItem(long itemId) {
        // This is a linear scan, because FragmentStateAdapter needs containsItem to agree with
        // getItemId when ids are not positions.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemId(i) == itemId) {
                return true;
            }
        }
        return false;
    }


}
