/*
 * Signs in as member 101, opens the Notification screen and checks its three counts. Two interests
 * sent to 101 and one of them answered Not Interested set up the counts, so only one interest
 * stays pending.
 */
package galletix.vivah.sansta;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

/** Notification's three counts: new members, interests received and interests accepted. */
public class NotificationTest extends AppTest {

    /**
     * Member 122's interest is marked Not Interested, so it no longer counts as received. 101
     * sends none, so the accepted count is zero and its view is hidden rather than showing 0.
     */
    @Test
    public void showsTheCountsAndHidesAZero() throws Exception {
        backend.page("sendinterest", "id", "121", "cid", "101");
        backend.page("sendinterest", "id", "122", "cid", "101");
        backend.page("updateinterest", "id", "101", "cid", "122", "status", "Not Interested");
        signIn("101");
        Activity notification = follow(launch("Notification"));
        TextView joined = notification.findViewById(R.id.rjcount);
        waitFor(() -> joined.getText().length() > 0);
        assertEquals("9", joined.getText());
        assertEquals("1", ((TextView) notification.findViewById(R.id.intcount)).getText());
        assertEquals(View.GONE, notification.findViewById(R.id.acceptcount).getVisibility());
    }
}
