package sim.contacts.manager;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, the host's part (MainActivityTest.start): puts a SIM card with a few contacts
 * in, sends the sticky SIM state broadcast, starts MainActivity, answers the contacts permission
 * prompt with a grant and prints the list shown. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivityTest host = new MainActivityTest();
        MainActivity activity = host.start(false, "Zoe", "555 0100", "adam", "555 0101", "Mia", "555 0102");
        shadowOf(activity.getApplication()).grantPermissions(MainActivityTest.PERMISSIONS);
        activity.onRequestPermissionsResult(1, MainActivityTest.PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        host.finishLoad();

        boolean shown = activity.findViewById(R.id.list_view).getVisibility() == View.VISIBLE;
        System.out.println(activity.getTitle() + (shown ? "" : ": no list shown"));
        host.rows().forEach(row -> System.out.println("  " + row));
    }
}
