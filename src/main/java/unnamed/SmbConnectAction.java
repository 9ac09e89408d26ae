package unnamed;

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

public final class SmbConnectAction extends SuspendLambda implements CoroutineInvoker {
    public final SmbTarget connector;

    public SmbConnectAction(SmbTarget connector, Continuation continuation) {
        super(2, continuation);
        this.connector = connector;
    }

    /**
     * Each call builds a fresh instance, runs its body with Unit and returns Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        SmbConnectAction sourceConnector3 = (SmbConnectAction) create(((Continuation) obj2), (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        sourceConnector3.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new SmbConnectAction(this.connector, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            AppUtils.throwOnFailure(obj);
            // Uses multi-protocol negotiation, DFS, encryption, the Bouncy Castle provider and
            // direct TCP transport.
            SmbConfig.Builder withNegotiatedBufferSize = SmbConfig.builder().withMultiProtocolNegotiate(true).withNegotiatedBufferSize()
                    .withDfsEnabled(true).withEncryptData(true).withSecurityProvider(new BCSecurityProvider())
                    .withTransportLayerFactory(new DirectTcpTransportFactory());
            Context context = this.connector.context;
            String str = this.connector.label;
            // Signing is required only when a non-blank username is set.
            if (this.connector.endpoint.login != null && !StringsKt.isBlank(this.connector.endpoint.login)) {
                withNegotiatedBufferSize.withSigningRequired(true);
            }
            this.connector.client = new SMBClient(withNegotiatedBufferSize.build());
            Connection connection;
            try {
                SMBClient sMBClient = this.connector.client;
                // The host is stored Base64-encoded. A null host reaches connect as null, and any
                // connect failure is wrapped.
                String decodeString = this.connector.endpoint.server != null ? Base64Decoder.decodeString(this.connector.endpoint.server) : null;
                connection = sMBClient.connect(decodeString);
            } catch (Exception e) {
                throw new ConnectException(str, context.getString(R.string.smb_undetermined_connection_error), e.getMessage());
            }
            AuthenticationContext authenticationContextAnonymous = null;
            // Username and password are decoded, but the domain is used as stored. A missing
            // password or domain becomes empty.
            if (this.connector.endpoint.login != null && !StringsKt.isBlank(this.connector.endpoint.login)) {
                String decodedPassword = this.connector.endpoint.password != null
                        ? Base64Decoder.decodeString(this.connector.endpoint.password)
                        : null;
                authenticationContextAnonymous = new AuthenticationContext(Base64Decoder.decodeString(this.connector.endpoint.login),
                        (decodedPassword != null ? decodedPassword : "").toCharArray(),
                        this.connector.endpoint.domain != null ? this.connector.endpoint.domain : "");
            }
            // With no usable username, the anonymous context is used.
            if (authenticationContextAnonymous == null) {
                authenticationContextAnonymous = AuthenticationContext.anonymous();
            }
            try {
                SmbTarget smbBackupWorker = this.connector;
                smbBackupWorker.session = connection.authenticate(authenticationContextAnonymous);
            } catch (Exception e2) {
                // A failed login without a username is retried as guest. With a username it fails
                // at once.
                if (this.connector.endpoint.login == null || StringsKt.isBlank(this.connector.endpoint.login)) {
                    try {
                        SmbTarget smbBackupWorker2 = this.connector;
                        smbBackupWorker2.session = connection.authenticate(AuthenticationContext.guest());
                    } catch (Exception exception24) {
                        String string = context.getString(R.string.smb_authentication_error);
                        string.getClass();
                        throw new ConnectException(str, string, exception24.getMessage());
                    }
                } else {
                    String string2 = context.getString(R.string.smb_authentication_error);
                    string2.getClass();
                    throw new ConnectException(str, string2, e2.getMessage());
                }
            }
            Session session = this.connector.session;
            session.getClass();
            Connection connection2 = session.getConnection();
            // The session's connection is checked again after authentication.
            if (!connection2.isConnected()) {
                String string3 = context.getString(R.string.smb_connection_error);
                string3.getClass();
                throw new ConnectException(str, string3, null);
            }
            try {
                SmbTarget smbBackupWorker3 = this.connector;
                Session session2 = smbBackupWorker3.session;
                if (session2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                // A non-disk share fails the cast, and like a disconnected share it ends in the
                // catch below as a ConnectException.
                Share shareConnectShare = session2.connectShare(this.connector.endpoint.share);
                shareConnectShare.getClass();
                smbBackupWorker3.share = (DiskShare) shareConnectShare;
                DiskShare diskShare = this.connector.share;
                if (!diskShare.isConnected()) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
            } catch (Exception e3) {
                String string4 = context.getString(R.string.smb_share_unavailable);
                string4.getClass();
                throw new ConnectException(str, string4, e3.getMessage());
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any throwable is rethrown unchanged and undeclared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
