/*
 * Dialog button handler that dismisses the dialog and then finishes the owning activity, which
 * closes that screen.
 */
package app.contacts;

import android.content.DialogInterface;

import sim.contacts.manager.MainActivity;

public class CancelListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public CancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        activity.finish();
    }
}
