/*
 * Taps every entry of the launcher in order as member 102 and checks that each one opens the class
 * at the same index of screens. A fragment must take the content area and hide the list, and Back
 * must bring the list back before the next tap. An activity must be started, and must have a
 * non-empty title.
 */
package galletix.vivah.sansta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

/** The start: signed in as a member, it opens every screen on its list. */
public class LauncherTest extends AppTest {

    @Test
    public void opensEveryScreen() throws Exception {
        signIn("102");
        MainActivity main = open(MainActivity.class);
        ListView list = main.list;
        for (int i = 0; i < list.getCount(); i++) {
            shadowOf(list).performItemClick(i);
            if (android.support.v4.app.Fragment.class.isAssignableFrom(MainActivity.screens[i])) {
                // The fragment transaction is committed asynchronously, so the looper is run
                // before looking up the fragment.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(MainActivity.screens[i], main.getSupportFragmentManager()
                        .findFragmentById(android.R.id.content).getClass());
                assertEquals(View.GONE, list.getVisibility());
                // Back pops the fragment, but the list only reappears through the back stack
                // listener, so the test waits for it.
                main.onBackPressed();
                waitFor(() -> list.getVisibility() == View.VISIBLE);
            } else {
                // follow takes the next activity the launcher started, so each started activity is
                // consumed before the next tap.
                Activity screen = follow(main);
                assertEquals(MainActivity.screens[i], screen.getClass());
                assertTrue(screen.getTitle().length() > 0);
            }
            System.out.println("opened " + MainActivity.names[i]);
        }
    }
}
