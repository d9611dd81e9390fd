package com.br.eltaria.secure.applock.securecall;

public class ContactItem {
    public String name;
    public String number;
    public boolean whitelisted;
    public boolean selected = false;

    /**
     * i is accepted but not stored. n is the phone number.
     */
    protected ContactItem(String n, int i, String name, boolean isWL) {
        this.name = name;
        this.number = n;
        this.whitelisted = isWL;
    }

    public ContactItem() {
    }
}
