/*
 * Builds, but does not show, the add-contact AlertDialog with name and phone fields, and exposes
 * the fields and the dialog to the click listener. The positive button gets a null listener here
 * so the caller can attach its own after show. The negative button's null listener only lets the
 * dialog close.
 */
package app.contacts.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import sim.contacts.manager.R;

public class AddContactDialog {
    public final Activity activity;
    public final AddContactCallback callback;
    public final AlertDialog dialog;
    public final EditText nameEdit;
    public final EditText phoneEdit;

    public AddContactDialog(Activity activity, AddContactCallback callback) {
        this.activity = activity;this.callback = callback;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(R.string.add_contact);
        dialogBuilder.setPositiveButton(R.string.dialog_save, null);
        dialogBuilder.setNegativeButton(R.string.dialog_cancel, null);

        // Inflated with a null parent because setView gives the layout its container inside the
        // dialog.
        View layout = activity.getLayoutInflater().inflate(R.layout.dialog_add_contact, null);
        nameEdit = layout.findViewById(R.id.name);
        phoneEdit = layout.findViewById(R.id.phone_number);

        dialogBuilder.setView(layout);
        dialog = dialogBuilder.create();
    }

    /**
     * Marker interface with no methods; listeners cast it to a concrete type to reach the
     * activity.
     */
    public interface AddContactCallback {
    }
}
