/*
 * Keeps contacts in the SQLite table PEOPLE, each row holding the raw number, a name, a normalized
 * altNumber and a Whitelist flag stored as the text true or false. Inserts and lookups by number
 * apply the same normalization: parse with libphonenumber, keep the text after the Number: label,
 * drop spaces, so differently formatted inputs for one number can match on altNumber. Each query
 * method opens the database into the shared field and closes it in a finally block, returning
 * plain values or JSON rather than open cursors.
 */
package com.br.eltaria.secure.applock.securecall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Reassigned by each method on entry; it is only valid between that open and the close in the
     * same method's finally block.
     */
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        // Database file FILTER at schema version 1; raising the version runs onUpgrade, which
        // drops all stored rows.
        super(context, "FILTER", null, 1);
    }

    public Boolean containsNumber(String number) {

        String phnumber = number;
        this.database = getReadableDatabase();
        Cursor cursor = null;
        try {

            try {
                PhoneNumberUtil util = PhoneNumberUtil.getInstance();
                // The default region comes from calling code 92, so numbers without a leading +
                // are read as national numbers of that region.
                Object parsedNum = util.parse(number, util.getRegionCodeForCountryCode(92));

                // Keep only the text after "Number: " in the parsed number's string form
                phnumber = String.valueOf(parsedNum);
                // Keeps the text from the first Number: label onward, so a string form ending in
                // National Number: 3001234567 leaves 3001234567 once the label is removed. If no
                // label is found, substring(-1) throws, the outer catch logs it and false is
                // returned.
                phnumber = phnumber.substring(phnumber.indexOf("Number:"), phnumber.length());
                phnumber = phnumber.replace("Number: ", "");

            } catch (NumberParseException e) {
                e.printStackTrace();
            }
            // On a parse failure the raw input is used instead, so 0300 123 4567 becomes
            // 03001234567 here.
            String alternateNumber = phnumber.replace(" ", "");

            String query = "altNumber = ?";
            String selectMatchedQuery[] = {alternateNumber};

            cursor = this.database.query("PEOPLE", null, query, selectMatchedQuery, null, null, null);

            return cursor.getCount() > 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) cursor.close();
            this.database.close();
        }
        return false;
    }

    public Boolean isWhitelisted(String number) {
        timber.log.Timber.d("Number : %s", number);
        // Null returns false before the database is opened.
        if (number == null) {
            return false;
        }
        String phnumber = number;
        this.database = getReadableDatabase();
        Cursor cursor = null;
        try {

            try {
                PhoneNumberUtil util = PhoneNumberUtil.getInstance();
                String regionCode = util.getRegionCodeForCountryCode(92);
                Object parsedNum = util.parse(number, regionCode);
                phnumber = String.valueOf(parsedNum);
                phnumber = phnumber.substring(phnumber.indexOf("Number:"));
                phnumber = phnumber.replace("Number: ", "");
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
            String alternateNumber = phnumber.replace(" ", "");

            cursor = this.database.query("PEOPLE", null, "altNumber = ?", new String[]{alternateNumber}, null, null, null);

            // Column 4 is Whitelist because the query selects all columns in the order onCreate
            // defines. Only the text true, in any case, parses as true; with duplicates the first
            // row decides, and with no match reading the empty cursor throws, the catch logs it
            // and false is returned.
            cursor.moveToFirst();
            return Boolean.parseBoolean(cursor.getString(4));

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) cursor.close();
            this.database.close();
        }
        return false;
    }

    public void removeContact(ContactItem contact) {
        this.database = getReadableDatabase();
        try {
            // Matches the raw NUMBER column, not altNumber, so the contact's number must equal the
            // stored text exactly; every row with that text is deleted.
            this.database.delete("PEOPLE", "NUMBER = ?", new String[]{contact.number});
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            this.database.close();
        }
    }

    /**
     * Returns every PEOPLE row as a JSON object whose id, Ph_number, name and isWhiteList come
     * from columns 0, 1, 2 and 4; altNumber is not exported, and an empty table yields an empty
     * array.
     */
    public JSONArray getAllContacts() {
        Cursor cursor = null;
        JSONArray peopleList = new JSONArray();
        try {
            this.database = getReadableDatabase();
            cursor = this.database.query("PEOPLE", null, null, null, null, null, null);
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToNext();
                    JSONObject obj = new JSONObject();
                    obj.put("id", cursor.getString(0));
                    obj.put("Ph_number", cursor.getString(1));
                    obj.put("name", cursor.getString(2));
                    obj.put("isWhiteList", cursor.getString(4));
                    peopleList.put(obj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) cursor.close();
            this.database.close();
        }
        return peopleList;
    }

    /**
     * Counts rows whose Whitelist text parses as true when isWhitelisted is set, otherwise rows
     * whose text does not, so a null value counts as not whitelisted. Errors are swallowed and the
     * count reached so far is returned.
     */
    public int countByWhitelist(boolean isWhitelisted) {
        int count = 0;
        this.database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = this.database.query("PEOPLE", null, null, null, null, null, null);
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToNext();
                    if (isWhitelisted ? Boolean.parseBoolean(cursor.getString(4)) :  !Boolean.parseBoolean(cursor.getString(4))) count++;
                }
                cursor.close();
                this.database.close();
            }
        } catch (Exception e) {}
        finally {
            if (cursor != null) cursor.close();
            this.database.close();
        }
        return count;
    }

    public String getContactName(String number) {

        String phnumber = number;
        this.database = getReadableDatabase();
        Cursor cursor = null;
        String name;

        try {
            try {
                PhoneNumberUtil util = PhoneNumberUtil.getInstance();
                String regionCode = util.getRegionCodeForCountryCode(92);
                Object parsedNum = util.parse(number, regionCode);
                phnumber = String.valueOf(parsedNum);
                phnumber = phnumber.substring(phnumber.indexOf("Number:"), phnumber.length());
                phnumber = phnumber.replace("Number: ", "");
            } catch (NumberParseException e) {
                e.printStackTrace();
            }

            String alternateNumber = phnumber.replace(" ", "");
            String query = "altNumber=?";
            String selectMatchedQuery[] = {"" + alternateNumber};

            // Distinct query over NAME and NUMBER; when several rows share the altNumber, the name
            // from the first returned row is used.
            cursor = this.database.query(true, "PEOPLE", new String[]{"NAME", "NUMBER"}, query, selectMatchedQuery, null, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    name = cursor.getString(cursor.getColumnIndex("NAME"));
                    cursor.moveToNext();
                    return name;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) cursor.close();
            this.database.close();
        }
        // A single space, not null or empty, comes back when no row matches or an error occurs.
        return " ";
    }

    public void insertContact(ContactItem contact) {
        this.database = getReadableDatabase();

        try {
            String normalizedNum = contact.number;
            try {
                PhoneNumberUtil util = PhoneNumberUtil.getInstance();
                String regionCode = util.getRegionCodeForCountryCode(92);
                Object parsedNum = util.parse(contact.number, regionCode);

                normalizedNum = String.valueOf(parsedNum);
                normalizedNum = normalizedNum.substring(normalizedNum.indexOf("Number:"), normalizedNum.length());
                normalizedNum = normalizedNum.replace("Number: ", "");

            } catch (NumberParseException e) {
                e.printStackTrace();
            }
            // The raw number goes to NUMBER for getAllContacts and removeContact, while this
            // normalized form goes to altNumber for the lookups.
            String alternateNumber = normalizedNum.replace(" ", "");
            ContentValues data = new ContentValues();
            data.put("NUMBER", contact.number);
            data.put("NAME", contact.name);
            data.put("altNumber", alternateNumber);
            // Stored as the text true or false, which isWhitelisted and countByWhitelist parse
            // back with Boolean.parseBoolean.
            data.put("Whitelist", String.valueOf(contact.whitelisted));
            this.database.insert("PEOPLE", null, data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.database.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order fixes the indexes read elsewhere: ID 0, NUMBER 1, NAME 2, altNumber 3,
        // Whitelist 4; reordering columns here would shift those reads.
        db.execSQL("create table PEOPLE ( ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "NUMBER VARCHAR, NAME VARCHAR, altNumber VARCHAR," +
                "Whitelist VARCHAR DEFAULT 'false');"
        );
        db.execSQL("create table APPLICATIONS ( App_Name VARCHAR, App_Pckeg VARCHAR, IsLock VARCHAR DEFAULT 'false');");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards both tables and their data, then recreates the empty schema.
        db.execSQL("DROP TABLE IF EXISTS PEOPLE");
        db.execSQL("DROP TABLE IF EXISTS APPLICATIONS");
        onCreate(db);
    }
}
