/*
 * The two list layouts; the activity uses each one's ordinal as the switcher icon's level.
 */
package com.obrerix.toothcleaner.ui.file;

public enum LayoutState {LIST, GRID}
