/*
 * Exercises the buttons on match cards and checks the results in three places: the card itself,
 * the backend's detail page, and the lists on other screens. Each test signs in as a member of the
 * data file, whose plan decides which actions are offered, and opens its screen through the
 * launcher. Some tests call backend pages directly before signing in, to set up an interest, a
 * block, a visit or a saved search. tab finds a page fragment of the Interests activity by its
 * class.
 */
package galletix.vivah.sansta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** What a card's buttons do, by plan, and how their changes show on the other screens. */
public class CardActionsTest extends AppTest {

    @Test
    public void freeMemberSeesProfileIdsAndIsAskedToUpgradeOnContact() throws Exception {
        signIn("102");
        // Daily Recommendations is an activity, so follow opens it from the launcher's started
        // intent. For this member the first entry's name is the profile id "VS121", not a real
        // name.
        RecyclerView list = follow(launch("Daily Recommendations")).findViewById(R.id.dailylist);
        assertEquals("VS121", entries(list).get(0).getName());
        // For this member, Contact raises a dialog instead of starting a call.
        card(list, 0).findViewById(R.id.mcontact).performClick();
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Only paid Members can access contact details."));
    }

    @Test
    public void paidMemberContactOpensTheDialer() throws Exception {
        signIn("101");
        Activity screen = follow(launch("Daily Recommendations"));
        RecyclerView list = screen.findViewById(R.id.dailylist);
        assertEquals("Pooja Patil", entries(list).get(0).getName());
        card(list, 0).findViewById(R.id.mcontact).performClick();
        // For member 101, Contact starts a dial intent with no dialog in between, carrying member
        // 121's number.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000121", dial.getDataString());
    }

    @Test
    public void madhyasthaMemberChoosesAdminOrCandidateInterest() throws Exception {
        signIn("103");
        RecyclerView list = follow(launch("Daily Recommendations")).findViewById(R.id.dailylist);
        card(list, 0).findViewById(R.id.msendinterest).performClick();
        AlertDialog dialog = latestDialog();
        ListView choices = dialog.getListView();
        assertEquals("Send Admin", choices.getAdapter().getItem(0).toString());
        assertEquals("Send Candidate", choices.getAdapter().getItem(1).toString());
        // Picks "Send Admin" and confirms with the dialog's negative button. The backend must then
        // report the admin interest of 103 in VS121 as set, and the card must switch its label to
        // "Cancel Interest".
        shadowOf(choices).performItemClick(0);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The posts leave asynchronously, so the test polls the detail page as member 103 sees
        // VS121 until it reflects the admin interest.
        waitForBackend("\"admin\":\"yes\"", "getdetailview", "id", "VS121", "uid", "103");
        assertEquals("Cancel Interest", ((TextView) card(list, 0).findViewById(R.id.mtxtsendint)).getText());
    }

    @Test
    public void shortlistBlockAndInterestShowOnTheirScreens() throws Exception {
        signIn("101");
        RecyclerView list = follow(launch("Daily Recommendations")).findViewById(R.id.dailylist);
        // The first card gets a shortlist and an interest, the second card a block. Blocking hides
        // the second card's Contact button at once, before the backend answers.
        card(list, 0).findViewById(R.id.msort).performClick();
        card(list, 0).findViewById(R.id.msendinterest).performClick();
        card(list, 1).findViewById(R.id.mblocknm).performClick();
        assertEquals(View.INVISIBLE, card(list, 1).findViewById(R.id.mcontact).getVisibility());
        waitForBackend("\"block\":\"yes\"", "getdetailview", "id", "VS122", "uid", "101");
        waitForBackend("\"interest\":\"yes\"", "getdetailview", "id", "VS121", "uid", "101");

        // Shortlisted and Blocked are fragments shown inside MainActivity, so launch alone reaches
        // them; Interests is an activity and needs follow. Lists carry raw ids such as "121",
        // while the detail page uses "VS121".
        RecyclerView shortlisted = launch("Shortlisted").findViewById(R.id.sortlist);
        assertEquals("121", ids(shortlisted).get(0));
        // A shortlist entry also carries the interest state: "Cancel Interest" here, because an
        // interest was sent. In the sent tab, the same interest shows as "Pending" until it is
        // answered.
        assertEquals("Cancel Interest", entries(shortlisted).get(0).getInterest());
        RecyclerView blocked = launch("Blocked").findViewById(R.id.sortlist);
        assertEquals("122", ids(blocked).get(0));
        RecyclerView sent = tab(follow(launch("Interests")), SendInterest.class).recyclerView;
        assertEquals("121", ids(sent).get(0));
        assertEquals("Pending", entries(sent).get(0).getInterest());
    }

