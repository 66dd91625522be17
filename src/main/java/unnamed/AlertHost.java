package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * What ASKTabActivity offers the code it hands itself to: the answers of the server calls it starts
 * (ApiRequestTask.ResponseHandler) and its message and alert dialogs.
 */
public interface AlertHost extends ApiRequestTask.ResponseHandler, AlertHandler {
    AlertDialog showAlertDialog(String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String neutralText, DialogInterface.OnClickListener neutralListener, String negativeText, DialogInterface.OnClickListener negativeListener);
}
