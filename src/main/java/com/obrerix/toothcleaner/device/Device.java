/*
 * Keeps the app-side state of one Wi-Fi camera device and forwards commands to the native
 * wifination library. start must run before other commands; hasInit makes a repeated start, or a
 * stop without a start, do nothing. Status setters update fields and post an EventBus event tagged
 * with a DeviceEvent constant. For connection, device type, work mode, SD presence and SD
 * recording the event is posted only when the value actually changes, while battery updates post
 * every time. stop and a disconnect both call reset to clear connection-derived state.
 */
package com.obrerix.toothcleaner.device;

import android.content.Context;

import androidx.annotation.IntDef;

import com.obrerix.toothcleaner.app.AppPrefs;
import com.obrerix.wifination.wifination;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.simple.eventbus.EventBus;

public class Device
{
    /**
     * Pairs start with stop, so native init and teardown each run once per cycle.
     */
    private boolean hasInit = false;

    private boolean isConnected;

    /**
     * Stays TYPE_UNDEFINE until setDeviceType; getWifiBoardInfo checks it to decide whether to
     * read device info.
     */
    private int deviceType = DeviceType.TYPE_UNDEFINE;
    private boolean isRecording = false;
    /**
     * switchWorkMode does not touch this field; it changes only through updateWorkMode.
     */
    private int workMode = DeviceWorkMode.MODE_REALTIME;

    private SDCardBean sdCardBean = new SDCardBean();
    private BatteryStateBean batteryStateBean = new BatteryStateBean();

    /**
     * reset sets this to -1, as it does firmwareVersion, to mark "not read yet".
     */
    private int ledPwm;
    private boolean ledStatus;
    private int IRStatus;

    private int frameRate;

    private int customProductType;
    private int flightControllerType;
    private int year,month,day;
    private int firmwareVersion;
    private int wifiChannel;
    private String projectNo;

    public static final  int NORMAL = 0;
    public static final int ALWAYS_UP_ROUND = 1;
    public static final int ALWAYS_UP_FULLSCREEN = 2;

