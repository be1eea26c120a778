/*
 * Base fragment that is registered with EventBus while started and routes main-thread messages to
 * an overridable handler. requestPermissionGroup checks permissions through AndPermission; when
 * already granted, or granted after a request, onStoragePermissionGranted posts
 * MSG_STORAGE_PERMISSION_GRANTED, and its handling creates the app's file directories. When
 * denied, a dialog offers the app settings page or calls onStoragePermissionDenied. Subclasses
 * extend behaviour by overriding _handleMessage, the grant and deny hooks and onClick.
 */
package com.obrerix.toothcleaner.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.app.AppConfigs;
import com.obrerix.toothcleaner.app.AppConstants;
import com.obrerix.toothcleaner.widget.YesNoDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import org.simple.eventbus.EventBus;

public class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Bound to the main looper, so messages are handled on the UI thread whichever thread sends
     * them.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            _handleMessage(message);
        }
    };

    /**
     * Subclasses that override this must call super to keep directory creation on a grant.
     */
    protected void _handleMessage(Message message) {
        switch (message.what) {
            // Sent by onStoragePermissionGranted.
            case AppConstants.MSG_STORAGE_PERMISSION_GRANTED: // 权限已获取
                AppConfigs.createFileDirectory();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so events posted while stopped are not delivered
        // to this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty default for subclasses to override.
     */
    @Override
    public void onClick(View v) {

    }

    // 请求权限组
    public void requestPermissionGroup(
            final Context context,
            final View rootView,
            final int requestCode,
            final String[]... permissionGroup
    ) {
        // 判断权限是否获取
        if (!AndPermission.hasPermissions(context, permissionGroup)) {
            // A request is made only when some permission in the groups is missing; otherwise the
            // grant path runs at once.
            AndPermission.with(context)
                    .runtime()
                    .permission(permissionGroup)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // 双重判断确保权限已获取到
                            if (AndPermission.hasPermissions(context, permissionGroup)) {
                                onStoragePermissionGranted(context, rootView, permissionGroup);
                            }
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // A short delay gives the system time to settle the permission state;
                            // if the check then passes, or the fragment has left its activity, no
                            // dialog is shown. The dialog is shown on the main thread.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (AndPermission.hasPermissions(context, permissionGroup) || !isAdded()) {
                                        return;
                                    }
                                    // The dialog's texts come from resources of the passed
                                    // context, and it is attached to the host activity's fragment
                                    // manager.
                                    YesNoDialog.newInstance(
                                            context,
                                            context.getResources().getString(R.string.title_permission_denied),
                                            context.getResources().getString(R.string.msg_permission_denied),
                                            context.getResources().getString(R.string.confirm),
                                            context.getResources().getString(R.string.cancel),
                                            new YesNoDialog.Listener() {
                                                // The request code passed to requestPermissionGroup
                                                // is handed on to the settings page launch.
                                                @Override
                                                public void onYes() {
                                                    // 前往程序设置页面
                                                    AndPermission.with(context)
                                                            .runtime()
                                                            .setting()
                                                            .start(requestCode);
                                                }

                                                @Override
                                                public void onNo() {
                                                    // Declining the dialog is the only path in the shown
                                                    // code that calls onStoragePermissionDenied.
                                                    onStoragePermissionDenied();
                                                }
                                            }
                                    ).show(requireActivity().getSupportFragmentManager(), "Denied Permission Request");
                                }
                            }, 200);

                        }
                    })
                    .start();
        } else {
            // Already granted takes the same path as a fresh grant.
            onStoragePermissionGranted(context, rootView, permissionGroup);
        }
    }

    /**
     * Empty hook; subclasses override it to react to a declined permission dialog.
     */
    public void onStoragePermissionDenied() {

    }

    public void onStoragePermissionGranted(final Context context, View rootView, final String[]... permissionGroup) {
        // Guard so a subclass that clears handler does not trigger a null dereference.
        if (null == handler) {
            return;
        }
        // Posting rather than calling directly defers directory creation to the main thread's
        // message queue.
        handler.sendEmptyMessage(AppConstants.MSG_STORAGE_PERMISSION_GRANTED);
    }
}
