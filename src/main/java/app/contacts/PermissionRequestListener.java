/*
 * Dialog button handler that asks the system for read and write contacts permissions for the
 * activity, using request code 1; the activity's permission result callback receives the answer
 * under that code.
 */
package app.contacts;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import sim.contacts.manager.MainActivity;

public class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public PermissionRequestListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        ActivityCompat.requestPermissions(
                activity,
                new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                1
        );
    }
}
