package sim.contacts.manager;

import app.contacts.dialog.AddContactDialog;

/**
 * Carries the activity so AddContactClickListener can reload its list after a contact is added.
 */
public class MainActivityContactCallback implements AddContactDialog.AddContactCallback {
    public final MainActivity activity;

    public MainActivityContactCallback(MainActivity activity) {
        this.activity = activity;
    }
}
