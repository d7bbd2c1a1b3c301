package sim.card;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the SIM card and its ADN provider (content://icc/adn), which on a phone the
 * telephony system serves. The entries live in an in-memory SQLite table with the columns _id,
 * name and number. The host registers it for the authority "icc".
 */
public class IccAdnProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE adn (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return db.query("adn", projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** Takes the name as "tag" and the phone as "number"; null when no entry was added. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues entry = new ContentValues();
        entry.put("name", values.getAsString("tag"));
        entry.put("number", values.getAsString("number"));
        long id = db.insert("adn", null, entry);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    /** Changes the entry with the name "tag" and the number "number" to "newTag" and "newNumber". */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues entry = new ContentValues();
        entry.put("name", values.getAsString("newTag"));
        entry.put("number", values.getAsString("newNumber"));
        return db.update("adn", entry, "name = ? AND number = ?",
                new String[]{values.getAsString("tag"), values.getAsString("number")});
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("adn", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public void shutdown() {
        db.close();
    }
}
