/*
 * Listens for clicks on a dialog and ignores both the dialog and which button was pressed. Any
 * click finishes the held activity, so its caller gets whatever result the activity set before.
 */
package gsui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK on a result dialog: closes the screen, which hands back the result it has set.
 */
public class ResultDismissListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ResultDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
