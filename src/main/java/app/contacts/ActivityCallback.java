/*
 * Wraps a MainActivity as an EditContactCallback, so the edit save handler can reach the
 * activity's list, adapter and selection.
 */
package app.contacts;

import app.contacts.dialog.EditContactDialog;

import sim.contacts.manager.MainActivity;

public class ActivityCallback implements EditContactDialog.EditContactCallback {
    public final MainActivity activity;

    public ActivityCallback(MainActivity activity) {
        this.activity = activity;
    }
}
