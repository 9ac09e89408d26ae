/*
 * Copies an input stream to a destination built from the file's path and name under the endpoint's
 * path. It reports progress at most every 250 ms, then checks the result with the endpoint's
 * verify and returns a Boolean. invoke calls create to build a fresh copier bound to the given
 * continuation and runs invokeSuspend on it at once, so the body runs without suspending. Copy
 * failures become ConnectException, and a failed verification is logged or appended as a
 * notification and returns false. On success, if stateTracking is on, the owner's lastState is
 * updated and a change is logged and passed to TaskManager.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import fr.obdalin.mirror.R;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import android.content.Context;

import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.msfscc.fileinformation.FileBasicInformation;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2CreateOptions;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.smbj.share.DiskShare;
import com.hierynomus.smbj.share.File;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.EnumSet;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Coroutine body that copies input to the destination file. Kind 0 writes a local file through a
 * LocalTarget owner; kind 1 writes to an SMB share through an SmbTarget owner. The
 * result is a Boolean telling whether the copy passed verification.
 */
public final class StreamToFileCopier extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The endpoint being written to. invokeSuspend and create cast it to LocalTarget for kind 0
     * and to SmbTarget otherwise, so the kind must match the owner's class or a ClassCastException
     * follows.
     */
    public final TransferEndpoint owner;
    /**
     * Supplies the destination path and name, plus the expected mtime and size used for
     * verification and for the final progress report.
     */
    public final BackupFile file;
    /**
     * Read to its end and closed through the wrapping channel, whether the copy finishes or fails.
     */
    public final InputStream input;
    public final boolean canRetry;
    /**
     * Receives byte counts as Long values, at most every 250 ms during the copy and once with
     * file.size at the end.
     */
    public final ProgressCallback progress;

    // 0: copies to a local file, 1: copies to an SMB share
    public final int kind;

    public StreamToFileCopier(TransferEndpoint owner, BackupFile file, InputStream input, boolean canRetry, ProgressCallback progress,
                              Continuation continuation, int kind) {
        // Arity 2 matches the two-argument invoke.
        super(2, continuation);
        this.kind = kind;

        this.owner = owner;
        this.file = file;
        this.input = input;
        this.canRetry = canRetry;
        this.progress = progress;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            case 0: {
                AppUtils.throwOnFailure(result);
                LocalTarget local = (LocalTarget) this.owner;
                final Context context = local.context;

                Path filePath;
                // The destination path is file.path then file.name, resolved under the endpoint's path.
                filePath = LocalTarget.toPath(local.joinSegments(CollectionsKt.listOf(new String[]{file.path, file.name}), local.endpoint.path, false));

                InputStream inputStream = this.input;

                try {
                    // Closing this channel also closes the input stream.
                    ReadableByteChannel inChannel = Channels.newChannel(inputStream);
                    Throwable inError = null;

                    try {
                        // 16 KiB chunks locally; the SMB kind uses 1 MiB.
                        ByteBuffer bytes = ByteBuffer.allocate(16384);
                        // FileOutputStream creates or truncates the file whatever canRetry is.
                        // canRetry only chooses how a failed verification is reported.
                        FileChannel outChannel = new FileOutputStream(filePath.toFile()).getChannel();
                        Throwable outError = null;

                        try {
                            long lastProg = 0L;

                            // read returns -1 at the end of the stream, which ends the loop; each
                            // pass writes whatever one read placed in the buffer.
                            while (inChannel.read(bytes) > 0) {
                                bytes.flip();
                                outChannel.write(bytes);
                                bytes.clear();
                                long now = System.currentTimeMillis();
                                // lastProg starts at 0, so the first chunk always reports; each
                                // later report needs 250 ms since the previous one.
                                if (now - lastProg >= 250L) {
                                    lastProg = now;
                                    // The local kind reports the file channel's position; the SMB
                                    // kind sums write results instead.
                                    long pos = outChannel.position();
                                    this.progress.onProgress(new Long(pos));
                                }
                            }

                            // The last report is the expected file.size, not the bytes copied.
                            // Progress therefore ends at the declared size even if the stream was
                            // shorter or longer.
                            this.progress.onProgress(new Long(file.size));
                        } catch (Throwable e) {
                            outError = e;
                            throw e;
                        } finally {
                            // closeFinally closes the channel; if the body already failed, a
                            // failure while closing is attached to that error as suppressed
                            // instead of replacing it.
                            CloseableKt.closeFinally(outChannel, outError);
                        }

                    } catch (Throwable e) {
                        inError = e;
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(inChannel, inError);
                    }
                } catch (Exception e) {
                    // Only Exception is caught, so Errors pass through unwrapped; the wrapped form
                    // carries the original message but not the original exception.
                    throw new ConnectException(null, file.name + ": " + context.getString(R.string.failed_upload), e.getMessage());
                }

                try {
                    // A failure to set the modified time is ignored; verification below still
                    // compares against file.modified.
                    Files.setLastModifiedTime(filePath, FileTime.from(file.mtime));
                } catch (Exception ignored) {
                }

                // Reached only when the copy raised nothing; this verification decides the returned
                // value.
                CopyResult verification = LocalTarget.verify(local, filePath, file.mtime, file.size);
                boolean saved;
                if (!verification.success) {
                    // canRetry only picks between a notification and a log line here.
                    if (this.canRetry) {
                        RunLog notifier = local.logger;
                        String title = context.getString(R.string.user_interaction_failure_notification);
                        String message = context.getString(R.string.upload_not_verified);

                        notifier.append("<b>[" + title + "]</b> " + file.name + ": " + message, true);
                    } else {
                        // Without canRetry, the failure goes to the owner's log with the
                        // not-uploaded text instead of to the notifier.
                        local.log(file.name + ": " + context.getString(R.string.not_uploaded), false, true);
                    }

                    saved = false;
                } else {
                    boolean canSave = verification.canSave;
                    // Acts only when tracking is on and the verified canSave differs from the last
                    // value seen. If lastState is true and canSave comes back false, the paused
                    // text is logged once and lastState becomes false, so later false results log
                    // nothing until canSave turns true again.
                    if (local.stateTracking && canSave != local.lastState) {
                        local.lastState = canSave;
                        if (canSave) {
                            String text = context.getString(R.string.resumed_notification);
                            // getClass throws NullPointerException if getString returned null,
                            // before anything is logged.
                            text.getClass();
                            local.log(text, false, true);
                        } else {
                            String text = context.getString(R.string.paused_notification);
                            text.getClass();
                            local.log(text, false, true);
                        }

                        (new TaskManager()).update(local.taskId, canSave);
                    }

                    saved = true;
                }

                // True whenever verification succeeded, whatever canSave was.
                return saved;
            }
            // Every kind other than 0 takes the SMB path, and create rebuilds such copiers as kind
            // 1.
            default: {
                AppUtils.throwOnFailure(result);
                SmbTarget smb = (SmbTarget) this.owner;
                final Context context = smb.context;

                String remotePath;
                // Same path construction as the local kind, converted by SmbTarget.toRemotePath.
                remotePath = SmbTarget.toRemotePath(smb.joinSegments(CollectionsKt.listOf(new String[]{file.path, file.name}), smb.endpoint.path, false));

                InputStream inputStream = this.input;

                try {
                    ReadableByteChannel inChannel = Channels.newChannel(inputStream);
                    Throwable inError = null;

                    try {
                        ByteBuffer bytes = ByteBuffer.allocate(1048576);
                        DiskShare share = smb.share;
                        // share must be assigned before copying; when it is null, the Kotlin
                        // helper throws UninitializedPropertyAccessException.
                        if (share == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("share");
                            throw null;
                        }
                        FileAttributes attributes = FileAttributes.FILE_ATTRIBUTE_NORMAL;
                        // FILE_OVERWRITE_IF creates the file or overwrites an existing one. The
                        // handle asks only for write access and lets other opens share write
                        // access only.
                        File remoteFile = share.openFile(remotePath, EnumSet.of(AccessMask.GENERIC_WRITE), EnumSet.of(attributes),
                                EnumSet.of(SMB2ShareAccess.FILE_SHARE_WRITE), SMB2CreateDisposition.FILE_OVERWRITE_IF,
                                EnumSet.noneOf(SMB2CreateOptions.class));
                        com.hierynomus.msdtyp.FileTime unchanged = FileBasicInformation.DONT_UPDATE;
                        // Only the last-write time is set, to file.mtime; DONT_UPDATE leaves the
                        // creation, access and change times as they are. It is sent before any
                        // data is written, and a failure is ignored.
                        FileBasicInformation information = new FileBasicInformation(unchanged, unchanged,
                                com.hierynomus.msdtyp.FileTime.fromInstant(file.mtime), unchanged, attributes.getValue());

                        try {
                            remoteFile.setFileInformation(information);
                        } catch (Exception ignored) {
                        }

                        // Closing this channel closes the remote output stream; remoteFile itself
                        // is closed afterwards in the finally below.
                        WritableByteChannel outChannel = Channels.newChannel(remoteFile.getOutputStream());
                        Throwable outError = null;

                        try {
                            long written = 0L;
                            long lastProgress = 0L;

                            while (inChannel.read(bytes) > 0) {
                                bytes.flip();
                                written += (long) outChannel.write(bytes);
                                bytes.clear();
                                long now = System.currentTimeMillis();
                                if (now - lastProgress >= 250L) {
                                    // Same 250 ms throttle as the local kind; the first chunk
                                    // always reports because lastProgress starts at 0.
                                    this.progress.onProgress(new Long(written));
                                    lastProgress = now;
                                }
                            }

                            // As in the local kind, the final report is file.size rather than
                            // written.
                            this.progress.onProgress(new Long(file.size));
                        } catch (Throwable e) {
                            outError = e;
                            throw e;
                        } finally {
                            try {
                                // The nested finally closes remoteFile even when closing the
                                // channel throws.
                                CloseableKt.closeFinally(outChannel, outError);
                            } finally {
                                // Closed after the channel over its output stream, whether the copy worked or not.
                                remoteFile.close();
                            }
                        }
                    } catch (Throwable e) {
                        inError = e;
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(inChannel, inError);
                    }
                } catch (Exception e) {
                    // Failures while opening the file, writing or closing all end here with the
                    // same failed-upload message as the local kind.
                    throw new ConnectException(null, file.name + ": " + context.getString(R.string.failed_upload), e.getMessage());
                }

                // Unlike the local kind, no timestamp is set after the copy; the mtime was sent
                // with setFileInformation before writing.
                CopyResult verification = SmbTarget.verify(smb, remotePath, file.mtime, file.size);
                boolean saved;
                // Verification failure and state handling mirror the local kind, using the SMB
                // owner's logger, log, lastState and taskId.
                if (!verification.success) {
                    if (this.canRetry) {
                        RunLog notifier = smb.logger;
                        String title = context.getString(R.string.user_interaction_failure_notification);
                        String message = context.getString(R.string.upload_not_verified);

                        notifier.append("<b>[" + title + "]</b> " + file.name + ": " + message, true);
                    } else {
                        smb.log(file.name + ": " + context.getString(R.string.not_uploaded), false, true);
                    }

                    saved = false;
                } else {
                    boolean canSave = verification.canSave;
                    if (smb.stateTracking && canSave != smb.lastState) {
                        smb.lastState = canSave;
                        if (canSave) {
                            String text = context.getString(R.string.resumed_notification);
                            text.getClass();
                            smb.log(text, false, true);
                        } else {
                            String text = context.getString(R.string.paused_notification);
                            text.getClass();
                            smb.log(text, false, true);
                        }

                        (new TaskManager()).update(smb.taskId, canSave);
                    }

                    saved = true;
                }

                return saved;
            }
        }

    }

    /**
     * Builds a new copier bound to completion, with the same owner, file, stream, flag and
     * callback; value is ignored.
     */
    @Override
    public final Continuation create(final Continuation completion, final Object value) {
        switch (kind) {
            case 0:
                return new StreamToFileCopier((LocalTarget) this.owner, this.file, this.input, this.canRetry, this.progress, completion, 0);
            default:
                return new StreamToFileCopier((SmbTarget) this.owner, this.file, this.input, this.canRetry, this.progress, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Both branches do the same thing: scope is passed as create's unused value, and the body
        // runs at once with Unit as its resumed result.
        switch (kind) {
            case 0:
                return ((StreamToFileCopier) this.create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((StreamToFileCopier) this.create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
