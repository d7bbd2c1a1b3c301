/*
 * Runs the main screen of a SIM contacts manager. onCreate sets up the ad banner, the context-menu
 * and delete dialogs, the list view backed by the shared contacts list, and a receiver for SIM
 * state changes. Loading goes through loadContacts, which either asks for contact permissions or
 * starts a fresh LoadContactsTask with the list, adapter and status views. In this code
 * loadContacts is called from the SIM-state receiver and after a permission grant, never from
 * onCreate directly. The adapter and views are assigned in onCreate before the receiver is
 * registered, so they exist before any load runs.
 */
package sim.contacts.manager;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import c.b.b.a.a.e;
import c.b.b.a.a.i;
import c.b.b.a.a.n;
import c.b.b.a.e.a.c3;
import c.b.b.a.e.a.cd;
import c.b.b.a.e.a.n1;
import c.b.b.a.e.a.nm;
import c.b.b.a.e.a.o1;
import c.b.b.a.e.a.p1;
import c.b.b.a.e.a.q1;
import c.b.b.a.e.a.u2;
import c.b.b.a.e.a.yc;

import com.google.android.gms.ads.AdView;

import app.contacts.CancelListener;
import app.contacts.ContactActionListener;
import app.contacts.DeleteContactListener;
import app.contacts.PermissionRequestListener;
import app.contacts.adapter.ContactAdapter;
import app.contacts.dialog.AddContactClickListener;
import app.contacts.dialog.AddContactDialog;
import app.contacts.model.Contact;
import app.contacts.task.LoadContactsTask;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Index of the row last tapped in the list, written just before the context menu opens.
     */
    public int selectedPosition;
    public static final int defaultIndex = 0;
    /**
     * Set in onCreate and on every SIM state broadcast; it enables the add menu item and is handed
     * to each new load task by value, so a task keeps the value it was built with.
     */
    public boolean simReady = false;
    /**
     * The same list instance is passed to both the adapter and every load task, so filling it in
     * the task changes what the adapter shows.
     */
    public final List<Contact> contacts = new ArrayList<>();
    public ContactAdapter adapter;
    public ListView contactListView;
    public ProgressBar progressBar;
    public LinearLayout emptyListView;
    public LinearLayout noSimView;
    public AlertDialog contextMenuDialog;
    public AlertDialog deleteDialog;
    public LoadContactsTask loadTask;
    public BroadcastReceiver simStateReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Check whether the SIM card is ready
        TelephonyManager tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM is checked only once here; if it is not ready, simReady stays false until the
        // receiver reports a change.
        if (tMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
            simReady = true;
        }

        // Load AdMob Ads
        List<String> testDevices = new ArrayList<>();
        n requestConfiguration = new n(-1, -1, null, testDevices);
        q1 adsManager = q1.a();
        // The configuration is written while holding the same lock object that the initialization
        // block below synchronizes on.
        synchronized (adsManager.b) {
            adsManager.f = requestConfiguration;
        }
        // Initialize the Google Mobile Ads SDK.
        c.b.b.a.a.v.c_2 initializationListener = new c.b.b.a.a.v.c_2() {
            @Override
            public void a(c.b.b.a.a.v.b_2 initializationStatus) {}
        };
        q1 initManager = q1.a();
        synchronized (initManager.b) {
            // Three cases are handled under one lock: the first branch only queues the listener,
            // the second makes one call on the manager and queues nothing, and the third sets the
            // first flag before queuing the listener and running the setup steps.
            if (initManager.d) {
                // Initialization already in progress, just queue the listener
                q1.a().a.add(initializationListener);
            } else if (initManager.e) {
                initManager.c();
            } else {
                initManager.d = true;
                q1.a().a.add(initializationListener);
                try {
                    // The shared instance is created only when absent, so a later pass reuses it
                    // instead of replacing it.
                    if (yc.b == null) {
                        yc.b = new yc();
                    }
                    yc.b.a(this, null);
                    initManager.d(this);
                    initManager.c_4.Z1(new p1(initManager));
                    initManager.c_4.A1(new cd());
                    initManager.c_4.b();
                    initManager.c_4.i0(null, new c.b.b.a.c.b_2<>(null));
                    c3.a(this);
                    u2<Boolean> initFlag = c3.c3;
                    if (!c.b.b.a.e.a.b_2.d.c.a(initFlag).booleanValue() && !initManager.b().endsWith("0")) {
                        c.b.b.a.a.u.a_2.G2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        initManager.g = new o1(initManager);
                        nm.b.post(new n1(initManager, initializationListener));
                    }
                } catch (RemoteException exception) {
                    // A RemoteException from any setup step is logged here and onCreate continues,
                    // so the screen still opens without the ad setup finishing.
                    c.b.b.a.a.u.a_2.Z2("MobileAdsSettingManager initialization failed", exception);
                }
            }
        }
        // Load the banner ad
        i mAdView = (AdView) findViewById(R.id.ad_view);
        // The builder gets no options, so the request passed to the banner is a plain default one.
        e.a_2 adRequestBuilder = new e.a_2();
        e adRequest = new e(adRequestBuilder);
        mAdView.a(adRequest);

        // Set up delete dialog
        AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(this);
        deleteDialogBuilder.setTitle(R.string.title_confirm_delete);
        deleteDialogBuilder.setMessage(R.string.message_confirm_delete);
        // The yes button gets a listener built with this activity; the no button has no listener
        // and only closes the dialog.
        deleteDialogBuilder.setPositiveButton(R.string.dialog_yes, new DeleteContactListener(this));
        deleteDialogBuilder.setNegativeButton(R.string.dialog_no, null);
        deleteDialog = deleteDialogBuilder.create();

        // Set context menu dialog
        final CharSequence[] options = {"Edit contact", "Copy phone number", "Delete contact"};

        // Pass instance & create action listener
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        ContactActionListener actionListener = new ContactActionListener(MainActivity.this);
        // Set up dialog builder and object
        // The click listener gets each choice by its position in options, so reordering the array
        // changes which action a row triggers.
        dialogBuilder.setItems(options, actionListener);
        contextMenuDialog = dialogBuilder.create();

        // Add new contact button
        Button addBtn = findViewById(R.id.btn_add_contact);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.showAddContactDialog();
            }
        });

        contactListView = findViewById(R.id.list_view);
        progressBar = findViewById(R.id.progress_bar);
        emptyListView = findViewById(R.id.empty_list);
        noSimView = findViewById(R.id.no_sim);
        // Append data to list view
        adapter = new ContactAdapter(this, contacts);
        contactListView.setAdapter(adapter);
        // Set on item click listener
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The position is stored before the dialog opens, so the dialog's listener, which
                // was given this activity, can act on the tapped row.
                MainActivity.this.selectedPosition = position;
                contextMenuDialog.show();
            }
        });

        simStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                TelephonyManager tMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    simReady = true;
                    // Both branches reload and refresh the menu; with simReady false the task
                    // still runs and also receives noSimView.
                    loadContacts();
                    // invalidateOptionsMenu makes onPrepareOptionsMenu run again with the new
                    // simReady value.
                    invalidateOptionsMenu();
                } else {
                    simReady = false;
                    loadContacts();
                    invalidateOptionsMenu();
                }
            }
        };
        // This receiver is the one unregistered in onDestroy; registration and unregistration must
        // stay paired.
        registerReceiver(simStateReceiver, new IntentFilter("android.intent.action.SIM_STATE_CHANGED"));
    }

    /**
     * Show the add contact dialog
     */
    public final void showAddContactDialog() {
        // Initiate dialog and call back class. Pass in current instance of activity
        AddContactDialog.AddContactCallback callback = new MainActivityContactCallback(this);

        AddContactDialog addContactDialog = new AddContactDialog(this, callback);
        // show() has to come before getButton, because an AlertDialog's buttons exist only after
        // the dialog is shown.
        addContactDialog.dialog.show();
        // Setting the listener on the button itself replaces the dialog's default handling, so a
        // tap no longer dismisses it automatically; closing it is left to that listener.
        addContactDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new AddContactClickListener(addContactDialog));
    }

    /**
     * Load all sim contacts
     */
    public final void loadContacts() {
        // Below Android M, permissions are granted at install time, so the runtime check is
        // skipped and loading starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Ask for the permissions
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                AlertDialog.Builder permissionDialogBuilder = new AlertDialog.Builder(this);
                permissionDialogBuilder.setTitle(R.string.app_name);
                permissionDialogBuilder.setMessage(R.string.info_permission_required);
                permissionDialogBuilder.setPositiveButton(R.string.dialog_ok, new PermissionRequestListener(MainActivity.this));
                permissionDialogBuilder.setNegativeButton(R.string.dialog_deny, new CancelListener(MainActivity.this));
                permissionDialogBuilder.create().show();
            } else {
                // Request code 1 is the one matched in onRequestPermissionsResult; only
                // READ_CONTACTS is checked above, but both read and write are requested.
                ActivityCompat.requestPermissions(this,
                        new String[] {
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_CONTACTS
                        },
                        1);
            }
        } else {
            // Cancel any running tasks that may be reading from the SIM card
            if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                // A running task is cancelled before a new one starts, because an AsyncTask can
                // execute only once and two tasks would fill the same list.
                loadTask.cancel(true);
            }
            /* Permission granted, load contacts */
            loadTask = new LoadContactsTask(this, contacts, simReady, adapter, contactListView, progressBar, emptyListView, noSimView);
            loadTask.execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel any running tasks that may be reading from the SIM card
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        unregisterReceiver(simStateReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.add_contact) {
            this.showAddContactDialog();
        }
        // The base result is returned even after the add item is handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem itm = menu.findItem(R.id.add_contact);
        itm.setEnabled(simReady);
        // The icon is drawn at full alpha 255 when ready and at 130 otherwise, which is about half
        // opacity (130/255 ≈ 51%), next to the disabled state.
        itm.getIcon().setAlpha(simReady ? 255 : 130);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadContacts();
                } else {
                    // A denial closes the activity instead of showing an empty list.
                    finish();
                }
                return;
            }
        }
    }
}
