/*
 * Lists the whitelisted contacts from DatabaseHelper and lets the user delete them through a
 * long-press selection mode. loadContacts parses the store's JSON rows and keeps only rows flagged
 * isWhiteList. refreshContacts reloads on every resume, so numbers added through the floating
 * button, which opens Private_Numbers in whitelist mode, appear on return. A long press opens an
 * action mode in which taps toggle rows, the menu can select all, and delete asks for confirmation
 * through DialogHelper before removing the chosen rows from the list and the store. contacts and
 * selectedContacts are the adapter's items and secondaryItems, so they must be handed to it again
 * after each replacement.
 */
package com.br.eltaria.secure.applock.securecall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.helper.DialogHelper;
import com.br.eltaria.secure.applock.helper.RecyclerTouchListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Whitelist extends AppCompatActivity implements ContactAdapter.OnItemClickListener, DialogHelper.DialogListener {
    DatabaseHelper contactStore;
    private RecyclerView recyclerView;
    private ContactAdapter adapter;
    private TextView emptyView;
    private DialogHelper dialogHelper;
    /**
     * Rows shown by the adapter. The list is often replaced by a new one, so every replacement has
     * to be pushed to adapter.items, as refreshContacts and updateEmptyView do.
     */
    private List<ContactItem> contacts;
    private ActionMode actionMode;
    private Menu actionMenu;
    /**
     * Starts as the immutable empty list. A long press that opens selection mode, select-all and
     * the end of the action mode each replace it with a new ArrayList before anything is added.
     */
    private List<ContactItem> selectedContacts = Collections.EMPTY_LIST;
    /**
     * True from the first long press until the action mode ends; taps toggle rows only while it is
     * set.
     */
    private boolean inSelectionMode = false;
    /**
     * Set by the select-all menu item so the next toggleSelection selects every row. Row taps and
     * long presses clear it.
     */
    private boolean selectAll = false;
    /**
     * Menu from menu_multi. select_all marks every row, and action_delete opens the confirmation
     * dialog with request code 1, which onPositiveClick handles. Any other item is left unhandled.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            int itemId = menuItem.getItemId();
            if (itemId != R.id.action_delete) {
                if (itemId != R.id.select_all) {
                    return false;
                }
                Whitelist.this.selectAll = true;
                Whitelist.this.toggleSelection(0);
                return true;
            }
            Whitelist.this.dialogHelper.showDialog("", "Delete Contact", "DELETE", "CANCEL", 1, false);
            return true;
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            actionMode.getMenuInflater().inflate(R.menu.menu_multi, menu);
            Whitelist.this.actionMenu = menu;
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            // Runs however the mode ends (after a delete, on an emptied selection or when the user
            // closes it). It leaves selection mode, drops the selection and reloads contacts as
            // fresh items from the store.
            Whitelist.this.actionMode = null;
            Whitelist.this.inSelectionMode = false;
            Whitelist.this.selectedContacts = new ArrayList<>();
            Whitelist.this.contacts = Whitelist.this.loadContacts();
            Whitelist.this.updateEmptyView();
            Whitelist.this.selectAll = false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }
    };

    /**
     * Adapter clicks are ignored here; taps are handled by the RecyclerTouchListener set in
     * onCreate.
     */
    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onNegativeClick(int requestCode) {
    }

    @Override
    public void onNeutralClick(int requestCode) {
    }

    @Override
    public void onPositiveClick(int requestCode) {
        // Request code 1 is the delete confirmation from the action mode. Code 2 only closes the
        // action mode and redraws.
        if (requestCode == 1) {
            if (this.selectedContacts.size() > 0) {
                // A "Deleting items" dialog is shown while rows are removed and is cancelled at
                // the end.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Deleting items");
                AlertDialog deletingItemsDialog = builder.create();
                builder.setCancelable(false);
                deletingItemsDialog.show();
                int index = 0;
                // The selected items are the same objects held in contacts, so removal by object
                // finds them. Each one is also removed from the store.
                while (index < this.selectedContacts.size()) {
                    this.contacts.remove(this.selectedContacts.get(index));
                    this.contactStore.removeContact(this.selectedContacts.get(index));
                    index++;
                }
                // The empty message shows only when no contacts are left.
                this.emptyView.setVisibility(this.contacts.size() > 0 ? View.GONE : View.VISIBLE);
                this.adapter.notifyDataSetChanged();
                // Finishing the action mode triggers onDestroyActionMode, which reloads contacts
                // from the store.
                ActionMode actionMode = this.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
                deletingItemsDialog.cancel();
            }
        } else if (requestCode == 2) {
            if (this.actionMode != null) {
                this.actionMode.finish();
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_white_list);
        ButterKnife.bind(this);
        this.contactStore = new DatabaseHelper(this);
        this.emptyView = findViewById(R.id.nocontact);
        // Loaded before the adapter is built because the adapter receives this list and the
        // selection list.
        this.contacts = loadContacts();
        this.recyclerView = findViewById(R.id.recycler_view);
        this.adapter = new ContactAdapter(this, this.contacts, this.selectedContacts);
        this.dialogHelper = new DialogHelper(this);
        this.adapter.setOnItemClickListener(this);
        this.recyclerView.setAdapter(this.adapter);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.emptyView.setVisibility(loadContacts().size() > 0 ? View.INVISIBLE : View.VISIBLE);
        // A tap toggles a row only in selection mode. A long press outside it vibrates for 100 ms,
        // clears the selection and opens the action mode on the toolbar, and every long press then
        // toggles the pressed row.
        this.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, this.recyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (Whitelist.this.inSelectionMode) {
                    Whitelist.this.adapter.grayHighlight = false;
                    Whitelist.this.selectAll = false;
                    Whitelist.this.toggleSelection(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (!Whitelist.this.inSelectionMode) {
                    ((Vibrator) Whitelist.this.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
                    Whitelist.this.selectedContacts = new ArrayList<>();
                    Whitelist.this.selectAll = false;
                    Whitelist.this.adapter.grayHighlight = false;
                    Whitelist.this.inSelectionMode = true;
                    if (Whitelist.this.actionMode == null) {
                        Whitelist whitelist = Whitelist.this;
                        // actionMode must be set before the toggleSelection call below, because
                        // toggleSelection ignores calls without it.
                        whitelist.actionMode = toolbar.startActionMode(whitelist.actionModeCallback);
                    }
                }
                Whitelist.this.toggleSelection(position);
            }
        }));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.floatingActionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WhiteList=true makes the add screen store the number as whitelisted, and
                // onResume reloads the list on return.
                Intent intent = new Intent(Whitelist.this, Private_Numbers.class);
                intent.putExtra("WhiteList", true);
                Whitelist.this.startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate.
        refreshContacts();
        super.onResume();
    }

    /**
     * Builds new ContactItem objects from the store's JSON array on every call. A row is kept only
     * if its "isWhiteList" string parses as true, i.e. equals "true" ignoring case; "1" or "false"
     * is dropped. A row missing a field is skipped after its exception is printed.
     */
    List<ContactItem> loadContacts() {
        JSONArray allContacts = this.contactStore.getAllContacts();
        List<ContactItem> arrayList = new ArrayList<>();
        for (int i = 0; i < allContacts.length(); i++) {
            try {
                JSONObject contactJson = allContacts.getJSONObject(i);
                ContactItem contactItem = new ContactItem();
                contactJson.getInt("id");
                contactItem.number = contactJson.getString("Ph_number");
                contactItem.name = contactJson.getString("name");
                boolean parseBoolean = Boolean.parseBoolean(contactJson.getString("isWhiteList"));
                contactItem.whitelisted = parseBoolean;
                if (parseBoolean) {
                    arrayList.add(contactItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Does nothing outside selection mode. position must be a valid index into contacts when select-all
     * is off.
     */
    public void toggleSelection(int position) {
        if (this.actionMode != null) {
            // Select-all rebuilds both lists from the store with every item marked selected. The
            // title shows the count, e.g. 4 whitelisted rows give "4".
            if (this.selectAll) {
                this.selectedContacts = new ArrayList<>();
                this.contacts = new ArrayList<>();
                for (ContactItem contactItem : loadContacts()) {
                    contactItem.selected = true;
                    this.contacts.add(contactItem);
                    this.selectedContacts.add(contactItem);
                }
                this.actionMode.setTitle("" + loadContacts().size());
            } else {
                this.selectAll = false;
                // Flips the row's selected flag and adds the row to selectedContacts or removes
                // it. Removing and reinserting at the same position keeps the list order
                // unchanged.
                if (this.contacts.get(position).selected) {
                    this.contacts.get(position).selected = false;
                    ContactItem item = this.contacts.get(position);
                    item.selected = false;
                    this.contacts.remove(position);
                    this.contacts.add(position, item);
                    this.selectedContacts.remove(this.contacts.get(position));
                } else {
                    this.contacts.get(position).selected = true;
                    ContactItem item = this.contacts.get(position);
                    item.selected = true;
                    this.contacts.remove(position);
                    this.contacts.add(position, item);
                    this.selectedContacts.add(this.contacts.get(position));
                }
                // When taps empty the selection, the action mode closes, which reloads the list
                // through onDestroyActionMode.
                if (!this.selectedContacts.isEmpty()) {
                    this.actionMode.setTitle("" + this.selectedContacts.size());
                } else {
                    this.actionMode.setTitle("");
                    this.actionMode.finish();
                }
            }
            // Pushes the lists, which may have been replaced, to the adapter and redraws.
            updateEmptyView();
        }
    }

    /**
     * Unlike updateEmptyView, reloads from the store first, so the shown list becomes fresh items
     * while selectedContacts stays the adapter's secondary list.
     */
    void refreshContacts() {
        this.adapter.secondaryItems = this.selectedContacts;
        List<ContactItem> loadContacts = loadContacts();
        this.contacts = loadContacts;
        this.adapter.items = loadContacts;
        this.emptyView.setVisibility(loadContacts.size() > 0 ? View.GONE : View.VISIBLE);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Besides setting the empty message, it rebinds both lists to the adapter and redraws. Use it
     * after contacts or selectedContacts is replaced in memory without reloading from the store.
     */
    public void updateEmptyView() {
        this.adapter.secondaryItems = this.selectedContacts;
        this.adapter.items = this.contacts;
        this.emptyView.setVisibility(this.contacts.size() > 0 ? View.GONE : View.VISIBLE);
        this.adapter.notifyDataSetChanged();
    }
}
