/*
 * Each test opens an edit screen through the launcher as member 101 and first waits until a field
 * shows its stored value, which shows that the load answer has been applied. It then changes some
 * fields, saves, and waits for the screen to finish. The result is read back either by opening the
 * screen again or by reading the backend's member record directly. SearchTest supplies the helpers
 * that pick and select values.
 */
package galletix.vivah.sansta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Edit LifeStyle, Basic Details and About My Partner: each loads, saves, and reads back. */
public class EditProfileTest extends AppTest {

    @Test
    public void lifestyleIsSavedAndReadBack() throws Exception {
        signIn("101");
        Activity edit = follow(launch("Edit LifeStyle"));
        EditText hobbies = edit.findViewById(R.id.ledhoby);
        // "Reading" is 101's stored hobby in the data file; waiting for it keeps the edits below
        // from coming before the load.
        waitFor(() -> hobbies.getText().toString().equals("Reading"));
        assertTrue(((RadioButton) edit.findViewById(R.id.lhouseyes)).isChecked());
        hobbies.setText("Trekking");
        SearchTest.pick(edit, R.id.ledsmoke, "Occasionally");
        ((RadioButton) edit.findViewById(R.id.lcaryes)).setChecked(true);
        edit.findViewById(R.id.btuplife).performClick();
        // The screen finishes once the save completes, and the toast is checked only after that.
        waitFor(edit::isFinishing);
        assertEquals("Updated!", ShadowToast.getTextOfLatestToast());

        Activity again = follow(launch("Edit LifeStyle"));
        EditText smoke = again.findViewById(R.id.ledsmoke);
        waitFor(() -> smoke.getText().toString().equals("Occasionally"));
        assertEquals("Trekking", ((EditText) again.findViewById(R.id.ledhoby)).getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.lcaryes)).isChecked());
    }

    @Test
    public void basicDetailsAreSavedAndReadBack() throws Exception {
        signIn("101");
        Activity basic = follow(launch("Basic Details"));
        Spinner maxAge = basic.findViewById(R.id.lookspmaxage);
        // Spinners are compared by their selected item string; 101's stored maximum age is "33"
        // and minimum height is "4.8".
        waitFor(() -> "33".equals(maxAge.getSelectedItem()));
        assertEquals("4.8", ((Spinner) basic.findViewById(R.id.lookspminhie)).getSelectedItem());
        SearchTest.select(basic, R.id.lookspmaxage, "28");
        SearchTest.select(basic, R.id.lookspstatus, "Divorced");
        ((EditText) basic.findViewById(R.id.lookedcity)).setText("Pune");
        basic.findViewById(R.id.btlookupbasic).performClick();
        waitFor(basic::isFinishing);

        Activity again = follow(launch("Basic Details"));
        Spinner status = again.findViewById(R.id.lookspstatus);
        waitFor(() -> "Divorced".equals(status.getSelectedItem()));
        assertEquals("28", ((Spinner) again.findViewById(R.id.lookspmaxage)).getSelectedItem());
        assertEquals("Pune", ((EditText) again.findViewById(R.id.lookedcity)).getText().toString());
    }

    @Test
    public void aboutMyPartnerIsSaved() throws Exception {
        signIn("101");
        Activity about = follow(launch("About My Partner"));
        ((EditText) about.findViewById(R.id.lookedpabt)).setText("Kind and cheerful");
        about.findViewById(R.id.btlookupabt).performClick();
        waitFor(about::isFinishing);
        // This screen returns RESULT_OK, and the saved text is checked in the backend's member
        // record under "look.about" rather than by reopening the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(about).getResultCode());
        assertEquals("Kind and cheerful", backend.member("101").get("look.about"));
    }
}
