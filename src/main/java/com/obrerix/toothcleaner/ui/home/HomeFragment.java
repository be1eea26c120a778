/*
 * Drives the live camera screen. Frames and device events from the native library arrive as
 * EventBus subscriber calls; frames are drawn onto the image view and re-arm the frame timeout and
 * disconnect prompt on the inherited handler. Button clicks go through onClick, which checks
 * connection, display state and storage permission before asking Device to snap, record, toggle
 * the LED or rotate. Recording time is shown by a self-reposting runnable on a separate handler.
 * onResume starts the device and schedules the first prompt, and onPause clears both handlers and
 * drops the prompt dialog.
 */
package com.obrerix.toothcleaner.ui.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.activity.MainViewModel;
import com.obrerix.toothcleaner.app.AppApplication;
import com.obrerix.toothcleaner.app.AppConfigs;
import com.obrerix.toothcleaner.app.AppConstants;
import com.obrerix.toothcleaner.app.AppPrefs;
import com.obrerix.toothcleaner.databinding.FragmentHomeBinding;
import com.obrerix.toothcleaner.device.Device;
import com.obrerix.toothcleaner.ui.BaseFragment;
import com.obrerix.toothcleaner.utils.DoubleClickUtil;
import com.obrerix.toothcleaner.utils.SoundManager;
import com.obrerix.toothcleaner.utils.Storage;
import com.obrerix.toothcleaner.widget.AlertDialog;
import com.obrerix.wifination.wifination;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.simple.eventbus.Subscriber;

/**
 * Live camera screen. A frame arriving re-arms a 3 s timer (MSG_RECEIVE_BMP_TIMEOUT); if frames
 * stop, recording is stopped, and 5 s later (MSG_DEVICE_DISCONNECT_NOTICE) the Wi-Fi prompt
 * appears.
 */
public class HomeFragment extends BaseFragment{
    public static final String TAG="HomeFragment";
    private HomeViewModel homeViewModel;
    private boolean displayVideo = true;
    private AppApplication appApplication;
    private FragmentActivity fragmentActivity;
    private FragmentHomeBinding binding;
    private SoundManager soundManager;
    private Device device;
    private AppPrefs appPrefs;
    private boolean isFirst = true;
    private MainViewModel mainViewModel;
    /**
     * Zoom factor sent to the native library, changed in steps of 0.2 by hardware keys and clamped
     * to the range 1 to 2.
     */
    private float scal = 1;
    private Handler RecHandler = new Handler();
    /**
     * Converts the native record time from milliseconds to mm:ss, for example 125000 ms gives n =
     * 125 and "02:05". The indicator is visible on even seconds and hidden on odd ones, and the
     * record button level flips with it. The runnable reposts itself every 400 ms, so it runs
     * until F_DispRecordTime(false), another F_DispRecordTime(true) or onPause removes it.
     */
    private Runnable RecTimeRunnable = new Runnable() {
        @Override
        public void run() {
            int n = wifination.naGetRecordTime() / 1000;
            int Min = n / 60;
            int Sec = n % 60;
            String sTime = String.format("%02d:%02d", Min, Sec);
            binding.recordTime.setText(sTime);
            binding.recordIndicator.setVisibility((n%2 == 0 ? View.VISIBLE : View.INVISIBLE) );
            binding.btnRecord.setImageLevel(n%2 ==0 ? 0 : 1);
            RecHandler.postDelayed(this,400);
        }
    };
    private int detectConnectTimer = 3;
    private boolean receiveBMP = false;

