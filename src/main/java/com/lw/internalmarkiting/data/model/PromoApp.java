/*
 * Immutable record of one promoted app: its package, display name, icon address, developer name
 * and hot flag. Identity rests on the package alone, so set and list lookups treat two promos with
 * different names but one package as the same. Both click methods act through helpers that take
 * the context from AdsApp.getContext().
 */
package com.lw.internalmarkiting.data.model;

import android.net.Uri;

import com.lw.internalmarkiting.AdsApp;
import com.lw.internalmarkiting.task.AdsTask;
import com.lw.internalmarkiting.ui.Common;

/**
 * One app promoted by the promo server. Two promos are equal when they name the same package.
 */
public class PromoApp {
    private final String packageName;
    private final String name;
    private final String icon;
    private final String accountName;
    /**
     * True for the hot apps list, whose clicks are reported at a different address.
     */
    private final boolean hot;

    public PromoApp(String packageName, String name, String icon, String accountName, boolean hot) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
        this.accountName = accountName;
        this.hot = hot;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    /**
     * The icon image's address.
     */
    public String getIcon() {
        return icon;
    }

    /**
     * The developer's name in the store.
     */
    public String getAccountName() {
        return accountName;
    }

    public boolean isHot() {
        return hot;
    }

    /**
     * Reports the click to the promo server, then opens the app's store page.
     */
    public void onClick() {
        AdsTask.reportClick(this);
        Common.openStorePage(AdsApp.getContext(), packageName);
    }

    public void onAccountNameClicked() {
        // Uri.encode escapes spaces and reserved characters, so a developer name containing a
        // space is passed with %20 in its place.
        Common.moreApps(AdsApp.getContext(), Uri.encode(accountName));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PromoApp)) return false;
        // packageName must not be null, since equals and hashCode dereference it.
        return packageName.equals(((PromoApp) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    @Override
    public String toString() {
        return name + " (" + packageName + ")";
    }
}
