/*
 * Holds three boolean LiveData values that MainActivity and other observers share. Each is exposed
 * read-only through a getter and changed only through its setter.
 */
package com.obrerix.toothcleaner.activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MainViewModel extends ViewModel {

    /**
     * Each starts with no value, so observers are not called until a setter runs. The setters take
     * a primitive boolean, so a stored value is never null.
     */
    private MutableLiveData<Boolean> backClicked = new MutableLiveData<>();
    private MutableLiveData<Boolean> backPressed = new MutableLiveData<>();
    private MutableLiveData<Boolean> storagePermissionGranted = new MutableLiveData<>();

    public LiveData<Boolean> getBackClicked() {
        return backClicked;
    }

    public LiveData<Boolean> getBackPressed() {
        return backPressed;
    }

    public LiveData<Boolean> getStoragePermissionGranted() {
        return storagePermissionGranted;
    }

    /**
     * setValue must be called on the main thread; each observer then gets the new value.
     */
    public void setBackClicked(boolean clicked) {
        backClicked.setValue(clicked);
    }

    public void setBackPressed(boolean clicked) {
        backPressed.setValue(clicked);
    }

    public void setStoragePermissionGranted(boolean granted) {
        storagePermissionGranted.setValue(granted);
    }
}
