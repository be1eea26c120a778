package com.obrerix.toothcleaner.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog with an optional title, a message and a yes and a no button, each reported to the
 * listener.
 */
public class YesNoDialog extends DialogFragment {
    /**
     * These keys are shared with subclasses through setUp, so a subclass's dialog reads the same
     * arguments.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_YES_TEXT = "yes_text";
    private static final String ARG_NO_TEXT = "no_text";

    /**
     * Receives the button the user pressed.
     */
    public interface Listener {
        void onYes();

        void onNo();
    }

    /**
     * Kept in a field, not in the arguments, so it is not restored when the dialog is recreated.
     */
    private Listener listener;

    /**
     * A title of null gives a dialog without a title.
     */
    public static YesNoDialog newInstance(Context context, String title, String message,
                                          String yesText, String noText, Listener listener) {
        YesNoDialog dialog = new YesNoDialog();
        setUp(dialog, title, message, yesText, noText, listener);
        return dialog;
    }

    /**
     * Puts the texts into the dialog's arguments and sets its listener; shared by the newInstance
     * methods of this class and its subclasses.
     */
    protected static void setUp(YesNoDialog dialog, String title, String message,
                                String yesText, String noText, Listener listener) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_YES_TEXT, yesText);
        args.putString(ARG_NO_TEXT, noText);
        // setUp is called only on a fresh instance, before the dialog is shown.
        dialog.setArguments(args);
        dialog.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Throws IllegalStateException when the dialog was made without setUp, because then it has
        // no arguments.
        Bundle args = requireArguments();
        androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(requireContext());
        String title = args.getString(ARG_TITLE);
        // A title set to null is skipped, so the dialog has no title at all, not an empty one.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(args.getString(ARG_MESSAGE));
        // Both buttons also close the dialog. Closing it with back or an outside touch calls
        // neither listener method.
        builder.setPositiveButton(args.getString(ARG_YES_TEXT),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onYes();
                    }
                });
        builder.setNegativeButton(args.getString(ARG_NO_TEXT),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNo();
                    }
                });
        return builder.create();
    }
}
