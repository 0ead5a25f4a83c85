package galletix.vivah.sansta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import galletix.vivah.sansta.utility.WebViewActivity;

/** Special Membership goes through the payment page, which answers unpaid unless a test pays. */
public class MemberPlanTest extends AppTest {

    @Test
    public void unpaidPaymentShowsItsMessage() throws Exception {
        signIn("102");
        Activity plan = pay();
        assertEquals("Payment Message", title());
        assertEquals("Free", backend.member("102").get("plan"));
    }

    @Test
    public void paidPaymentUpgradesThePlan() throws Exception {
        signIn("102");
        // The payment stub reads this when it is created, so it must be set before pay().
        WebViewActivity.setPaid(true);
        Activity plan = pay();
        // UpdatePlan stores the plan's type from the request as the member's plan.
        waitFor(() -> "Special Membership".equals(backend.member("102").get("plan")));
        // A progress dialog comes first. title() gives "" until the alert is up.
        waitFor(() -> "Message".equals(title()));
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Membership Plan Upgraded To Special Membership"));
    }

    /** Chooses Special Membership and hands the payment page's answer back to the plan screen. */
    static Activity pay() throws Exception {
        Activity plan = follow(launch("Membership Plan"));
        plan.findViewById(R.id.btspecial).performClick();
        // The order the plan screen started. Its extras are what the payment page receives.
        Intent order = shadowOf(plan).peekNextStartedActivityForResult().intent;
        assertEquals("1500", order.getStringExtra("amount"));
        Activity payment = follow(plan);
        // Robolectric does not deliver a started activity's result by itself. This hands the
        // payment page's answer to the plan screen.
        shadowOf(plan).receiveResult(order, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        return plan;
    }

    /** The title of the dialog on top, once it is an alert (the upgrade shows a progress dialog first). */
    static String title() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        // A progress dialog has no alertTitle, so both checks are needed.
        return dialog instanceof AlertDialog && title != null ? title.getText().toString() : "";
    }
}
