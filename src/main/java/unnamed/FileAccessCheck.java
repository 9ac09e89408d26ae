/*
 * A coroutine body that runs one of two tasks on a shared SftpTarget: it checks the configured
 * remote directory, creating it when allowed, or it disconnects every channel and the session.
 * invoke builds a fresh instance through create and runs invokeSuspendRaw at once, without
 * suspending. Problems with the directory are raised as ConnectException with a localized message,
 * and any throwable is rethrown unchecked through sneakyThrow.
 */
package unnamed;

import fr.obdalin.mirror.R;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.text.StringsKt;
import android.content.Context;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;

import java.util.Objects;

/**
 * Label 0 checks that the remote directory exists and can be read (and written unless read-only),
 * label 1 closes all channels and the session.
 */
public final class FileAccessCheck extends RawResultSuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 selects the directory check, and create turns any other value into 1, the closing task.
     */
    public final int label;
    /**
     * Shared, not copied, by every instance made through create.
     */
    public final SftpTarget client;

    public FileAccessCheck(int label, SftpTarget client, Continuation continuation) {
        super(2, continuation);
        this.label = label;
        this.client = client;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (this.label) {
            case 0:
                // Builds a fresh instance bound to the given continuation and runs it at once; the
                // result is always unit unless invokeSuspendRaw throws.
                FileAccessCheck fileAccessCheck = (FileAccessCheck) create((Continuation) completion, (CoroutineScope) scope);
                Unit unit = Unit.INSTANCE;
                fileAccessCheck.invokeSuspendRaw(unit);
                return unit;
            // The closing task follows the same create-then-run path as case 0.
            default:
                FileAccessCheck closeTask = (FileAccessCheck) create((Continuation) completion, (CoroutineScope) scope);
                Unit closeResult = Unit.INSTANCE;
                closeTask.invokeSuspendRaw(closeResult);
                return closeResult;
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        switch (this.label) {
            case 0:
                return new FileAccessCheck(0, this.client, continuation);
            default:
                return new FileAccessCheck(1, this.client, continuation);
        }
    }

    @Override
    public final Object invokeSuspendRaw(Object result) {
        try {
            Unit unit = Unit.INSTANCE;
            SftpTarget client = this.client;
            switch (this.label) {
                case 0: {
                    AppUtils.throwOnFailure(result);
                    boolean readOnly = client.readOnly;
                    String displayName = client.label;
                    Context context = client.context;
                    BackupEndpoint endpoint = client.endpoint;
                    // The same joined path is used for the first stat, the directory creation and
                    // the retry.
                    String path = client.joinSegments(null, endpoint.path, true);
                    SftpATTRS attrs;
                    try {
                        attrs = client.channel1.stat(path);
                    } catch (SftpException e) {
                        // A missing directory is only created when a path is configured and writing is allowed
                        if (StringsKt.isBlank(endpoint.path) || readOnly) {
                            throw new ConnectException(displayName, Objects.requireNonNull(context.getString(R.string.remote_folder_unreachable)), null);
                        }
                        // Logs the creation message, creates the directories over channel1 and
                        // stats the path again; if this second stat fails, the SFTP error message
                        // is added to the ConnectException.
                        String message = context.getString(R.string.remote_folder_creating);
                        client.log(message, false, false);
                        client.createDirectories(path, client.channel1);
                        try {
                            attrs = client.channel1.stat(path);
                        } catch (SftpException retryError) {
                            throw new ConnectException(displayName, Objects.requireNonNull(context.getString(R.string.remote_folder_unreachable)), retryError.getMessage());
                        }
                    }
                    String permissions = attrs.getPermissionsString();
                    // The search ignores case and scans the whole permission string, so read
                    // rights for any class pass; "drwx------" passes, while "d-w-------" fails.
                    if (StringsKt.indexOf(permissions, 'r', 0, true) < 0) {
                        throw new ConnectException(displayName, Objects.requireNonNull(context.getString(R.string.remote_folder_not_readable)), null);
                    }
                    // A read-only target skips the write check; "dr-xr-xr-x" fails it otherwise.
                    if (!readOnly) {
                        String writePermissions = attrs.getPermissionsString();
                        if (StringsKt.indexOf(writePermissions, 'w', 0, true) < 0) {
                            throw new ConnectException(displayName, Objects.requireNonNull(context.getString(R.string.remote_folder_not_writable)), null);
                        }
                    }
                    return unit;
                }
                default:
                    AppUtils.throwOnFailure(result);
                    // Each channel is disconnected only if it is non-null and connected, and the
                    // session is closed after the channels. An exception stops the remaining
                    // disconnects and is logged, not rethrown.
                    try {
                        ChannelSftp channel1 = client.channel1;
                        if (channel1 != null && channel1.isConnected()) {
                            channel1.disconnect();
                        }
                        ChannelSftp channel2 = client.channel2;
                        if (channel2 != null && channel2.isConnected()) {
                            channel2.disconnect();
                        }
                        ChannelSftp channel3 = client.channel3;
                        if (channel3 != null && channel3.isConnected()) {
                            channel3.disconnect();
                        }
                        ChannelSftp channel4 = client.channel4;
                        if (channel4 != null && channel4.isConnected()) {
                            channel4.disconnect();
                        }
                        ChannelSftp channel5 = client.channel5;
                        if (channel5 != null && channel5.isConnected()) {
                            channel5.disconnect();
                        }
                        Session session = client.session;
                        if (session != null && session.isConnected()) {
                            session.disconnect();
                        }
                    } catch (Exception e) {
                        String message = client.context.getString(R.string.connection_close_failed);
                        client.log(message, true, false);
                    }
                    return unit;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates unchanged and the
        // method never returns normally.
        throw (T) thrown;
    }
}
