package galletix.vivah.sansta.dbfiles;

import android.content.Context;

/** Shortlists id for uid, or takes it off the shortlist when it is already there. */
public class AddSort {

    /**
     * Posts uid as id and the other member as cid. The answer is not used.
     */
    public static void Send(String uid, String id, Context ctx) {
        SubmitInterest.post(ctx, "addsort", SubmitInterest.params(uid, id), null);
    }
}
