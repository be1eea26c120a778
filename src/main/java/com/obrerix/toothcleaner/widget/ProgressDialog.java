package com.obrerix.toothcleaner.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrerix.toothcleaner.R;

/**
 * A dialog with a title, a horizontal progress bar and the percentage. The starting values come
 * from the "dialog_title" and "dialog_progress" (0-100) arguments.
 */
public class ProgressDialog extends DialogFragment {
    private static final String ARG_TITLE = "dialog_title";
    private static final String ARG_PROGRESS = "dialog_progress";

    /**
     * The values shown; kept here so the setters work before the views exist.
     */
    private String title;
    private int progress;

    private TextView titleView;
    private ProgressBar progressBar;
    private TextView percentView;

    /**
     * Reads the starting values as soon as the arguments are given, so a setter called before the
     * dialog is created is not overwritten by them.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            title = args.getString(ARG_TITLE);
            // A missing key gives 0, and a missing title gives null, which shows an empty title.
            progress = args.getInt(ARG_PROGRESS);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_progress, container, false);
        titleView = view.findViewById(R.id.progress_title);
        progressBar = view.findViewById(R.id.progress_bar);
        percentView = view.findViewById(R.id.progress_percent);
        // Shows the values held so far, including any set through the setters before the views
        // existed.
        showTitle();
        showProgress();
        return view;
    }

    /**
     * Sets the progress, from 0 to 100.
     */
    public void setCurrentProgress(int progress) {
        this.progress = progress;
        showProgress();
    }

    public void setProgressTitle(String title) {
        this.title = title;
        showTitle();
    }

    private void showTitle() {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    private void showProgress() {
        // percentView is set in the same place as progressBar, so checking progressBar covers
        // both.
        if (progressBar != null) {
            progressBar.setProgress(progress);
            // For example, 45 is shown as "45%".
            percentView.setText(progress + "%");
        }
    }
}
