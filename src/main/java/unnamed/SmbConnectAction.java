/*
 * Opens an SMB connection for an SmbTarget and stores the client, session and disk share on that
 * target. invoke makes a fresh instance through create and runs invokeSuspend directly, returning
 * Unit. invokeSuspend builds an SMB config, connects to the decoded server name, authenticates and
 * opens the configured share. Each failing step is turned into a ConnectException that carries the
 * target's label and a localized message.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;

import com.hierynomus.security.bc.BCSecurityProvider;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.SmbConfig;
import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.DiskShare;
import com.hierynomus.smbj.share.Share;
import com.hierynomus.smbj.transport.tcp.direct.DirectTcpTransportFactory;

import fr.obdalin.mirror.R;

public final class SmbConnectAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SmbTarget connector;

    public SmbConnectAction(SmbTarget connector, Continuation continuation) {
        super(2, continuation);
        this.connector = connector;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope argument is ignored by create, and the result of invokeSuspend is dropped in
        // favour of Unit.
        SmbConnectAction freshAction = (SmbConnectAction) create(((Continuation) completion), (CoroutineScope) scope);
        Unit unit = Unit.INSTANCE;
        freshAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new SmbConnectAction(this.connector, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            AppUtils.throwOnFailure(result);
            // Multi-protocol negotiation, DFS and encryption are always enabled, with the Bouncy
            // Castle security provider and direct TCP transport.
            SmbConfig.Builder configBuilder = SmbConfig.builder().withMultiProtocolNegotiate(true).withNegotiatedBufferSize()
                    .withDfsEnabled(true).withEncryptData(true).withSecurityProvider(new BCSecurityProvider())
                    .withTransportLayerFactory(new DirectTcpTransportFactory());
            Context context = this.connector.context;
            String label = this.connector.label;
            // Signing is required only when a non-blank login is set; anonymous and guest sessions
            // are built without it.
            if (this.connector.endpoint.login != null && !StringsKt.isBlank(this.connector.endpoint.login)) {
                configBuilder.withSigningRequired(true);
            }
            this.connector.client = new SMBClient(configBuilder.build());
            Connection connection;
            try {
                SMBClient client = this.connector.client;
                // The server field is passed through Base64Decoder.decodeString; a null server
                // passes null to connect.
                String host = this.connector.endpoint.server != null ? Base64Decoder.decodeString(this.connector.endpoint.server) : null;
                connection = client.connect(host);
            } catch (Exception e) {
                throw new ConnectException(label, context.getString(R.string.smb_undetermined_connection_error), e.getMessage());
            }
            AuthenticationContext authContext = null;
            if (this.connector.endpoint.login != null && !StringsKt.isBlank(this.connector.endpoint.login)) {
                String decodedPassword = this.connector.endpoint.password != null
                        ? Base64Decoder.decodeString(this.connector.endpoint.password)
                        : null;
                // Login and password are passed through Base64Decoder.decodeString, but the domain
                // is used as stored. A missing password or domain becomes an empty string.
                authContext = new AuthenticationContext(Base64Decoder.decodeString(this.connector.endpoint.login),
                        (decodedPassword != null ? decodedPassword : "").toCharArray(),
                        this.connector.endpoint.domain != null ? this.connector.endpoint.domain : "");
            }
            if (authContext == null) {
                authContext = AuthenticationContext.anonymous();
            }
            try {
                this.connector.session = connection.authenticate(authContext);
            } catch (Exception authError) {
                // Without a login, a failed anonymous attempt is retried once as guest. With a
                // login, the first failure is reported as an authentication error.
                if (this.connector.endpoint.login == null || StringsKt.isBlank(this.connector.endpoint.login)) {
                    try {
                        this.connector.session = connection.authenticate(AuthenticationContext.guest());
                    } catch (Exception guestError) {
                        String message = context.getString(R.string.smb_authentication_error);
                        // getClass throws NullPointerException if getString returned null, before
                        // the exception is built.
                        message.getClass();
                        throw new ConnectException(label, message, guestError.getMessage());
                    }
                } else {
                    String message = context.getString(R.string.smb_authentication_error);
                    message.getClass();
                    throw new ConnectException(label, message, authError.getMessage());
                }
            }
            Session session = this.connector.session;
            session.getClass();
            Connection sessionConnection = session.getConnection();
            // A session whose connection has already dropped is rejected before the share is
            // opened.
            if (!sessionConnection.isConnected()) {
                String message = context.getString(R.string.smb_connection_error);
                message.getClass();
                throw new ConnectException(label, message, null);
            }
            try {
                SmbTarget smbTarget = this.connector;
                Session targetSession = smbTarget.session;
                if (targetSession == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                Share share = targetSession.connectShare(this.connector.endpoint.share);
                share.getClass();
                // A share that is not a DiskShare fails this cast. The ClassCastException is
                // caught below and reported as the share being unavailable, as is a share that is
                // not connected.
                smbTarget.share = (DiskShare) share;
                if (!this.connector.share.isConnected()) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
            } catch (Exception e) {
                String message = context.getString(R.string.smb_share_unavailable);
                message.getClass();
                throw new ConnectException(label, message, e.getMessage());
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Every throwable, including each ConnectException, is rethrown unchanged through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