    /**
     * Lint uses this source-only annotation to limit configureDisplayMode arguments to the three
     * constants above.
     */
    @IntDef({NORMAL, ALWAYS_UP_ROUND, ALWAYS_UP_FULLSCREEN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DisplayMode {}

    private int resolutionType;

    /**
     * The context argument is not stored. reset additionally sets ledPwm and firmwareVersion to
     * -1, which the field initializers do not.
     */
    public Device(Context context) {
        reset();
    }

    /**
     * The time sync is sent last, after the native layer is initialised, realtime mode is set and
     * the port reader is running.
     */
    public void start() {
        if(hasInit) return;
        hasInit = true;
        wifination.naInit("");
        wifination.na4225_SetMode((byte)DeviceWorkMode.MODE_REALTIME);              //设置4225为正常工作模式
        wifination.naStartRead20000_20001();//启动读取20000_20001端口的守护线程
        calibrateTime();
    }

    public void startVideo(){
        wifination.naSetRevBmp(true);
    }

    /**
     * reset assigns isConnected directly, so stopping does not post a connect-changed event even
     * if the device was connected.
     */
    public void stop() {
        if(!hasInit) return;
        hasInit = false;
        wifination.naStopReadUdp();//停止解析数据
        wifination.naDisConnectedTCP();//断开TCP连接
        wifination.naStop();//结束UDP
        reset();
    }

    /**
     * This leaves the battery holder, IR status, frame rate, resolution type and firmware date
     * untouched. A fresh SDCardBean is created, so a bean obtained earlier through getSdCardBean
     * no longer receives updates.
     */
    private void reset() {
        isConnected = false;
        deviceType = DeviceType.TYPE_UNDEFINE;
        isRecording = false;
        workMode = DeviceWorkMode.MODE_REALTIME;
        sdCardBean = new SDCardBean();
        ledPwm = -1;
        ledStatus = false;
        firmwareVersion = -1;
    }

    /**
     * The event fires only on an actual change, but a false value always resets, even when the
     * device is already disconnected.
     */
    public void setConnected(boolean connected) {
        if (isConnected != connected) {
            isConnected = connected;
            EventBus.getDefault().post(connected, DeviceEvent.DEVICE_STATUS_CONNECT_CHANGED);
        }
        if (!connected) {
            reset();
        }
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setFirmwareDate(int _year,int _month,int _day) {
        year = _year;
        month = _month;
        day = _day;
    }

    public void setFrameRate(int _frame) {
        frameRate = _frame;
    }

    public void setResolutionType(int resolutionType){
        this.resolutionType = resolutionType;
    }

    public int getResolutionType(){
        return resolutionType;
    }

    public void setCustomProductType(int customProductType) {
        this.customProductType = customProductType;
    }
    public void setFlightControllerType(int flightControllerType){
        this.flightControllerType = flightControllerType;
    }

    public void setWifiChannel(int wifiChannel){
        this.wifiChannel = wifiChannel;
    }

    /**
     * reset restores TYPE_UNDEFINE without posting, so listeners only hear about changes made
     * through this setter.
     */
    public void setDeviceType(int type){
        if (deviceType != type) {
            deviceType = type;
            EventBus.getDefault().post(type, DeviceEvent.DEVICE_STATUS_DEVICE_TYPE_CHANGED);
        }
    }

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Mode values other than the two constants are ignored. This only sends the command;
     * getWorkMode keeps its old value until updateWorkMode is called.
     */
    public void switchWorkMode(int mode) {
        if(mode == DeviceWorkMode.MODE_REALTIME){
            wifination.na4225_SetMode((byte)mode);							   //设置4225为切换到正常工作模式
            wifination.naStartRead20000_20001(); //启动读取20000_20001端口的守护线程

        }
        else if(mode == DeviceWorkMode.MODE_FILE){
            wifination.na4225_SetMode((byte)mode);							//设置4225为切换到文件模式
            wifination.naStartRead20000_20001(); //启动读取20000_20001端口的守护线程
        }
    }

    public int getWorkMode() {
        return workMode;
    }

    public void updateWorkMode(int workMode){
        if (this.workMode != workMode) {
            this.workMode = workMode;
            EventBus.getDefault().post(workMode, DeviceEvent.DEVICE_STATUS_WORKMODE_CHANGED);
        }
    }

    public SDCardBean getSdCardBean() {
        return sdCardBean;
    }

    /**
     * All fields are overwritten without posting any events. A later setSdExistence or
     * setSDRecordState with the same values therefore sees no change and posts nothing.
     */
    public void updateSDCardState(boolean healthState, boolean recordState, int videoNumber, int lockedVideoNumber, int photoNumber, long totalCapacity, long freeCapacity) {
        sdCardBean.healthState = healthState;
        sdCardBean.recordState = recordState;
        sdCardBean.videoNumber = videoNumber;
        sdCardBean.lockedVideoNumber = lockedVideoNumber;
        sdCardBean.photoNumber = photoNumber;
        sdCardBean.totalCapacity = totalCapacity;
        sdCardBean.freeCapacity = freeCapacity;
    }

    /**
     * SD presence shares the healthState flag with updateSDCardState.
     */
    public void setSdExistence(boolean sdExistence) {
        if (sdCardBean.healthState != sdExistence) {
            sdCardBean.healthState = sdExistence;
            EventBus.getDefault().post(sdExistence, DeviceEvent.DEVICE_STATUS_SD_EXIST);
        }
    }

    public boolean getSdExistence() {
        return sdCardBean.healthState;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setRecordState(boolean isRecording) {
        this.isRecording = isRecording;
    }

    public boolean isSDRecording() {
        return sdCardBean.recordState;
    }

    public void setSDRecordState(boolean isSDRecording) {
        if (sdCardBean.recordState != isSDRecording) {
            sdCardBean.recordState = isSDRecording;
            EventBus.getDefault().post(sdCardBean.recordState, DeviceEvent.DEVICE_STATUS_SD_RECORDING_STATUS_CHANGED);
        }
    }

    /**
     * The event is posted on every call, even when the value repeats.
     */
    public void updateBatteryDegree(int val) {
        batteryStateBean.setCurrentBatteryLevel(val);
        EventBus.getDefault().post(val, DeviceEvent.DEVICE_STATUS_BATTERY_CHANGED);
    }

    public int getRecordDestination(Context context) {
        return AppPrefs.getInstance(context).getFileSaveDestination();
    }

    public void setLedPwm(int pwm) {
        ledPwm = pwm;
    }

    public int getLedPwm() {
        return ledPwm;
    }

    public void setLedStatus(boolean status) {
        ledStatus = status;
    }

    public boolean getLedStatus() {
        return ledStatus;
    }

    public void setIRStatus(int status) {
        IRStatus = status;
    }

    public int getIRStatus() {
        return IRStatus;
    }

    public BatteryStateBean getBatteryStateBean() {
        return batteryStateBean;
    }

    public void setRotateMirror(boolean rotateMirror){
        wifination.naSetMirror(rotateMirror);
    }

    /**
     * Device info is requested only once the type is known to be TYPE_DV; while the type is
     * undefined, only the board query and the status read are sent.
     */
    public void getWifiBoardInfo() {
        byte[] bytes = Command.getWifiBoardInfo();
        wifination.naWriteport20000(bytes, bytes.length);
        wifination.na4225_ReadStatus();
        if (deviceType == DeviceType.TYPE_DV) {
            wifination.na4225_ReadDeviceInfo();
        }
    }

    public void readLedStatus(){
        wifination.naReadStatusLedDisp(); // read led status
    }

    public void configureLedStatus(boolean status){
        wifination.naSetStatusLedDisp(status); // set led status
    }

    public void readIRStatus(){
        wifination.naReadIR(); // read IR status
    }

    public void configureIRStatus(int status){
        wifination.naSetIR(status); // set IR status
    }

    public void readLedPWM(){
        wifination.naGetLedPWM(); // read led Pwm
    }

    public void configureLedPWM(int pwm){
        wifination.naSetLedPWM((byte) pwm); // set led pwm
    }

    /**
     * Nothing is sent while a recording runs, or for an unknown type. The smaller dimension goes
     * first: TYPE_1280_720 sends 720 then 1280. resolutionType defaults to 0, so before
     * setResolutionType this configures 480 by 640.
     */
    public void configureResolution(){
        if(isRecording) return;
        if(resolutionType == ResolutionType.TYPE_640_480) {
            wifination.naSetRecordWH(480, 640);
        } else if(resolutionType == ResolutionType.TYPE_1280_720){
            wifination.naSetRecordWH(720, 1280);
        } else if(resolutionType == ResolutionType.TYPE_1920_1080){
            wifination.naSetRecordWH(1080, 1920);
        }
    }

    public void snapPhoto(String name, int destination) {
        wifination.naSnapPhoto(name, destination);
    }

    public void startRecord(String name, int destination) {
        wifination.naStartRecord(name, destination);
    }

    public void setRecordAudio(boolean bRecord){
        wifination.naSetRecordAudio(bRecord);
    }

    public void stopRecordAll() {
        wifination.naStopRecord_All();
    }

    /**
     * The current-time bytes from Command are passed with their length.
     */
    public void calibrateTime() {
        byte[] bs = Command.getCurrentTime();
        wifination.na4225_SyncTime(bs, bs.length);
    }

    /**
     * Any value other than the two constants takes the default branch, which turns the sensor,
     * rotation and circle effects all off.
     */
    public void configureDisplayMode(@DisplayMode int mode) {
        if(mode == ALWAYS_UP_ROUND) { /* 始终朝上+最大中心圆按比例显示 */
            wifination.naSetSensor(true);      //设置感应器模式
            wifination.naSetEnableRotate(true);   //开启旋转功能
            wifination.naSetCircul(true);         //开启圆形效果
        } else if(mode == ALWAYS_UP_FULLSCREEN) { /* 始终朝上+全屏显示 */
            wifination.naSetSensor(true);      //设置感应器模式
            wifination.naSetEnableRotate(true);   //开启旋转功能
            wifination.naSetCircul(false);        //关闭圆形效果
        } else { /* 默认 */
            wifination.naSetSensor(false);      //关闭感应器模式
            wifination.naSetEnableRotate(false);   //关闭旋转功能
            wifination.naSetCircul(false);        //关闭圆形效果
        }
    }
}
