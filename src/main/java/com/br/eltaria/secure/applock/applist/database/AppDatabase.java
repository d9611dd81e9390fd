/*
 * Stores per-app lock entries in a local SQLite database named FILTER, at version 1, with the
 * tables APPLICATIONS and PEOPLE. Each data method opens the database, runs one statement and
 * closes it in a finally block, so no connection stays open between calls. Lock state is read from
 * whether a row exists: addApp inserts a row, removeApp deletes every row for a package, and
 * isAppLocked reports whether any row exists. getInstance offers a static instance, but the
 * constructor is public and callers may build their own.
 */
package com.br.eltaria.secure.applock.applist.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.br.eltaria.secure.applock.prefs.AppInfo;

public class AppDatabase extends SQLiteOpenHelper {
    /**
     * Holds the helper getInstance created first, or the last one on which addApp or removeApp
     * ran.
     */
    @SuppressLint("StaticFieldLeak")
    private static AppDatabase instance = null;
    private SQLiteDatabase db;

    /**
     * Not synchronized; two threads calling it first at the same moment may each build a helper.
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context);
        }
        return instance;
    }

    public AppDatabase(Context context) {
        super(context, "FILTER", null, 1);
    }

    /**
     * Changes only rows already present; if the package has no row, nothing is written.
     */
    public void lockApp(String packageName) {
        db = getWritableDatabase();

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("IsLock", Boolean.TRUE);
            String[] whereArgs = new String[]{packageName};
            // Updates every row for this package, so duplicates left by repeated addApp calls all
            // change.
            db.update("APPLICATIONS", contentValues, "App_Pckeg=?",
                    whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Deletes every matching row, so isAppLocked returns false for the package afterward.
     */
    public void removeApp(AppInfo appInfo) {
        try {
            db = getReadableDatabase();
            db.delete("APPLICATIONS", "App_Pckeg = ?",
                    new String[]{appInfo.packageName});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            try {
                instance = this;
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Inserts without checking for an existing row; calling it twice for one package leaves two
     * rows.
     */
    public void addApp(AppInfo appInfo) {
        db = getReadableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("App_Name", appInfo.label);
            contentValues.put("App_Pckeg", appInfo.packageName);
            // Stored as the text "true" or "false".
            contentValues.put("IsLock", String.valueOf(appInfo.locked));
            db.insert("APPLICATIONS", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        try {
            instance = this;
        } catch (Exception ignored) {

        }
    }


    public Boolean isAppLocked(String packageName) {
        db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("APPLICATIONS", null, "App_Pckeg = ?",
                    new String[]{packageName}, null, null, null);
            // Any row counts, whatever its IsLock value; for example, a row added with locked
            // false still yields true.
            return Boolean.valueOf(cursor.getCount() > 0);
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.valueOf(false);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("create table PEOPLE ( ID INTEGER PRIMARY KEY AUTOINCREMENT,NUMBER VARCHAR, NAME VARCHAR, altNumber VARCHAR,Whitelist VARCHAR DEFAULT 'false');");
        sQLiteDatabase.execSQL("create table APPLICATIONS ( App_Name VARCHAR, App_Pckeg VARCHAR, IsLock VARCHAR DEFAULT 'false');");
    }

    /**
     * An upgrade drops both tables and recreates them empty, so all stored entries are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS PEOPLE");
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS APPLICATIONS");
        onCreate(sQLiteDatabase);
    }
}
