/*
 * Save handler for the add-contact dialog. It trims both fields, rejects an empty name or phone,
 * and inserts a row with tag and number into the icc/adn provider. On success it dismisses the
 * dialog and calls the activity's loadContacts. Each failure is raised as an Exception whose
 * message becomes a short toast, and the dialog stays open for correction.
 */
package app.contacts.dialog;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import sim.contacts.manager.MainActivityContactCallback;
import sim.contacts.manager.R;

public class AddContactClickListener implements View.OnClickListener {
    public final AddContactDialog dialog;

    public AddContactClickListener(AddContactDialog dialog) {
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

            final Uri contactsUri = Uri.parse("content://icc/adn");
            ContentValues contentValues = new ContentValues();
            contentValues.put("tag", name);
            contentValues.put("number", phone);

            Uri result = dialog.activity.getContentResolver().insert(contactsUri, contentValues);

            // A null Uri from insert means the provider added no row.
            if (result == null) {
                throw new Exception(dialog.activity.getString(R.string.error_global));
            }

            // The cast on the next line needs the dialog to have been built with a
            // MainActivityContactCallback. Any other type throws a ClassCastException, which is
            // caught and shown as a toast.
            dialog.dialog.dismiss();
            ((MainActivityContactCallback) dialog.callback).activity.loadContacts();
        } catch (Exception e) {
            Toast.makeText(dialog.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
