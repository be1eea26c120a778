/*
 * Codes that Device.configureResolution maps to a recording width and height.
 */
package com.obrerix.toothcleaner.device;

public class ResolutionType {
    public static final int TYPE_640_480 = 0;
    public static final int TYPE_1280_720 = 1;
    public static final int TYPE_1920_1080 = 2;
}
