/*
 * Declares the data-binding id holder; its one id, _all, is zero.
 */
package com.valronor.einstallation;

public class BR {
  public static final int _all = 0;
}
