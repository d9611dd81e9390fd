/*
 * Callback through which a row tap reports the AppInfo whose lock state just changed, together
 * with its adapter position.
 */
package com.br.eltaria.secure.applock.applist.listener;

import com.br.eltaria.secure.applock.prefs.AppInfo;

public interface AppCheckListener {
    void onAppChecked(AppInfo appInfo, int position);
}
