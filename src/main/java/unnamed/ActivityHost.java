package unnamed;

import android.content.DialogInterface;

import android.app.AlertDialog;

/**
 * What a screen of the ASKActivity family offers to the code it hands itself to: the answers of the
 * server calls it starts (ApiRequestTask.Listener) and its message and alert dialogs.
 */
public interface ActivityHost extends ApiRequestTask.Listener {
    void showAlertMessage(String message);

    AlertDialog showAlertDialog(String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String neutralText, DialogInterface.OnClickListener neutralListener, String negativeText, DialogInterface.OnClickListener negativeListener);
}
