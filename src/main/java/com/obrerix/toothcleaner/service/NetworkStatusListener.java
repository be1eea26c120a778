/*
 * Callback through which a network receiver reports connection state.
 */
package com.obrerix.toothcleaner.service;

/**
 *@category 网络状态监听器
 */
public interface NetworkStatusListener {
    void connectToDevice(boolean isConnected);
}
