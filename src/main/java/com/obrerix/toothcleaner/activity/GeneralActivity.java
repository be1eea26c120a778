package com.obrerix.toothcleaner.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base class of MainActivity.
 */
public class GeneralActivity extends AppCompatActivity {
}
