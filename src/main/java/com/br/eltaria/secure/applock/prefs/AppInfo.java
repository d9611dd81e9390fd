/*
 * Plain mutable record for one launchable app: its display label, package name, icon and whether
 * it is marked locked.
 */
package com.br.eltaria.secure.applock.prefs;

import android.graphics.drawable.Drawable;

public class AppInfo {
    public String label;
    public String packageName;
    public boolean locked;
    public Drawable icon;

}
