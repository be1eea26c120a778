/*
 * An empty public class with no fields, constructors or methods.
 */
package com.obrerix.toothcleaner;

public class DataBindingTriggerClass {
}
