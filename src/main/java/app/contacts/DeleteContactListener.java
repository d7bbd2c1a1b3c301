/*
 * Confirms deletion of the selected contact. It deletes the matching row from the icc/adn provider
 * by id, and only when that succeeds does it remove the contact from the activity's list, refresh
 * the adapter and reset the selection.
 */
package app.contacts;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import app.contacts.model.Contact;

import sim.contacts.manager.MainActivity;
import sim.contacts.manager.R;

public class DeleteContactListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DeleteContactListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        final Contact contact = activity.contacts.get(activity.selectedPosition);
        final Uri uri = Uri.parse("content://icc/adn");

        // A result of 0 means no row matched the id. The error toast is shown, and the contact
        // stays in the list.
        if (activity.getContentResolver().delete(uri, "_id='" + contact.id + "'", null) == 0) {
            Toast.makeText(activity, R.string.error_global, Toast.LENGTH_SHORT).show();
            return;
        }

        // Removes by selectedPosition before it is reset, which keeps the in-memory list in step
        // with the provider row just deleted.
        activity.contacts.remove(activity.selectedPosition);
        activity.adapter.notifyDataSetChanged();
        // Clears the selection, because the old index now points at the row that moved up into its
        // place.
        activity.selectedPosition = MainActivity.defaultIndex;

        Toast.makeText(activity, R.string.message_contact_deleted, Toast.LENGTH_SHORT).show();
    }
}
