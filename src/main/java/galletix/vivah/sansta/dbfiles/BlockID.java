package galletix.vivah.sansta.dbfiles;

import android.content.Context;

/** Blocks id for uid, or unblocks it when it is already blocked. */
public class BlockID {

    /**
     * Toggles on the server, so a second call undoes the first. The answer is not used.
     */
    public static void block(String uid, String id, Context ctx) {
        SubmitInterest.post(ctx, "blockid", SubmitInterest.params(uid, id), null);
    }
}
