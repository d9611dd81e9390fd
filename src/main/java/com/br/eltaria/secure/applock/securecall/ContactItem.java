/*
 * Data holder for one contact: the name, the raw number and a whitelist flag that DatabaseHelper
 * stores, plus a selected flag the adapter uses for shading.
 */
package com.br.eltaria.secure.applock.securecall;

public class ContactItem {
    public String name;
    public String number;
    public boolean whitelisted;
    public boolean selected = false;

    /**
     * i is accepted but not stored.
     */
    protected ContactItem(String number, int i, String name, boolean whitelisted) {
        this.name = name;
        this.number = number;
        this.whitelisted = whitelisted;
    }

    public ContactItem() {
    }
}
