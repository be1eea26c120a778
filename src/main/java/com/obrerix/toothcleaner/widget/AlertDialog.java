package com.obrerix.toothcleaner.widget;

import android.content.Context;

/**
 * The same yes/no dialog as YesNoDialog, under its own type for the home screen's notices.
 */
public class AlertDialog extends YesNoDialog {

    /**
     * Receives the button the user pressed.
     */
    public interface Listener extends YesNoDialog.Listener {
    }

    /**
     * A title of null gives a dialog without a title.
     */
    public static AlertDialog newInstance(Context context, String title, String message,
                                          String yesText, String noText, Listener listener) {
        // Created as this subclass, so a recreated fragment is again an AlertDialog; the arguments
        // are filled by YesNoDialog's setUp.
        AlertDialog dialog = new AlertDialog();
        setUp(dialog, title, message, yesText, noText, listener);
        return dialog;
    }
}
