/*
 * Stand-in for the payment page (a billing service, which is not rebuilt here). MemberPlan starts it
 * for result 111 with the order's extras; it answers at once, and unpaid: its "result" is not
 * "Transaction Successful!" unless a test's own call has set it to paid.
 */
package galletix.vivah.sansta.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WebViewActivity extends Activity {
    private static boolean paid;

    /** For tests only: whether the next payment goes through. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("result", paid ? "Transaction Successful!" : "Transaction Declined!");
        setResult(RESULT_OK, result);
        finish();
    }
}
