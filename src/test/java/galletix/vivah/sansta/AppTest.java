package galletix.vivah.sansta;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import galletix.vivah.sansta.utility.WebViewActivity;

/** Runs the screens against the stand-in backend, which every test starts from its data file. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        // reset restores the data file, so no test sees changes made by another.
        backend.reset();
        // Every test starts unpaid, whatever an earlier test set.
        WebViewActivity.setPaid(false);
    }

    /** Signs a member of the data file in, with the gender and plan it has there, as the sign-in screen would. */
    protected void signIn(String id) {
        Context ctx = RuntimeEnvironment.getApplication();
        SaveSharedPreference.setUserId(ctx, id);
        // Gender and plan are read from the member's record, so they cannot drift from what the
        // backend holds for that id.
        SaveSharedPreference.setUserGender(ctx, backend.member(id).get("gender"));
        SaveSharedPreference.setReGType(ctx, backend.member(id).get("plan"));
    }

    /** Lets the main looper run, and the backend answer, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        // 500 rounds of 20 ms give the 10 s limit. Idling delivers Volley answers on the main
        // looper, and sleeping gives the backend time to produce them.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more so that a timeout fails with a message.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits until the backend's answer to the page holds the text. */
    protected void waitForBackend(String text, String page, String... fields) {
        waitFor(() -> {
            try {
                // A failing page call fails the test at once rather than counting as not yet.
                return backend.page(page, fields).contains(text);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs what the screen posted while starting, before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Opens the launcher and chooses the entry of that name. */
    protected static MainActivity launch(String entry) {
        MainActivity main = open(MainActivity.class);
        // The entry is found by its label, so it must match MainActivity.names exactly.
        shadowOf(main.list).performItemClick(Arrays.asList(MainActivity.names).indexOf(entry));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens the screen that the activity started last. */
    protected static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The screen starts with the very intent that was sent, so its extras reach it.
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** The entries of a list screen's adapter, once it has one. */
    @SuppressWarnings("unchecked")
    protected static List<SetGetMethod> entries(RecyclerView list) throws Exception {
        waitFor(() -> list.getAdapter() != null);
        // Reads the adapter's private field named list by reflection. An adapter without that
        // field makes this throw.
        Field field = list.getAdapter().getClass().getDeclaredField("list");
        field.setAccessible(true);
        return (List<SetGetMethod>) field.get(list.getAdapter());
    }

    protected static List<String> ids(RecyclerView list) throws Exception {
        List<String> ids = new ArrayList<>();
        for (SetGetMethod entry : entries(list)) {
            ids.add(entry.getId());
        }
        return ids;
    }

    /** The card on screen at that position. */
    protected static View card(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter() != null);
        // Scrolling comes first because a holder exists only for a position that has been laid
        // out.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The card at that position bound again from its entry, as after scrolling away and back. */
    protected static View rebound(RecyclerView list, int position) {
        // Makes the adapter bind the card again, so only state kept in the entry survives.
        list.getAdapter().notifyDataSetChanged();
        return card(list, position);
    }

    /** Waits, without running it, until an answer is due on the main looper; then runs it. */
    protected static void deliverAnswer() throws InterruptedException {
        // Sleeps without idling, so a due answer waits on the looper unrun. After 10 s, idle runs
        // whatever is there anyway.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        return (AlertDialog) dialog;
    }
}
