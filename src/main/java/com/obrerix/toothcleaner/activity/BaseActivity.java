package com.obrerix.toothcleaner.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base class of the file screens: gives them a handler whose messages go to _handleMessage.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Bound to the main looper, so _handleMessage always runs on the UI thread, even when messages
     * are sent from other threads.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            _handleMessage(message);
        }
    };

    /**
     * Does nothing by default; a subclass overrides it to act on the messages it posts to handler,
     * which otherwise are silently dropped.
     */
    protected void _handleMessage(Message message) {
    }
}
