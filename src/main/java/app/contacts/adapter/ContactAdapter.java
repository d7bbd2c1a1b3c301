/*
 * Binds a list of Contact objects to list rows that show a name and a phone number. The adapter
 * holds the caller's list itself, not a copy. Other code changes that same list and then calls
 * notifyDataSetChanged to refresh the rows.
 */
package app.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.contacts.model.Contact;

import java.util.List;

import sim.contacts.manager.R;

public class ContactAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final List<Contact> contacts;

    public ContactAdapter(Context context, List<Contact> results) {
        contacts = results;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids do not stay with a contact after sorting or
        // removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A row is inflated only when no recycled view is offered. Its two TextViews are cached in
        // a ViewHolder stored as the view's tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            // attachToRoot is false because the ListView attaches the returned row itself.
            convertView = inflater.inflate(R.layout.contact_list_row, parent, false);
            holder.nameView = convertView.findViewById(R.id.name);
            holder.phoneView = convertView.findViewById(R.id.phone_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Contact contact = contacts.get(position);
        holder.nameView.setText(contact.name);
        holder.phoneView.setText(contact.phone);

        return convertView;
    }

    /**
     * Keeps a row's two text views between binds of recycled rows.
     */
    public static class ViewHolder {
        public TextView nameView;
        public TextView phoneView;
    }
}
