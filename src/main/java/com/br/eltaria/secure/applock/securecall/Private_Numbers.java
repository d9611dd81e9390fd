/*
 * Lets the user add a phone number to the contact store, either typed in or picked from the device
 * contacts. The "WhiteList" intent extra decides whether the number is stored as whitelisted or
 * private. onCreate binds the views, reads the extra and wires a spinner whose second entry opens
 * the contact picker, asking for READ_CONTACTS first when needed. onActivityResult then copies the
 * picked contact's name and number into the fields. Save checks the number against DatabaseHelper,
 * inserts it and closes the screen only after an interstitial ad is dismissed; Cancel closes it
 * the same way without saving.
 */
package com.br.eltaria.secure.applock.securecall;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.prefs.Prefs;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.lw.internalmarkiting.OnAdCloseListener;
import com.lw.internalmarkiting.ads.InterstitialHelper;

import java.util.List;

public class Private_Numbers extends AppCompatActivity {

    /**
     * Private_Numbers_ViewBinding assigns these widget fields directly from the same package, so
     * they must not be made private.
     */
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSave)
    Button btnSave;
    /**
     * Created in onCreate and queried by Save for duplicates before each insert.
     */
    DatabaseHelper contactStore;
    @BindView(R.id.error_msg)
    TextView error_msg;
    private ContactItem contact;
    @BindView(R.id.txtName)
    EditText txtName;
    @BindView(R.id.txtNunber)
    EditText txtNumber;
    /**
     * Set from the "WhiteList" extra in onCreate. It stays false when the activity starts without
     * extras, which gives the private-number title and stores the contact as not whitelisted.
     */
    boolean isWhiteList = false;

    /**
     * Discards the form without saving. The activity finishes only from the ad-close callback, not
     * at once.
     */
    public void Cancel(View view) {
        InterstitialHelper.showAd(new OnAdCloseListener() {
            @Override
            public void onAdClosed() {
                Private_Numbers.this.finish();
            }
        });
    }

    public void Save(View view) {
        // Spaces are stripped from the stored number, e.g. "555 123 4567" becomes "5551234567".
        // The duplicate and length checks below read the raw field text instead.
        String phone_number = this.txtNumber.getText().toString().replace(" ", "");


        // The item is built before validation but is stored only when the checks below pass.
        this.contact = new ContactItem(phone_number.trim(), 0, this.txtName.getText().toString(), this.isWhiteList);
        // Rejects input that is empty or already in the store. A known non-empty number makes
        // error_msg visible and sets a field error; an empty field asks for a number.
        if (this.contactStore.containsNumber(this.txtNumber.getText().toString()) || this.txtNumber.getText().toString().length() <= 0) {
            if (this.contactStore.containsNumber(this.txtNumber.getText().toString()) && this.txtNumber.getText().toString().length() > 0) {
                this.error_msg.setVisibility(View.VISIBLE);
                // The wording is decided by the stored entry first, so a whitelisted entry always
                // gets its own message. Otherwise the wording follows whether this screen adds
                // whitelist numbers.
                if (this.contactStore.isWhitelisted(this.txtNumber.getText().toString())) {
                    this.txtNumber.setError("Contact already added as a isWhiteList contact");
                    return;
                } else if (this.isWhiteList) {
                    this.txtNumber.setError("Contact already added as a private contact");
                    return;
                } else {
                    this.txtNumber.setError("Contact already added");
                    return;
                }
            } else if (this.txtNumber.getText().toString().length() > 0) {
                return;
            } else {
                this.txtNumber.setError("Please type Ph_number.");
                return;
            }
        }
        // After the insert the ad is shown, and PrivateNumbersCloseListener finishes this activity
        // when the ad closes, so the screen stays open until then.
        this.contactStore.insertContact(this.contact);
        InterstitialHelper.showAd(new PrivateNumbersCloseListener(this));

    }

    /**
     * Handles the contact-picker result. Request code 7 matches the PICK intents started from the
     * spinner.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 7) {
            // data.getData() is the contact URI from the picker. Its first row gives the display
            // name, the id and whether the contact has any phone number.
            Cursor contactCursor = getContentResolver().query(data.getData(), null, null, null, null);
            if (contactCursor.moveToFirst()) {
                String name = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String contactId = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
                // HAS_PHONE_NUMBER is read as a string and parsed, and only a value of 1 leads to
                // the phone query.
                if (Integer.valueOf(contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))).intValue() == 1) {
                    // Queries every phone row for that contact id. Each row overwrites both fields
                    // and puts the cursor at the end of the text, so a contact with several
                    // numbers leaves the last row returned in txtNumber.
                    Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                    while (phoneCursor.moveToNext()) {
                        String number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        this.txtName.setText(name);
                        this.txtName.setSelection(this.txtName.length());
                        this.txtNumber.setText(number);
                        this.txtNumber.setSelection(this.txtNumber.length());
                    }
                    phoneCursor.close();
                }
            }
            // Closed whether or not a row was found.
            contactCursor.close();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        new Prefs(this);
        setContentView(R.layout.private_numbers_add);
        ButterKnife.bind(this);
        this.contactStore = new DatabaseHelper(this);
        // Each button gets half the display width so Cancel and Save share one row, e.g. a 1080 px
        // wide display gives 540 px each.
        int halfWidth = getWindowManager().getDefaultDisplay().getWidth() / 2;

        this.btnCancel.setWidth(halfWidth);
        this.btnSave.setWidth(halfWidth);
        Bundle extras = getIntent().getExtras();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        TextView textView = toolbar.findViewById(R.id.tittle_message);
        if (extras != null) {
            this.isWhiteList = extras.getBoolean("WhiteList");
        }
        textView.setText(this.isWhiteList ? "Add Whitelist Number" : "Add Private Number");
        // The spinner works as an action menu. Entry 1 opens the contact picker, and every other
        // position, 0 included, clears both fields. After any non-zero choice it snaps back to
        // entry 0 so the same choice can fire again.
        final Spinner spinner = findViewById(R.id.spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.planets_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                    int position, long id) {
                if (position == 1) {
                    Intent intent;
                    // Before API 23 permissions are granted at install, so the picker starts at
                    // once. From API 23 on, READ_CONTACTS is checked at runtime.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Private_Numbers.this.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            // TedPermission asks for READ_CONTACTS, and the picker starts only
                            // from onPermissionGranted. A denial leaves the screen unchanged.
                            TedPermission.Builder permissionBuilder = TedPermission.with(Private_Numbers.this);
                            permissionBuilder.setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                    // The returned contact URI can be read.
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    // Request code 7 must match the check in onActivityResult, or
                                    // the picked contact is ignored.
                                    Private_Numbers.this.startActivityForResult(intent, 7);
                                }

                                @Override
                                public void onPermissionDenied(List<String> list) {
                                }
                            });
                            permissionBuilder.setPermissions(Manifest.permission.READ_CONTACTS);
                            permissionBuilder.check();

                        } else {
                            intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Private_Numbers.this.startActivityForResult(intent, 7);
                        }
                    } else {
                        intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Private_Numbers.this.startActivityForResult(intent, 7);
                    }
                } else {
                    Private_Numbers.this.txtNumber.setText("");
                    Private_Numbers.this.txtName.setText("");
                }
                // The reset to entry 0 can call this listener again with position 0, which clears
                // the fields. The picked contact still arrives later through onActivityResult.
                if (position != 0) spinner.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
}
