/*
 * Save handler for the edit dialog. After trimming and checking both fields, it asks the icc/adn
 * provider to replace the row whose tag and number equal the contact's current values with the new
 * ones. On success it updates the shared Contact object, closes the dialog, refreshes and re-sorts
 * the activity's list and clears the selection. Any failure becomes a toast and leaves the dialog
 * open.
 */
package app.contacts.dialog;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.contacts.ActivityCallback;
import app.contacts.sort.ContactNameComparator;

import java.util.Collections;

import sim.contacts.manager.MainActivity;
import sim.contacts.manager.R;

public class UpdateContactClickListener implements View.OnClickListener {
    public final EditContactDialog dialog;

    public UpdateContactClickListener(EditContactDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            final String name = dialog.nameEdit.getText().toString().trim();
            final String phone = dialog.phoneEdit.getText().toString().trim();

            if (name.isEmpty()) {
                throw new Exception(dialog.activity.getString(R.string.error_empty_name));
            }

            if (phone.isEmpty()) {
                throw new Exception(dialog.activity.getString(R.string.error_empty_phone_number));
            }

            final Uri uri = Uri.parse("content://icc/adn/");
            final ContentValues values = new ContentValues();
            // The row is matched by its old tag and number, not by id, so these must be the values
            // from before the edit.
            values.put("tag", String.valueOf(dialog.contact.name));
            values.put("number", String.valueOf(dialog.contact.phone));
            values.put("newTag", name);
            values.put("newNumber", phone);

            // A count of 0 means no row matched those old values.
            if (dialog.activity.getContentResolver().update(uri, values, null, null) == 0) {
                throw new Exception(dialog.activity.getString(R.string.error_global));
            }

            // dialog.contact is the same object held in the activity's list, so writing into it
            // changes the row without a reload.
            dialog.contact.name = name;
            dialog.contact.phone = phone;
            dialog.dialog.dismiss();
            // The cast needs the dialog to have been built with an ActivityCallback, as
            // ContactActionListener does.
            ActivityCallback callback = (ActivityCallback) dialog.callback;
            callback.activity.adapter.notifyDataSetChanged();
            Collections.sort(callback.activity.contacts, new ContactNameComparator());
            callback.activity.selectedPosition = MainActivity.defaultIndex;
        } catch (Exception e) {
            Toast.makeText(dialog.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
