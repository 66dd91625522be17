/*
 * Declares the sign-in result callbacks as an Android IInterface: account resolution, status
 * results, the sign-in response with its ConnectionResult, revocation results, and account status
 * with its GoogleSignInAccount.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zab;
import com.google.android.gms.signin.internal.zak;

public interface SignInCallbacks extends IInterface {
    void onResolveAccount(zak accountResponse);

    void onStatusResult(Status status);

    void onSignInResponse(ConnectionResult connectionResult, zab signInResponse);

    void onRevokeResult(Status status);

    void onAccountStatus(Status status, GoogleSignInAccount account);
}
