/*
 * Holds four constant arrays of integer attribute identifiers, grouped under the view kinds their
 * names give: buttons, frames, a lock view and a pattern view.
 */
package com.br.eltaria.secure.applock;

public final class AttrIds {
    public static final int[] buttonAttrs = new int[]{2130968986, 2130969008, 2130969398};
    public static final int[] frameAttrs = new int[]{2130969136, 2130969137};
    public static final int[] lockViewAttrs = new int[]{2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145};
    public static final int[] patternViewAttrs = new int[]{2130968576, 2130968577, 2130968578};
}
