/*
 * Mutable holder for battery readings. In the shown Device code only the current level is ever
 * written, through updateBatteryDegree; the maximum, percentage and charge state keep their
 * default 0 until something else sets them.
 */
package com.obrerix.toothcleaner.device;

public class BatteryStateBean {
    private int currentBatteryLevel;//当前电量
    private int maxBatteryLevel;//电池最大容量
    /**
     * Stored exactly as given; nothing here derives it from the current and maximum levels.
     */
    private int quantityBatteryInPercent;//电量百分比
    private int chargeState;

    public int getCurrentBatteryLevel() {
        return currentBatteryLevel;
    }

    public void setCurrentBatteryLevel(int currentBatteryLevel) {
        this.currentBatteryLevel = currentBatteryLevel;
    }

    public int getMaxBatteryLevel() {
        return maxBatteryLevel;
    }

    public void setMaxBatteryLevel(int maxBatteryLevel) {
        this.maxBatteryLevel = maxBatteryLevel;
    }

    public int getQuantityBatteryInPercent() {
        return quantityBatteryInPercent;
    }

    public void setQuantityBatteryInPercent(int quantityBatteryInPercent) {
        this.quantityBatteryInPercent = quantityBatteryInPercent;
    }

    public int getChargeState() {
        return chargeState;
    }

    public void setChargeState(int chargeState) {
        this.chargeState = chargeState;
    }
}
