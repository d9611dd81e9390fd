/*
 * Shows the contacts from DatabaseHelper that are not whitelisted in a RecyclerView and lets the
 * user select and delete them. A long-press starts an ActionMode on the toolbar. While it is open,
 * taps and long-presses go through toggleSelection, which keeps the shared contacts and
 * selectedContacts lists in step with ContactAdapter through updateView. The action menu's delete
 * item opens a DialogHelper dialog with id 1, and its positive button removes the selected rows
 * from both the list and the database; select all rebuilds both lists from the database. When the
 * ActionMode ends, onDestroyActionMode resets the selection and reloads the list, and onResume
 * reloads it as well, including on return from the Private_Numbers screen the floating button
 * opens.
 */
package com.br.eltaria.secure.applock.securecall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.br.eltaria.secure.applock.prefs.Prefs;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_filter extends AppCompatActivity implements ContactAdapter.OnItemClickListener, DialogHelper.DialogListener {

    private RecyclerView recyclerView;

    private ContactAdapter adapter;

    private List<ContactItem> contacts;
    /**
     * Starts as an immutable empty list. A long-press that enters action mode swaps in a new
     * ArrayList before toggleSelection adds to it, and select all and onDestroyActionMode replace
     * it too. The adapter holds it as secondaryItems, so each new list has to be handed over again
     * through updateView or refreshContacts.
     */
    private List<ContactItem> selectedContacts = Collections.emptyList();
    private TextView emptyView;
    DialogHelper dialogHelper;

    private Toolbar toolbar;

    /**
     * True only from the select-all menu item until the next tap, the next long-press that starts
     * action mode, or the end of action mode. It makes toggleSelection rebuild the whole selection
     * instead of flipping one item.
     */
    boolean selectAll = false;
    /**
     * Set by the long-press that starts selection and cleared in onDestroyActionMode; taps are
     * ignored while it is false.
     */
    private boolean inActionMode;
    /**
     * Non-null only while the toolbar action mode is open; toggleSelection does nothing when it is
     * null.
     */
    ActionMode actionMode;
    Menu actionMenu;
    DatabaseHelper contactDb;

    @Override
    public void onItemClick(View view, int position) {

    }

    // user have clicked the positive button of the dialog
    @Override
    public void onPositiveClick(int fromWhere) {
        // deleting the selected contacts from db
        if (fromWhere == 1) { // fromWhere is an unique id for DeleteItem
            // With nothing selected the positive button does nothing, and the action mode stays
            // open.
            if (selectedContacts.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Deleting items");
                AlertDialog deletingItemsDialog = builder.create();

                builder.setCancelable(false);

                deletingItemsDialog.show();
                // Each selected item is removed from the in-memory list and its row from the
                // database, so the screen and storage agree without a reload.
                for (int i = 0; i < selectedContacts.size(); i++) {
                    contacts.remove(selectedContacts.get(i));
                    // finally removing the contact from database
                    contactDb.removeContact(selectedContacts.get(i));
                }
                emptyView.setVisibility(contacts.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                // Finishing the mode runs onDestroyActionMode, which clears the selection and
                // reloads the list from the database.
                if (actionMode != null) {
                    actionMode.finish();
                }
                deletingItemsDialog.cancel();
            }

        } else if (fromWhere == 2) {
            if (actionMode != null) {
                actionMode.finish();
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onNegativeClick(int fromWhere) {
    }

    @Override
    public void onNeutralClick(int fromWhere){

    }

    //gets all the non-whitelisted numbers from database
    List<ContactItem> loadContacts() {
        JSONArray contactArray = contactDb.getAllContacts();
        List<ContactItem> contactList = new ArrayList<>();
        for (int i = 0; i < contactArray.length(); i++) {
            try {
                JSONObject jsonObject = contactArray.getJSONObject(i);
                ContactItem contact = new ContactItem();
                // The id is read but not kept. A missing or non-numeric id throws, so that row is
                // skipped like any other malformed entry.
                jsonObject.getInt("id");
                contact.number = jsonObject.getString("Ph_number");
                contact.name = jsonObject.getString("name");
                // isWhiteList is stored as text. Boolean.parseBoolean gives true only for "true"
                // in any letter case, so any other value counts as not whitelisted and the row is
                // listed.
                contact.whitelisted = Boolean.parseBoolean(jsonObject.getString("isWhiteList"));
                if (!contact.whitelisted) {
                    contactList.add(contact);
                }
            } catch (JSONException e) {
                // A row that fails to parse is logged and skipped, and the rest still load.
                e.printStackTrace();
            }
        }
        return contactList;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);
        Prefs.setStatusBarColor(this, R.color.second_color_dark);
        // Must exist before loadContacts runs, because loadContacts reads from it.
        contactDb = new DatabaseHelper(this);

        emptyView = findViewById(R.id.nocontact);
        contacts = loadContacts();
        recyclerView = findViewById(R.id.recycler_view);

        // The adapter keeps references to these two lists, so any method that reassigns the fields
        // must push the new lists onto the adapter.
        adapter = new ContactAdapter(this, contacts, selectedContacts);
        dialogHelper = new DialogHelper(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Reads the database a second time to decide whether the no-contacts text shows.
        emptyView.setVisibility(loadContacts().size() > 0 ? View.INVISIBLE : View.VISIBLE);


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Outside action mode a tap does nothing. Clearing selectAll sends toggleSelection
                // down the single-item path.
                if (inActionMode) {
                    adapter.grayHighlight = false;
                    selectAll = false;
                    toggleSelection(position);
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {
                // The first long-press vibrates for 100 ms, starts a fresh selection list and
                // opens the action mode. A long-press while the mode is open skips this block and
                // only toggles the item, leaving selectAll unchanged.
                if (!inActionMode) {
                    ((Vibrator) Activity_filter.this.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
                    selectedContacts = new ArrayList<>();
                    selectAll = false;
                    adapter.grayHighlight = false;
                    inActionMode = true;
                    if (actionMode == null) {
                        actionMode = toolbar.startActionMode(actionModeCallback);
                    }
                }

                toggleSelection(position);
            }
        }));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        FloatingActionButton fabButton = findViewById(R.id.floatingActionButton);
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_filter.this, Private_Numbers.class);
                intent.putExtra("WhiteList", false);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Reloads from the database on each return to the screen, which also replaces the
        // adapter's item list.
        refreshContacts();
        super.onResume();
    }


    public void toggleSelection(int position) {
        AlertDialog loadingItemsDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Without an open action mode the call is a no-op.
        if (actionMode != null) {
            if (!selectAll) {
                selectAll = false;
                // Flips the item's selected flag, puts the same object back at the same index, and
                // adds it to or removes it from selectedContacts. Example: selecting rows 0 and 2
                // titles the mode "2"; deselecting both empties the list, which blanks the title
                // and ends the mode.
                if (contacts.get(position).selected) {
                    contacts.get(position).selected = false;
                    ContactItem tmp = contacts.get(position);
                    tmp.selected = false;
                    contacts.remove(position);
                    contacts.add(position, tmp);
                    selectedContacts.remove(contacts.get(position));
                } else {
                    contacts.get(position).selected = true;
                    ContactItem tmp = contacts.get(position);
                    tmp.selected = true;
                    contacts.remove(position);
                    contacts.add(position, tmp);
                    selectedContacts.add(contacts.get(position));
                }
                if (selectedContacts.size() > 0) {
                    actionMode.setTitle("" + selectedContacts.size());
                } else {
                    actionMode.setTitle("");
                    actionMode.finish();
                }
                loadingItemsDialog = null;
            } else {// its a select all operation
                builder.setMessage("Loading...");
                loadingItemsDialog = builder.create();
                builder.setCancelable(false);
                loadingItemsDialog.show();

                // The position argument is not used here. Both lists are rebuilt from a fresh
                // database read and share the same ContactItem objects, each marked selected, so
                // selectedContacts matches every shown row.
                selectedContacts = new ArrayList<>();
                contacts = new ArrayList<>();
                for (ContactItem contact : loadContacts()) {
                    contact.selected = true;
                    contacts.add(contact);
                    selectedContacts.add(contact);
                }
                // The count in the title comes from yet another database read, not from the
                // rebuilt list.
                actionMode.setTitle("" + loadContacts().size());
            }
            // updating the adapter
            updateView();

            try {
                loadingItemsDialog.cancel();
            } catch (Exception ex) {
                // the dialog is null when a single item was toggled
            }

        }
    }

    void refreshContacts() {
        // Reloads the items from the database but keeps the current selection list.
        adapter.secondaryItems = selectedContacts;
        contacts = loadContacts();
        adapter.items = contacts;
        emptyView.setVisibility(contacts.size() > 0 ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    public void updateView() {
        // Shows the lists as they are in memory, without reading the database; both references are
        // pushed because either field may have been reassigned.
        adapter.secondaryItems = selectedContacts;
        adapter.items = contacts;
        emptyView.setVisibility(contacts.size() > 0 ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_multi, menu);
            actionMenu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {

                case R.id.action_delete://this is the delete tapped item
                    // Id 1 is the value onPositiveClick checks before deleting the selection.
                    dialogHelper.showDialog("", "Delete Contact", "DELETE", "CANCEL", 1, false);
                    return true;
                case R.id.select_all:
                    // The flag is set first so toggleSelection takes its select-all branch; the
                    // position 0 is ignored there.
                    selectAll = true;
                    toggleSelection(0);
                    return true;
                case android.R.id.home:
                    finish();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, including the finish() calls after a delete or an
            // emptied selection. It clears the mode, drops the selection, and replaces the items
            // whose selected flags were set with freshly loaded ones.
            actionMode = null;
            inActionMode = false;
            selectedContacts = new ArrayList<>();
            contacts = loadContacts();
            updateView();
            selectAll = false;
        }
    };


}
