/*
 * Integer codes for the four file kinds, separating locked from unlocked videos and photos.
 */
package com.obrerix.toothcleaner.device;

public class FileType {
    public static final int VIDEO = 1;//视频
    public static final int LOCKED_VIDEO = 2;//已锁定视频
    public static final int PHOTO = 3;//照片
    public static final int LOCKED_PHOTO = 4;//已锁定照片
}
