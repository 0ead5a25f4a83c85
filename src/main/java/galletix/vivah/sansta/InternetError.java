/*
 * Builds and shows a titled alert whose single Ok button only dismisses it; the context passed in
 * must be one that can host a dialog, such as an activity.
 */
package galletix.vivah.sansta;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/** The dialog shown when a screen needs the network and there is none. */
public class InternetError {

    public static void showerro(Context ctx) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
        alertDialogBuilder.setTitle("No Internet Connection");
        alertDialogBuilder.setMessage("Check your connection and try again.");
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.create().show();
    }
}
