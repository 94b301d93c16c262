/*
 * Describes an API as a name plus a ClientBuilder, together with the option and client contracts
 * that builder works with. A ClientBuilder turns a Context, Looper, ClientSettings, options and
 * callbacks into a ServiceClient. Its legacy entry point forwards to buildClient, whose default
 * throws, so a working builder has to override buildClient. ApiOptions is a marker interface with
 * a shared NoOptions instance and sub-interfaces that expose an Account or a GoogleSignInAccount.
 * ServiceClient lists the connection, sign-in, scope and feature queries a built client answers.
 */
package app.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public final class Api<O extends Api.ApiOptions> {
    public final String name;
    public final ClientBuilder<?, O> clientBuilder;

    /**
     * The shared type variable C makes the compiler check that the builder and the key name the
     * same ServiceClient type; name and builder are stored as given, with no null checks.
     */
    public <C extends ServiceClient> Api(String name, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
    }

    public interface ApiOptions {
        final class NoOptions implements ApiOptions {
            public NoOptions() {
            }

            public NoOptions(int unused) {
            }
        }

        /**
         * Fields in an interface are implicitly public static final, so this is one shared
         * NoOptions, created at class load through the int constructor, which has an empty body.
         */
        NoOptions NO_OPTIONS = new NoOptions(0);

        interface AccountOptions extends ApiOptions {
            Account getAccount();
        }

        interface GoogleSignInOptions extends ApiOptions {
            GoogleSignInAccount getGoogleSignInAccount();
        }
    }

    public static abstract class ClientBuilder<T extends ServiceClient, O> extends ClientBuilderBase<T, O> {
        @Deprecated
        public ServiceClient buildLegacyClient(Context context, Looper looper, ClientSettings clientSettings, ApiOptions options, LegacyApi.LegacyConnectionCallbacks connectionCallbacks, LegacyApi.LegacyConnectionFailedListener connectionFailedListener) {
            // Forwards to buildClient. The legacy callback interfaces extend ConnectionCallbacks and OnConnectionFailedListener, so
            // they pass through unchanged.
            return buildClient(context, looper, clientSettings, options, connectionCallbacks, connectionFailedListener);
        }

        /**
         * The base behaviour throws, so any builder that is actually asked for a client, directly
         * or through buildLegacyClient, must override this.
         */
        public ServiceClient buildClient(Context context, Looper looper, ClientSettings clientSettings, ApiOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }

    public static abstract class ClientBuilderBase<T, O> {
    }

    public interface ServiceClient {

        void disconnect(String permissionId);

        void getRemoteService(BaseGmsClient.SignOutCallbacks accessor);

        Set<Scope> getRequiredScopes();

        void setCallbacks(BaseGmsClient.ConnectionProgressReportCallbacks connectionProgressReportCallbacks);

        boolean isConnecting();

        boolean providesSignIn();

        String getEndpointPackageName();

        boolean requiresSignIn();

        boolean isConnected();

        void requestServiceFromBroker(IAccountAccessor iAccountAccessor, Set<Scope> scopes);

        String getServiceDescriptor();

        int getMinApkVersion();

        Feature[] getAvailableFeatures();
    }

    public static class ClientKeyBase<C> {
    }

    public static final class ClientKey<C extends ServiceClient> extends ClientKeyBase<C> {
    }
}
