/*
 * ColorDialogBuilder passes it the wheel's colour and a one-element array holding that same
 * colour.
 */
package unnamed;

import android.content.DialogInterface;

/** The colour dialog's positive button: the chosen colour, and all the dialog's colours. */
public interface ColorConfirmListener {
    void onConfirm(DialogInterface dialog, int color, Integer[] allColors);
}
