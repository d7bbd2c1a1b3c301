/*
 * Handles a choice from the contact action list, and always acts on the contact at the activity's
 * selectedPosition. Choice 0 opens an edit dialog filled in from that contact, choice 1 copies its
 * phone number to the clipboard, and choice 2 shows the activity's delete confirmation dialog. Any
 * other index does nothing.
 */
package app.contacts;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import app.contacts.dialog.EditContactDialog;
import app.contacts.dialog.UpdateContactClickListener;
import app.contacts.model.Contact;

import sim.contacts.manager.MainActivity;

public class ContactActionListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ContactActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                final EditContactDialog editContactDialog = new EditContactDialog(
                        activity,
                        activity.contacts.get(activity.selectedPosition),
                        new ActivityCallback(activity)
                );

                // The dialog must be shown before getButton can return the positive button. Its
                // listener is replaced after show, so a failed save leaves the dialog open,
                // because UpdateContactClickListener dismisses it only on success.
                editContactDialog.dialog.show();
                editContactDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                        new UpdateContactClickListener(editContactDialog)
                );
                break;

            case 1:
                final Contact contact = activity.contacts.get(activity.selectedPosition);
                final Context context = activity.getApplicationContext();
                final ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                // getSystemService may return null; in that case nothing is copied and no toast
                // appears.
                if (cm != null) {
                    // The clip label is the contact's name and the clip text is its phone number.
                    cm.setPrimaryClip(ClipData.newPlainText(contact.name, contact.phone));
                    Toast.makeText(context, contact.phone + " copied to clipboard", Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:
                activity.deleteDialog.show();
                break;
        }
    }
}
