/*
 * Holds sign-in API descriptors as static fields: two client keys, a SignInOptions builder and one
 * from UnsupportedClientFactory. The static block builds signInApi under the name SignIn.API from
 * the first builder and key.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public final class SignInApiConstants {
    public static final Api.ClientKey<SignInClient> signInClientKey = new Api.ClientKey<>();
    public static final Api.ClientKey<SignInClient> signInInternalClientKey = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder<SignInClient, SignInOptions> signInClientBuilder = new SignInClientBuilder();
    public static final Api.AbstractClientBuilder<SignInClient, Object> signInInternalBuilder = new UnsupportedClientFactory();
    public static final Api<SignInOptions> signInApi;

    static {
        new Scope("profile");
        new Scope("email");
        signInApi = new Api<>("SignIn.API", signInClientBuilder, signInClientKey);
        new Api<>("SignIn.INTERNAL_API", signInInternalBuilder, signInInternalClientKey);
    }
}
