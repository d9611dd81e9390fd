/*
 * Fixed ids that each binding's setVariable compares against to choose a setter; an id that a
 * binding does not know makes setVariable return false.
 */
package com.lw.internalmarkiting;

/**
 * Ids of the layout variables, as the mappers' BR lookups name them.
 */
public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int clickHandler = 2;

  public static final int promoApp = 3;

  public static final int promoCount = 4;

  public static final int showVideoAd = 5;

  public static final int startPromo = 6;
}
