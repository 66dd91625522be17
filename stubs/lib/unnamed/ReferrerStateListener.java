// Stand-in for the Play Install Referrer client's state listener (not served here), under the
// name the app's code gives it; see ReferrerConnection.
package unnamed;

public interface ReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
