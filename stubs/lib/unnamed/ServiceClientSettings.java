// Stand-in for the Google Play services client settings (not served): the account a client acts for.
package unnamed;

public class ServiceClientSettings {
    public final String accountName;

    public ServiceClientSettings(String accountName) {
        this.accountName = accountName;
    }
}
