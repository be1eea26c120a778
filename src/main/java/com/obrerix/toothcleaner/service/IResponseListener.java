/*
 * Callback that delivers a result tagged by an int type with an untyped payload.
 */
package com.obrerix.toothcleaner.service;

public interface IResponseListener {
    void onResult(int paramType, Object data);
}