    @Override
    protected void _handleMessage(Message msg) {
        super._handleMessage(msg);
        switch (msg.what) {
            case AppConstants.MSG_STORAGE_PERMISSION_GRANTED:
                mainViewModel.setStoragePermissionGranted(true);
                break;
            case AppConstants.MSG_RECEIVE_BMP_TIMEOUT:
                // Timeouts that fire while paused or after the view is gone are ignored, because
                // the steps below touch binding.
                if(!isResumed() || binding==null)return;
                stopPossibleRecord();
                if(!isResumed() || binding==null)return;
                // Frames stopped for 3 s, so the Wi-Fi prompt is queued 5 s later; a frame
                // arriving first cancels it.
                handler.sendEmptyMessageDelayed(AppConstants.MSG_DEVICE_DISCONNECT_NOTICE, 5000);
                break;
            case AppConstants.MSG_HIDE_ICON:
                hideIcon();
                break;
            case AppConstants.MSG_DEVICE_DISCONNECT_NOTICE:
                if(!isResumed() || binding==null)return;
                // A prompt that is already showing is not replaced.
                if(disconnectNoticeDialog!=null && disconnectNoticeDialog.isResumed())return;
                startDisconnectNotice();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        mainViewModel=new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        initData();
        initListener();
        // In landscape the screen starts with its buttons hidden; a tap on the image brings them
        // back.
        if(fragmentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            hideIcon();
        }
        return view;
    }

    private void initData() {
        fragmentActivity = requireActivity();
        appApplication = (AppApplication) fragmentActivity.getApplication();
        device = appApplication.getDevice();
        soundManager = appApplication.getSoundManager();
        appPrefs = AppPrefs.getInstance(fragmentActivity.getApplicationContext());
        // Applies the saved rotate/mirror choice to the device before video starts in onResume.
        device.setRotateMirror(appPrefs.getRotateMirror());
        binding.surfaceView.setImageResource(R.drawable.ic_background);
    }

    private void initListener() {
        binding.btnBack.setOnClickListener(v->{
            mainViewModel.setBackClicked(true);
        });
        binding.btnRotateMirror.setOnClickListener(this);
        binding.btnGallery.setOnClickListener(this);
        binding.btnLed.setOnClickListener(this);
        // Dims the button while it is pressed and clears the filter on release; returning false
        // lets the click listener still fire.
        binding.btnTakePhoto.setOnTouchListener((v,e) -> {
            if(e.getAction() == MotionEvent.ACTION_DOWN){
                binding.btnTakePhoto.setColorFilter(fragmentActivity.getColor(R.color.color_normal), PorterDuff.Mode.DST_OUT);
            }else if(e.getAction() == MotionEvent.ACTION_UP){
                binding.btnTakePhoto.setColorFilter(0);
            }
            return false;
        });
        binding.btnTakePhoto.setOnClickListener(this);
        binding.btnRecord.setOnTouchListener((v,e) -> {
            if(e.getAction() == MotionEvent.ACTION_DOWN){
                binding.btnRecord.setColorFilter(fragmentActivity.getColor(R.color.color_normal), PorterDuff.Mode.DST_OUT);
            }else if(e.getAction() == MotionEvent.ACTION_UP){
                binding.btnRecord.setColorFilter(0);
            }
            return false;
        });
        binding.btnRecord.setOnClickListener(this);

        // Only in landscape, a tap toggles each of the five buttons. When they become visible, a
        // hide message is queued for 5 s later, replacing any earlier one.
        binding.surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fragmentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.btnRotateMirror.setVisibility(binding.btnRotateMirror.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    binding.btnRecord.setVisibility(binding.btnRecord.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    binding.btnGallery.setVisibility(binding.btnGallery.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    binding.btnTakePhoto.setVisibility(binding.btnTakePhoto.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    binding.btnLed.setVisibility(binding.btnLed.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    handler.removeMessages(AppConstants.MSG_HIDE_ICON);
                    if(binding.btnRecord.getVisibility() == View.VISIBLE){
                        handler.sendEmptyMessageDelayed(AppConstants.MSG_HIDE_ICON, 5000);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the device and its video stream and configures the native library's rotation,
        // sensor and shape options each time the screen resumes.
        device.start();
        device.startVideo();
        wifination.naSetEnableRotate(true);
        wifination.naSetSensor(true);
        wifination.naSetCircul(true);
        wifination.naSetsquare(true);
        wifination.naSetCameraDataRota(270);
        wifination.naSetGsensorType(2);
        device.readLedPWM();
        // Restores the running timer if a recording was still in progress when the screen came
        // back.
        F_DispRecordTime(device.isRecording());
        // Queues a prompt 5 s out; the first frame received removes it. On the first entry without
        // a connection a second one is queued at 500 ms, and both use the same message code, so
        // startDisconnectNotice clears whichever is still pending.
        handler.sendEmptyMessageDelayed(AppConstants.MSG_DEVICE_DISCONNECT_NOTICE, 5000);
        if(isFirst && !device.isConnected()) {  // 第一次进入主页面
            isFirst = false;
            handler.sendEmptyMessageDelayed(AppConstants.MSG_DEVICE_DISCONNECT_NOTICE, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the handler with null drops every pending message and runnable, including the
        // frame timeout, the icon hiding, the disconnect notice and the prompt runnable.
        handler.removeCallbacksAndMessages(null);
        RecHandler.removeCallbacks(RecTimeRunnable);
        // Only a resumed dialog is dismissed, but the field is cleared either way so the next
        // prompt builds a new one.
        if(disconnectNoticeDialog!=null && disconnectNoticeDialog.isResumed()){
            disconnectNoticeDialog.dismiss();

        }
        disconnectNoticeDialog=null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // Resetting this brings back the quick 500 ms prompt the next time the view is created.
        isFirst = true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A showing prompt is dismissed on rotation; in landscape the buttons are hidden again.
        if(disconnectNoticeDialog!=null && disconnectNoticeDialog.isResumed()){
            disconnectNoticeDialog.dismiss();
        }
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            hideIcon();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Repeated clicks that DoubleClickUtil judges too fast with a 700 ms window are dropped
        // before any action.
        if(DoubleClickUtil.isFastDoubleClick(v,700)) return;
        int id = v.getId();
        if (id == R.id.btnRotateMirror) {
            // Rotate, LED, photo and record all need a connected device and the live display on;
            // otherwise a Wi-Fi snackbar is shown.
            if(!device.isConnected() || !displayVideo){
                Snackbar.make(v, R.string.msg_connect_wifi, Snackbar.LENGTH_SHORT).show();
                return;
            }
            // Flips the stored value and applies it to the device, so the choice survives to the
            // next initData.
            boolean rotateMirror = appPrefs.getRotateMirror();
            device.setRotateMirror(!rotateMirror);
            appPrefs.setRotateMirror(!rotateMirror);

        } else if (id == R.id.btnGallery) {
            // Toggles the live display; turning it off shows the placeholder and stops a running
            // recording. Frames still arrive afterwards but are not drawn.
            if(displayVideo) {
                displayVideo = false;
                binding.surfaceView.setImageResource(R.drawable.ic_background);
                if(device.isRecording()){
                    device.stopRecordAll();
                }
            }else{
                displayVideo = true;
            }
        } else if (id == R.id.btnLed) {
            if (!device.isConnected() || !displayVideo) {
                Snackbar.make(v, R.string.msg_connect_wifi, Snackbar.LENGTH_SHORT).show();
                return;
            }
            // Turns the LED fully on or off by the current PWM: 30 gives 100, 80 gives 0.
            device.configureLedPWM(device.getLedPwm() < 50 ? 100 : 0);

        } else if (id == R.id.btnTakePhoto) {
            // When permission is missing a request is made and this tap does nothing; the user has
            // to tap again after granting.
            if(!storagePermissionGranted())return;

            if (!device.isConnected() || !displayVideo) {
                Snackbar.make(v, R.string.msg_connect_wifi, Snackbar.LENGTH_SHORT).show();
                return;
            }
            soundManager.play(R.raw.photo_m);
            device.configureResolution();
            // The second argument is false for a photo here and true for a recording below.
            String filename = AppConfigs.getFileNameFromDate(fragmentActivity, false);
            device.snapPhoto(filename, device.getRecordDestination(appApplication));

        } else if (id == R.id.btnRecord) {
            if (!storagePermissionGranted()) return;
            if (!device.isConnected() || !displayVideo) {
                Snackbar.make(v, R.string.msg_connect_wifi, Snackbar.LENGTH_SHORT).show();
                return;
            }
            soundManager.play(R.raw.button46);
            if(device.isRecording()){
                device.stopRecordAll();
            }else{
                long availableSize = Storage.getAvailableSize(appApplication);
                // Refuses to start when the reported free size is from 0 to 99; a negative size
                // does not block recording.
                if ((0 <= availableSize) && (availableSize < 100)) {
                    Toast toast= Toast.makeText(fragmentActivity, R.string.no_space, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    return;
                }
                device.configureResolution();
                String filename = AppConfigs.getFileNameFromDate(fragmentActivity, true);
                device.startRecord(filename, device.getRecordDestination(appApplication));
            }
        }
    }

    /**
     * Returns whether the storage group is granted. When it is, each check also posts a message
     * that sets the shared permission flag; when it isn't, a request is started and false comes
     * back.
     */
    private boolean storagePermissionGranted() {
        if (AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
            handler.sendEmptyMessage(AppConstants.MSG_STORAGE_PERMISSION_GRANTED);
            return true;
        } else {
            requestPermissionGroup(fragmentActivity, null, AppConstants.REQUEST_STORAGE_PERMISSION, new String[][]{Permission.Group.STORAGE});
            return false;
        }
    }

    /**
     * The prompt currently shown, or null; it is set by disconnectNoticeRunnable and cleared in
     * onPause.
     */
    private AlertDialog disconnectNoticeDialog;
    /**
     * Shows the prompt by posting the runnable rather than building the dialog inline.
     */
    private void startDisconnectNotice() {
        // Clears any queued notice and any pending prompt post, so at most one prompt runnable is
        // waiting.
        if(null != handler) {
            handler.removeMessages(AppConstants.MSG_DEVICE_DISCONNECT_NOTICE);
            handler.removeCallbacks(disconnectNoticeRunnable);
            handler.post(disconnectNoticeRunnable);
        }
    }
    /**
     * Dismisses a prompt that is still showing and builds a new one. Confirm opens the system
     * Wi-Fi settings; cancel queues another prompt 5 s later, so the prompt repeats until frames
     * arrive or the screen pauses.
     */
    private final Runnable disconnectNoticeRunnable = new Runnable() {
        @Override
        public void run() {
            if(disconnectNoticeDialog!=null && disconnectNoticeDialog.isResumed()){
                disconnectNoticeDialog.dismiss();
                disconnectNoticeDialog=null;
            }
            disconnectNoticeDialog = AlertDialog.newInstance(fragmentActivity, null,
                    fragmentActivity.getResources().getString(R.string.msg_connect_wifi),
                    fragmentActivity.getResources().getString(R.string.confirm),
                    fragmentActivity.getResources().getString(R.string.cancel),
                    new AlertDialog.Listener() {
                        @Override
                        public void onYes() {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }

                        @Override
                        public void onNo() {
                            if (null != handler) {
                                handler.sendEmptyMessageDelayed(AppConstants.MSG_DEVICE_DISCONNECT_NOTICE, 5000);
                            }
                        }
                    });
            disconnectNoticeDialog.show(fragmentActivity.getSupportFragmentManager(), "Disconnect_Notice_Dialog");
        }
    };

    private void hideIcon() {
        // Cancels a pending auto-hide so it cannot run after the buttons are hidden here.
        handler.removeMessages(AppConstants.MSG_HIDE_ICON);
        binding.btnRotateMirror.setVisibility(View.GONE);
        binding.btnRecord.setVisibility(View.GONE);
        binding.btnGallery.setVisibility(View.GONE);
        binding.btnTakePhoto.setVisibility(View.GONE);
        binding.btnLed.setVisibility(View.GONE);
    }

    /**
     * 停止可能存在的录制
     */
    private void stopPossibleRecord() {

        // Stops the recording and clears the device's record state so later clicks start a new
        // recording.
        if (device.isRecording()) {
            device.stopRecordAll();
            device.setRecordState(false);
        }
        // Resets the record display and shows the placeholder, because no frames are arriving once
        // the frame timeout has fired.
        binding.recordIndicator.setImageLevel(1);
        F_DispRecordTime(false);
        binding.surfaceView.setImageResource(R.drawable.ic_background);
    }

    private void F_DispRecordTime(boolean bDisp) {
        // true shows the time zone and restarts the ticking runnable; removing everything first
        // leaves only one reposting chain. false stops it and resets the text to 00:00.
        if (bDisp) {
            binding.recordTimeZone.setVisibility(View.VISIBLE);              //显示
            if (RecHandler != null) {
                RecHandler.removeCallbacksAndMessages(null);
                RecHandler.post(RecTimeRunnable);
            }
        } else {
            if (RecHandler != null) {
                RecHandler.removeCallbacksAndMessages(null);
            }
            binding.recordTimeZone.setVisibility(View.INVISIBLE);
            binding.recordTime.setText("00:00");
        }
    }

    /**
     * Saves a finished photo or video to the system gallery, with bPhoto passed through unchanged;
     * the returned Uri is not read here.
     */
    public void F_Save2ToGallery(final String fileName,final boolean bPhoto){      //保存到相册
        // A new single-thread executor is created for each save; the gallery write runs off the
        // main thread, and the executor's thread ends once it is done.
        ExecutorService single = Executors.newSingleThreadExecutor();
        single.submit(new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                return AppApplication.F_Save2ToGallery(fileName,bPhoto);       //在此保存到系统图库
            }
        });
        single.shutdown();
    }

    @Subscriber(tag = "Device_Status_device_type_changed")
    private void deviceStatusDeviceTypeChanged(final int deviceType) {
        // A change of device type triggers a fresh read of the LED PWM, which comes back through
        // OnGetPwmData.
        device.readLedPWM();
    }

    @Subscriber(tag = "Device_Status_Battery_changed")
    private void deviceStatusBatteryChanged(int degree) {
        // The reported battery value is used directly as the icon's image level.
        binding.battery.setImageLevel(degree);
    }


    @Subscriber(tag = "GP4225_GetDeviceInfo")
    private void GP4225_GetDeviceInfo(byte[] data){
        if(data==null)return;
        int n = 0;
        int n0,n1,n2,n3;

        n0 = data[52] &0xFF;
        n1 = data[53] &0xFF;
        n2 = data[54] &0xFF;
        n3 = data[55] &0xFF;
        n = (n3<<24)|(n2<<16)|(n1<<8)|n0;

        boolean bIR     = ((n & 0x08) !=0);
        boolean bLed    = ((n & 0x10) !=0);

        if(bIR) device.readIRStatus();
        if(bLed) device.readLedStatus();
    }
    
    @Subscriber(tag = "GP4225_GetLed_Status")
    private void GP4225_GetLed_Status(int nLedStaus){
        // Any non-zero status counts as LED on.
        device.setLedStatus(nLedStaus !=0);
    }

    @Subscriber(tag = "GP4225_GetIR_Status")
    private void GP4225_GetIR_Status(int nIR_Status){
        device.setIRStatus(nIR_Status);
    }

    @Subscriber(tag = "SavePhotoOK")
    private void SavePhotoOK(String typeAndFileName){
        if(typeAndFileName.length()<5)return;
        String type = typeAndFileName.substring(0,2);
        String fileName = typeAndFileName.substring(2);
        Log.d(TAG, "SavePhotoOK: " + fileName);
        F_Save2ToGallery(fileName,Integer.parseInt(type)==0);
    }



    @Subscriber(tag = "SDStatus_Changed")
    private void SDStatus_Changed(int nStatus){   // SD卡可以录像
        Log.d("Status",""+nStatus);
        if((nStatus&0x2)!=0){

            if(!device.isRecording()){
                device.setRecordState(true);
                binding.btnRecord.setImageLevel(0);
                F_DispRecordTime(true);
            }

        }else{
            if(device.isRecording()){
                device.setRecordState(false);
                binding.btnRecord.setImageLevel(0);
                if(!device.isSDRecording()){
                    F_DispRecordTime(false);
                }
            }
        }
    }

    @Subscriber(tag = "OnGetGP_Status")
    private void getkey(int Status){
        byte bKey = (byte)Status;
        switch (bKey){
            case 1:
                //拍照
                binding.btnTakePhoto.performClick();
                break;
            case 4:
                //放大
                scal += 0.2f;
                if (scal < 1) scal = 1;
                if (scal > 2) scal = 2;
                wifination.naSetScal(scal);
                break;
            case 5:
                //缩小
                scal -= 0.2f;
                if (scal < 1) scal = 1;
                if (scal > 2) scal = 2;
                wifination.naSetScal(scal);
                break;
        }
    }

    @Subscriber(tag = "ReviceBMP")
    private void ReviceBMP_from(Bitmap bitmap){

            if(binding == null)return;
            if (displayVideo) {
                binding.surfaceView.setImageBitmap(bitmap);
            }
        if(null != handler) {
            // A frame means the connection is back, so a showing prompt is dismissed.
            if(disconnectNoticeDialog!=null && disconnectNoticeDialog.isResumed()){
                disconnectNoticeDialog.dismiss();
            }
                // Each frame cancels any pending prompt and restarts the 3 s loss timer.
                handler.removeMessages(AppConstants.MSG_DEVICE_DISCONNECT_NOTICE);
                handler.removeCallbacks(disconnectNoticeRunnable);
            handler.removeMessages(AppConstants.MSG_RECEIVE_BMP_TIMEOUT);
            handler.sendEmptyMessageDelayed(AppConstants.MSG_RECEIVE_BMP_TIMEOUT, 3000);
        }
        receiveBMP = true;
    }

    @Subscriber(tag = "OnGetPwmData")
    private void OnGetPwmData(int pwm){
        // Stores the PWM for the LED toggle; the icon uses the same 50 threshold as onClick, so
        // below 50 shows off and 50 or more shows on.
        device.setLedPwm(pwm);
        if(binding!=null)
            binding.btnLed.setImageLevel(pwm < 50 ? 0 : 1);
    }

    @Subscriber(tag = "GP4225_GetStatus")
    private void GP4225_GetStatus(String str){
    }

    @Subscriber(tag = "GetWifiInfoData")
    private void GetWifiInfoData(byte[] data){


    }

    @Subscriber(tag = "GetDataFromWifi")
    private void GetDataFromWifi(byte[] data){
        // Only the payload length is logged; the data is not used otherwise.
        Log.d(TAG, "GetDataFromWifi: " + data.length);


    }
}
