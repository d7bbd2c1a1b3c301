/*
 * Runs MainActivity under Robolectric against an in-memory SIM contacts provider registered for
 * the authority "icc". Each test first calls start(), which fills the provider, sends the sticky
 * SIM state broadcast, optionally grants the contacts permissions, and takes the activity through
 * its lifecycle. finishLoad() then waits on the activity's loadTask and drains the main looper so
 * the loaded result reaches the views. The other helpers read back the shown rows and the
 * provider's entries, and drive whichever AlertDialog was shown last. A test picks FullSim or
 * SlowSim by setting simCard before start(), and removeSimCard closes the provider after each
 * test.
 */
package sim.contacts.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import sim.card.IccAdnProvider;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Must match the authority "icc" that start() registers the provider under, or every insert
     * and query here misses the provider.
     */
    static final Uri ADN = Uri.parse("content://icc/adn");
    /**
     * Sent sticky in start(), so a receiver the activity registers later still gets the last state
     * at registration.
     */
    static final String SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";
    /**
     * The order is part of the contract: assertArrayEquals compares the activity's request with
     * this array element by element.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    /** A SIM card that is full: it adds nothing. */
    public static class FullSim extends IccAdnProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A null result is the no-entry case; the add path must turn it into the error_global
            // toast and keep its dialog open.
            return null;
        }
    }

    /** A SIM card that is slow to read: the first read waits after its first entry until let go. */
    public static class SlowSim extends IccAdnProvider {
        /**
         * Each latch counts down once: firstEntryRead tells the test the load is stalled mid-read,
         * and letGo releases it.
         */
        static final CountDownLatch firstEntryRead = new CountDownLatch(1);
        static final CountDownLatch letGo = new CountDownLatch(1);

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return new CursorWrapper(super.query(uri, projection, selection, selectionArgs, sortOrder)) {
                @Override
                public boolean moveToNext() {
                    // Position 0 means the first entry has been read and the cursor is moving on
                    // to the second, so the load stalls with one contact in hand; the latch check
                    // makes this happen only once.
                    if (getPosition() == 0 && firstEntryRead.getCount() > 0) {
                        firstEntryRead.countDown();
                        // Spins on the loading thread, which the test starts itself, so the main
                        // thread stays free to deliver the SIM broadcast.
                        while (letGo.getCount() > 0) {
                            Thread.onSpinWait();
                        }
                    }
                    return super.moveToNext();
                }
            };
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set before start() to swap in FullSim or SlowSim; start() hands it to setupContentProvider.
     */
    Class<? extends IccAdnProvider> simCard = IccAdnProvider.class;
    ActivityController<MainActivity> controller;
    IccAdnProvider provider;
    MainActivity activity;

    @After
    public void removeSimCard() {
        provider.shutdown();
    }

    /** The host's part: a SIM card holding the entries (name, number, ...), its sticky state, the start. */
    MainActivity start(boolean granted, String... entries) {
        // Creates the provider and runs its onCreate, so the table exists before the inserts
        // below.
        provider = Robolectric.setupContentProvider(simCard, "icc");
        // Entries come in name, number pairs: ("Ann", "555 01") makes one insert. An odd count
        // reads past the end and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < entries.length; i += 2) {
            ContentValues values = new ContentValues();
            // The provider takes the name under "tag" and stores it in its "name" column.
            values.put("tag", entries[i]);
            values.put("number", entries[i + 1]);
            app.getContentResolver().insert(ADN, values);
        }
        // Sent before the activity exists; because it is sticky, the receiver the activity
        // registers during setup still receives it, and that delivery is what triggers the first
        // load.
        app.sendStickyBroadcast(new Intent(SIM_STATE_CHANGED));
        // Granting before setup lets the start find the permissions held; without it the activity
        // has to request them.
        if (granted) {
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        // setup() runs create, start, resume and makes the activity visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    void finishLoad() throws Exception {
        // get() blocks until the background load has finished; the idle that follows runs the
        // result delivery posted to the main looper, which updates the views.
        activity.loadTask.get();
        idle();
    }

    static void idle() {
        // Runs every task queued on the paused main looper, including posted dialog and list
        // updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows the list shows, as "name phone". */
    List<String> rows() {
        ListView list = activity.findViewById(R.id.list_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Asks the adapter for each row with no view to reuse, so every row is built, not just
            // the ones on screen.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.phone_number)).getText());
        }
        return rows;
    }

    /** The SIM card's entries, as "name number". */
    List<String> sim() {
        List<String> entries = new ArrayList<>();
        // Ordered by _id, which gives insertion order: an added contact comes last here even
        // though the list sorts it by name.
        try (Cursor c = app.getContentResolver().query(ADN, null, null, null, "_id")) {
            while (c.moveToNext()) {
                entries.add(c.getString(c.getColumnIndex("name")) + " " + c.getString(c.getColumnIndex("number")));
            }
        }
        return entries;
    }

    static AlertDialog dialog() {
        // Every dialog helper acts on the most recently shown dialog, so it must be called after
        // the dialog it targets has been shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void fill(String name, String phone) {
        ((TextView) dialog().findViewById(R.id.name)).setText(name);
        ((TextView) dialog().findViewById(R.id.phone_number)).setText(phone);
    }

    static void click(int button) {
        // getButton gives null before the dialog is shown, so this only works on a showing dialog;
        // idling then lets any work posted by the click run.
        dialog().getButton(button).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the row at position and chooses the contact action. */
    void act(int position, int action) {
        ListView list = activity.findViewById(R.id.list_view);
        list.performItemClick(null, position, position);
        // Picks from the contact actions list: 0 edit, 1 copy, 2 delete.
        shadowOf(dialog()).clickOnItem(action);
        idle();
    }

    int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    MenuItem addItem() {
        // The menu lives on the framework's own action bar, found by its system id "action_bar"
        // instead of an app resource.
        Toolbar bar = activity.getWindow().getDecorView()
                .findViewById(activity.getResources().getIdentifier("action_bar", "id", "android"));
        return bar.getMenu().findItem(R.id.add_contact);
    }

    // The start registers the SIM receiver, whose sticky state loads the list.
    @Test
    public void startLoadsListFromStickySimState() throws Exception {
        start(true, "Ann", "555 01");
        finishLoad();
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(SIM_STATE_CHANGED)));
        assertEquals(List.of("Ann 555 01"), rows());
        assertEquals(View.VISIBLE, visibility(R.id.list_view));
    }

    @Test
    public void permissionIsAskedAndGrantLoadsList() throws Exception {
        start(false, "Ann", "555 01");
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The code 1 is the one passed back to onRequestPermissionsResult below.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Grants at the application first, so the held permissions agree with the granted results
        // passed next.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        finishLoad();
        assertEquals(List.of("Ann 555 01"), rows());
    }

    @Test
    public void permissionDeniedFinishes() {
        start(false);
        activity.onRequestPermissionsResult(1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rationaleOkAsksAgainAndDenyFinishes() {
        // With a rationale due for READ_CONTACTS, the start shows the explanation dialog and
        // requests nothing yet, as the null check below confirms.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        start(false);
        assertEquals(app.getString(R.string.app_name), shadowOf(dialog()).getTitle().toString());
        assertEquals(app.getString(R.string.info_permission_required), shadowOf(dialog()).getMessage().toString());
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        click(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(activity.isFinishing());

        // A SIM broadcast arrives while the permission is still missing, before the user declines.
        activity.sendBroadcast(new Intent(SIM_STATE_CHANGED));
        idle();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listShowsProgressThenContactsByNameIgnoringCase() throws Exception {
        List<Runnable> background = new ArrayList<>();
        // Queues background work instead of running it, so the progress bar can be checked while
        // the load is still pending.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        start(true, "Zoe", "3", "mia", "2", "Adam", "1");
        assertEquals(View.VISIBLE, visibility(R.id.progress_bar));
        background.forEach(Runnable::run);
        finishLoad();
        assertEquals(View.GONE, visibility(R.id.progress_bar));
        // The order ignores case: a case-sensitive sort would give "Adam 1", "Zoe 3", "mia 2",
        // because capital letters sort before small ones.
        assertEquals(List.of("Adam 1", "mia 2", "Zoe 3"), rows());
    }

    @Test
    public void emptySimShowsEmptyView() throws Exception {
        start(true);
        finishLoad();
        assertEquals(View.VISIBLE, visibility(R.id.empty_list));
        assertEquals(View.GONE, visibility(R.id.list_view));
    }

    @Test
    public void simNotReadyShowsNoSimViewAndDimsAddItemUntilReady() throws Exception {
        start(true, "Ann", "555 01");
        finishLoad();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        activity.sendBroadcast(new Intent(SIM_STATE_CHANGED));
        finishLoad();
        assertEquals(View.VISIBLE, visibility(R.id.no_sim));
        assertEquals(View.GONE, visibility(R.id.list_view));
        assertFalse(addItem().isEnabled());
        // 130 is the dimmed icon alpha, against 255 once the SIM is ready.
        assertEquals(130, addItem().getIcon().getAlpha());

        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        activity.sendBroadcast(new Intent(SIM_STATE_CHANGED));
        finishLoad();
        assertEquals(View.GONE, visibility(R.id.no_sim));
        assertEquals(View.VISIBLE, visibility(R.id.list_view));
        assertTrue(addItem().isEnabled());
        assertEquals(255, addItem().getIcon().getAlpha());
    }

    @Test
    public void simChangeDuringLoadListsEachContactOnce() throws Exception {
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        simCard = SlowSim.class;
        start(true, "Ann", "1", "Bob", "2");
        // The first queued task is the load started by the sticky broadcast; it runs on its own
        // thread so it can stall inside SlowSim.
        Thread firstLoad = new Thread(background.remove(0));
        firstLoad.start();
        SlowSim.firstEntryRead.await();
        activity.sendBroadcast(new Intent(SIM_STATE_CHANGED));
        // Delivers the new SIM state while the first load holds one entry, which queues a second
        // load.
        idle();
        SlowSim.letGo.countDown();
        firstLoad.join();
        // Runs the second load once the first has finished; the assertion then requires two rows,
        // not duplicates from both loads.
        background.forEach(Runnable::run);
        finishLoad();
        assertEquals(List.of("Ann 1", "Bob 2"), rows());
    }

    @Test
    public void addButtonSavesContactAndReloadsListInNameOrder() throws Exception {
        start(true, "Ann", "1", "Zoe", "3");
        finishLoad();
        activity.findViewById(R.id.btn_add_contact).performClick();
        assertEquals(app.getString(R.string.add_contact), shadowOf(dialog()).getTitle().toString());
        // The padded name shows up as "Mia 2" in the SIM entries, so the name is trimmed before it
        // is stored.
        fill(" Mia ", "2");
        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
        assertEquals(List.of("Ann 1", "Zoe 3", "Mia 2"), sim());
        finishLoad();
        assertEquals(List.of("Ann 1", "Mia 2", "Zoe 3"), rows());
    }

    @Test
    public void addFromMenuRejectsEmptyNameAndBlankPhone() throws Exception {
        start(true);
        finishLoad();
        shadowOf(activity).clickMenuItem(R.id.add_contact);
        fill("", "1");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.error_empty_name), toast());
        // A phone of only spaces counts as blank, and after both rejections the dialog is still
        // open and nothing was written.
        fill("Mia", "  ");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.error_empty_phone_number), toast());
        assertTrue(dialog().isShowing());
        assertEquals(List.of(), sim());
    }

    @Test
    public void addShowsErrorWhenSimAddsNothing() throws Exception {
        simCard = FullSim.class;
        start(true);
        finishLoad();
        // Opens the same add dialog as the button and the menu item, but directly.
        activity.showAddContactDialog();
        fill("Mia", "2");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.error_global), toast());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void tappingRowOpensContactActions() throws Exception {
        start(true, "Ann", "1", "Bob", "2");
        finishLoad();
        ListView list = activity.findViewById(R.id.list_view);
        list.performItemClick(null, 1, 1);
        // The tapped position is kept so the chosen action applies to that row.
        assertEquals(1, activity.selectedPosition);
        assertTrue(dialog().isShowing());
        assertArrayEquals(new CharSequence[]{"Edit contact", "Copy phone number", "Delete contact"},
                shadowOf(dialog()).getItems());
    }

    @Test
    public void editUpdatesSimAndResortsRow() throws Exception {
        start(true, "Ann", "1", "Bob", "2");
        finishLoad();
        act(0, 0);
        assertEquals(app.getString(R.string.edit_contact), shadowOf(dialog()).getTitle().toString());
        assertEquals("Ann", ((TextView) dialog().findViewById(R.id.name)).getText().toString());
        fill("Cid", "9");
        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
        // The edited entry keeps its place by _id in the SIM, while the list re-sorts it after
        // Bob.
        assertEquals(List.of("Cid 9", "Bob 2"), sim());
        assertEquals(List.of("Bob 2", "Cid 9"), rows());
    }

    @Test
    public void editRejectsEmptyNameAndReportsUnmatchedEntry() throws Exception {
        start(true, "Ann", "1");
        finishLoad();
        act(0, 0);
        fill(" ", "1");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.error_empty_name), toast());
        // Removes the entry behind the activity's back, so the edit's update matches no entry and
        // the dialog must report error_global.
        app.getContentResolver().delete(ADN, null, null);
        fill("Cid", "9");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.error_global), toast());
        assertTrue(dialog().isShowing());
        // The list is not reloaded after the failed edit, so it still shows the stale row.
        assertEquals(List.of("Ann 1"), rows());
    }

    @Test
    public void copyPutsPhoneNumberOnClipboard() throws Exception {
        start(true, "Ann", "555 01");
        finishLoad();
        act(0, 1);
        ClipData clip = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // The clip's label is the contact's name and its text is the number.
        assertEquals("Ann", clip.getDescription().getLabel().toString());
        assertEquals("555 01", clip.getItemAt(0).getText().toString());
        assertEquals("555 01 copied to clipboard", toast());
    }

    @Test
    public void deleteAsksAndYesRemovesContactNoKeepsIt() throws Exception {
        start(true, "Ann", "1", "Bob", "2");
        finishLoad();
        act(0, 2);
        assertEquals(app.getString(R.string.title_confirm_delete), shadowOf(dialog()).getTitle().toString());
        assertEquals(app.getString(R.string.message_confirm_delete), shadowOf(dialog()).getMessage().toString());
        // Declining must leave both rows; the next act then deletes Bob at position 1.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("Ann 1", "Bob 2"), rows());
        act(1, 2);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Ann 1"), sim());
        assertEquals(List.of("Ann 1"), rows());
        assertEquals(app.getString(R.string.message_contact_deleted), toast());
    }

    @Test
    public void deleteMatchingNoEntryShowsErrorAndKeepsRow() throws Exception {
        start(true, "Ann", "1");
        finishLoad();
        // The only entry has _id 1, so the id "99" makes the delete match nothing.
        activity.contacts.get(0).id = "99";
        act(0, 2);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.error_global), toast());
        assertEquals(List.of("Ann 1"), sim());
        assertEquals(List.of("Ann 1"), rows());
    }

    @Test
    public void bannerGetsAdRequest() {
        start(true);
        AdView banner = activity.findViewById(R.id.ad_view);
        // The banner keeps the last request passed to its load call, so non-null means the
        // activity asked for an ad.
        assertTrue(banner.request != null);
    }

    @Test
    public void destroyCancelsRunningLoad() {
        // Drops every background task, so the load never finishes and destroy must cancel it.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        start(true, "Ann", "1");
        controller.destroy();
        assertTrue(activity.loadTask.isCancelled());
    }
}
