package com.obrerix.toothcleaner.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * View model of the home screen; it holds no state.
 */
public class HomeViewModel extends ViewModel {
}
