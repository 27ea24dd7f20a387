/*
 * Declares an empty public class that has no fields or methods.
 */
package com.valronor.einstallation;

public class DataBindingTriggerClass {
}
