/*
 * Loads every row of the icc/adn provider into the shared contacts list off the main thread, and
 * switches the screen between progress, list, empty and fallback views. onPreExecute clears the
 * list and shows only the progress bar. doInBackground fills and sorts the list, and onPostExecute
 * hides the progress bar and shows either the list or empty view, or the fallback view. Each step
 * returns early if the weakly held activity is gone or finishing.
 */
package app.contacts.task;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import app.contacts.adapter.ContactAdapter;
import app.contacts.model.Contact;
import app.contacts.sort.ContactNameComparator;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import sim.contacts.manager.MainActivity;

public class LoadContactsTask extends AsyncTask<Integer, Void, Void> {
    /**
     * Weak so a running task does not keep a closed activity alive.
     */
    public final WeakReference<MainActivity> activityRef;
    public final ContactAdapter adapter;
    public final List<Contact> contacts;
    public final LinearLayout emptyView;
    public final LinearLayout fallbackView;
    public final ListView listView;
    /**
     * When false, onPostExecute shows the fallback view instead of the list or the empty view,
     * even though rows were loaded.
     */
    public final boolean listMode;
    public final ProgressBar progressBar;

    public LoadContactsTask(
            MainActivity activity,
            List<Contact> contacts,
            boolean listMode,
            ContactAdapter adapter,
            ListView listView,
            ProgressBar progressBar,
            LinearLayout emptyView,
            LinearLayout fallbackView) {
        activityRef = new WeakReference<>(activity);
        this.contacts = contacts;
        this.listMode = listMode;
        this.adapter = adapter;
        this.listView = listView;
        this.progressBar = progressBar;
        this.emptyView = emptyView;
        this.fallbackView = fallbackView;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        final MainActivity activity = activityRef.get();

        // Skips all view changes once the activity is gone or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Clearing on the main thread and notifying the adapter right away keeps the adapter's
        // count equal to the list before the background thread starts adding rows.
        contacts.clear();
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        fallbackView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public Void doInBackground(Integer... params) {
        final MainActivity activity = activityRef.get();

        if (activity == null || activity.isFinishing()) {
            return null;
        }

        final Uri ADN_CONTENT_URI = Uri.parse("content://icc/adn");
        // No projection or selection is given, so all columns of all rows come back; the cursor
        // may be null.
        final Cursor c = activity.getContentResolver().query(ADN_CONTENT_URI, null, null, null, null);

        // A null or empty cursor skips reading and sorting, which leaves the list empty, so list
        // mode shows the empty view.
        if (c != null && c.getCount() > 0) {
            // A cancelled task stops adding, as a newer load has emptied the list for its own rows.
            while (c.moveToNext() && !isCancelled()) {
                final String id = c.getString(c.getColumnIndex("_id"));
                final String name = c.getString(c.getColumnIndex("name"));
                final String number = c.getString(c.getColumnIndex("number"));

                final Contact contact = new Contact();
                contact.id = id;
                // String.valueOf stores a null column value as the text "null".
                contact.name = String.valueOf(name);
                contact.phone = String.valueOf(number);

                contacts.add(contact);
            }

            // Sorted once, after all rows are in, so the adapter sees the ordered list when
            // onPostExecute notifies it.
            Collections.sort(contacts, new ContactNameComparator());
        }

        if (c != null) {
            c.close();
        }

        // The result is Void because the data travels through the shared contacts list, not
        // through the return value.
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);

        final MainActivity activity = activityRef.get();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The progress bar is hidden in both modes; only the view that replaces it differs.
        progressBar.setVisibility(View.GONE);

        // Toggle UI state if we're in list mode
        if (listMode) {
            // Show the list of contacts if we have some
            // Otherwise show an empty view
            if (contacts.size() > 0) {
                listView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // Tell the adapter to update
            adapter.notifyDataSetChanged();
        } else {
            // Otherwise show the fallback UI
            fallbackView.setVisibility(View.VISIBLE);
        }
    }
}
