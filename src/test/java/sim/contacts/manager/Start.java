package sim.contacts.manager;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sim.card.IccAdnProvider;

/**
 * The app's start, the host's part: puts a SIM card with a few contacts in, sends the sticky SIM
 * state broadcast, starts MainActivity, grants the contacts permission and prints the list shown.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(IccAdnProvider.class, "icc");
        String[][] entries = {{"Zoe", "555 0100"}, {"adam", "555 0101"}, {"Mia", "555 0102"}};
        for (String[] entry : entries) {
            ContentValues values = new ContentValues();
            values.put("tag", entry[0]);
            values.put("number", entry[1]);
            context.getContentResolver().insert(Uri.parse("content://icc/adn"), values);
        }
        context.sendStickyBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] permissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        activity.onRequestPermissionsResult(1, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        activity.loadTask.get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.list_view);
        System.out.println(activity.getTitle() + (list.getVisibility() == View.VISIBLE ? "" : ": no list shown"));
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            View row = list.getAdapter().getView(position, null, list);
            System.out.println("  " + ((TextView) row.findViewById(R.id.name)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.phone_number)).getText());
        }
    }
}
