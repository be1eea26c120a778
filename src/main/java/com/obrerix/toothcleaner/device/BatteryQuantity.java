package com.obrerix.toothcleaner.device;

/**
 * Battery level codes; value 3 is not defined here.
 */
public class BatteryQuantity
{
    /**
     * ready to shut down
     */
    public static final int READY_SHUT = 0;

    /**
     * normal, not full
     */
    public static final int NOMAL_1 = 1;
    public static final int NOMAL_2 = 2;

    /**
     * already charged full
     */
    public static final int ALREADY_FULL = 4;
}