    @Test
    public void unblockDropsTheMemberFromBlocked() throws Exception {
        signIn("101");
        // blockid toggles, so this single call from a clean backend leaves 122 blocked before the
        // screen opens.
        backend.page("blockid", "id", "101", "cid", "122");
        MainActivity main = launch("Blocked");
        RecyclerView blocked = main.findViewById(R.id.sortlist);
        assertEquals("Unblock", ((TextView) card(blocked, 0).findViewById(R.id.mblocknm)).getText());
        assertTrue(((TextView) card(blocked, 0).findViewById(R.id.mjoindt)).getText().toString().startsWith("You blocked at "));
        card(blocked, 0).findViewById(R.id.mblocknm).performClick();
        // Unblocking removes the card from the adapter, and an empty list brings up the no-data
        // view.
        waitFor(() -> blocked.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.sortnodata).getVisibility());
    }

    @Test
    public void answeredInterestShowsAsAcceptedToTheSender() throws Exception {
        // Member 101 sends an interest to 121 through the backend, and only then does 121 sign in
        // and see it as received.
        backend.page("sendinterest", "id", "101", "cid", "121");
        signIn("121");
        RecyclerView received = tab(follow(launch("Interests")), RecivedInterest.class).recyclerView;
        TextView action = card(received, 0).findViewById(R.id.txtsendinterest1);
        assertEquals("Action", action.getText());
        action.performClick();
        // The first choice in the action dialog is the one that makes 101's sent list, as the
        // backend answers it, read "Accepted".
        shadowOf(latestDialog().getListView()).performItemClick(0);
        waitForBackend("Accepted", "getSentInterest", "type", "Male", "uid", "101");

        // Signing in again replaces the stored id, so the Interests screen now loads 101's own
        // sent list.
        signIn("101");
        RecyclerView sent = tab(follow(launch("Interests")), SendInterest.class).recyclerView;
        assertEquals("121", ids(sent).get(0));
        assertEquals("Accepted", entries(sent).get(0).getInterest());
    }

    @Test
    public void dailyRecommendationCardBoundAgainKeepsItsActions() throws Exception {
        signIn("101");
        actionsStay(follow(launch("Daily Recommendations")).findViewById(R.id.dailylist));
    }

    @Test
    public void myMatchesCardBoundAgainKeepsItsActions() throws Exception {
        signIn("101");
        actionsStay(follow(launch("My Matches")).findViewById(R.id.justjoinlist));
    }

    @Test
    public void profileVisitorCardBoundAgainKeepsItsActions() throws Exception {
        // Records a visit by 121 to 101, so that Profile Visitors has a card to act on.
        backend.page("addrecentview", "id", "121", "vid", "101");
        signIn("101");
        actionsStay(follow(launch("Profile Visitors")).findViewById(R.id.visitorlist));
    }

    @Test
    public void savedSearchCardBoundAgainKeepsItsActions() throws Exception {
        // Saves a search for 101, so that Saved Search has results.
        backend.page("savesearch", "id", "101");
        signIn("101");
        actionsStay(follow(launch("Saved Search")).findViewById(R.id.justjoinlist));
    }

    /** Sends an interest, shortlists and blocks on the first card: bound again, it still shows all three. */
    static void actionsStay(RecyclerView list) {
        // All three clicks go to the same card view. The later checks then show whether the state
        // was kept in the entry or only in the view.
        View card = card(list, 0);
        card.findViewById(R.id.msendinterest).performClick();
        card.findViewById(R.id.msort).performClick();
        card.findViewById(R.id.mblocknm).performClick();
        // rebound calls notifyDataSetChanged, so this card is bound again from its entry; a state
        // kept only in the old view would be lost here. A shortlisted card also hides its
        // shortlist button.
        View again = rebound(list, 0);
        assertEquals("Cancel Interest", ((TextView) again.findViewById(R.id.mtxtsendint)).getText());
        assertEquals("Shortlisted", ((TextView) again.findViewById(R.id.txtsortnm)).getText());
        assertEquals("Unblock", ((TextView) again.findViewById(R.id.mblocknm)).getText());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.msort).getVisibility());
    }

    @Test
    public void listsLeftBeforeTheirAnswerTakeItQuietly() throws Exception {
        // Gives 101 one shortlist, one block and one sent interest, so each list below has an
        // answer to load.
        for (String page : new String[]{"addsort", "blockid", "sendinterest"}) {
            backend.page(page, "id", "101", "cid", "121");
        }
        signIn("101");
        // Each list is opened and popped off the back stack at once. deliverAnswer then runs the
        // answer that comes for it, so the answer reaches a fragment that is no longer shown.
        for (String list : new String[]{"Shortlisted", "Blocked"}) {
            synchronized (backend) {
                launch(list).getSupportFragmentManager().popBackStackImmediate();
                shadowOf(Looper.getMainLooper()).idle();
            }
            deliverAnswer();
        }
        synchronized (backend) {
            Accepteance interests = (Accepteance) follow(launch("Interests"));
            // commitNow removes the sent tab at once, before its answer is delivered.
            interests.getSupportFragmentManager().beginTransaction().remove(tab(interests, SendInterest.class)).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Passes once no dialog shown during the test is still showing, so none of the late
        // answers may leave one up.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /**
     * Searches only the fragments currently added to the Interests activity's manager; a page that
     * has not been created fails with AssertionError.
     */
    static <T extends Fragment> T tab(Activity interests, Class<T> tab) {
        for (Fragment fragment : ((Accepteance) interests).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return tab.cast(fragment);
            }
        }
        throw new AssertionError(tab + " not shown");
    }
}
