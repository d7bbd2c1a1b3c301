/*
 * Builds the edit dialog for one Contact and fills the name and phone fields from it. It keeps
 * that same Contact object, so the update listener can send the old values to the provider and
 * then overwrite them in place. The dialog is created but not shown, and its positive button has
 * no listener until the caller adds one.
 */
package app.contacts.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import app.contacts.model.Contact;

import androidx.appcompat.app.AlertDialog;

import sim.contacts.manager.R;

public class EditContactDialog {
    public final Activity activity;
    public final EditContactCallback callback;
    public final Contact contact;
    public final AlertDialog dialog;
    public final EditText nameEdit;
    public final EditText phoneEdit;

    public EditContactDialog(Activity activity, Contact contact, EditContactCallback callback) {
        this.activity = activity;
        this.contact = contact;
        this.callback = callback;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(R.string.edit_contact);
        dialogBuilder.setPositiveButton(R.string.dialog_save, null);
        dialogBuilder.setNegativeButton(R.string.dialog_cancel, null);

        View layout = activity.getLayoutInflater().inflate(R.layout.dialog_edit_contact, null);
        nameEdit = layout.findViewById(R.id.name);
        phoneEdit = layout.findViewById(R.id.phone_number);
        // String.valueOf turns a null name or phone into the text "null" instead of failing.
        nameEdit.setText(String.valueOf(contact.name));
        phoneEdit.setText(String.valueOf(contact.phone));

        dialogBuilder.setView(layout);
        dialog = dialogBuilder.create();
    }

    /**
     * Marker interface with no methods; UpdateContactClickListener casts it to ActivityCallback.
     */
    public interface EditContactCallback {
    }
}
