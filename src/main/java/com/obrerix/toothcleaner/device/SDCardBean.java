/*
 * Public-field snapshot of SD card state, filled by Device.updateSDCardState and its SD setters.
 * It is Serializable, and the fixed serialVersionUID keeps its serialized identity stable.
 */
package com.obrerix.toothcleaner.device;

import java.io.Serializable;

public class SDCardBean implements Serializable {
    private static final long serialVersionUID = 5784203319450923705L;

    public boolean healthState;//true表示卡插入，健康
    public boolean recordState;//true表示正在录像
    public int videoNumber;//视频文件个数
    public int lockedVideoNumber;//锁定视频文件个数
    public int photoNumber;//照片文件个数
    public long totalCapacity;   //总容量
    public long freeCapacity;    //可使用容量

    public SDCardBean() {}
}
