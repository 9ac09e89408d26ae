/*
 * Runs one of ten short coroutine bodies, chosen by caseId, each acting on the target given at
 * construction. invoke gets a fresh copy through create, which casts target to the type its case
 * expects, runs it at once with Unit, and returns Unit. Cases 0 to 5 and 8 attach listeners or an
 * observer to the target's views, and case 4 opens the main spinner. Cases 6 and 7 check a backup
 * directory on local storage or over NFS, create it when allowed, and report problems as
 * ConnectException. The default case deletes a file tree. No body suspends, so each run returns
 * Unit or throws within one call.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import androidx.lifecycle.LiveData;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.emc.ecs.nfsclient.nfs.io.NfsFileBase;

import fr.obdalin.mirror.R;
import fr.obdalin.mirror.ui.activities.Activity_Autofill;
import fr.obdalin.mirror.ui.activities.Activity_Edit;
import fr.obdalin.mirror.ui.activities.Activity_FolderExplorer;
import fr.obdalin.mirror.ui.activities.Activity_Logs;
import fr.obdalin.mirror.ui.activities.Activity_Main;
import fr.obdalin.mirror.ui.customviews.Custom_ReSpinner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.Objects;

public final class FileUploadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Picks the body in invoke, create and invokeSuspend. Values 0 to 8 have their own case, and
     * any other value falls to the default, which create turns into 9.
     */
    public final int caseId;
    /**
     * The object each body works on. Its runtime type must match caseId, for example an
     * Activity_Logs for 3 or a File for the default. Otherwise the cast in create or invokeSuspend
     * throws ClassCastException.
     */
    public final Object target;

    public FileUploadTask(Object target, Continuation completion, int caseId) {
        // The 2 is the arity given to the coroutine base class, matching the two arguments of
        // Function2.invoke.
        super(2, completion);
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int caseId = this.caseId;
        Continuation continuation = (Continuation) completion;
        // The scope is only handed to create as its value argument, which create ignores, and no
        // body reads it.
        CoroutineScope coroutineScope = (CoroutineScope) scope;

        Unit unit = Unit.INSTANCE;
        // Every case does the same thing: it builds a new instance with create, runs it
        // immediately with Unit as the resumed value, and drops invokeSuspend's own result in
        // favour of Unit.
        switch (caseId) {
            case 0:
                ((FileUploadTask) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 1:
                ((FileUploadTask) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 2:
                ((FileUploadTask) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 3:
                ((FileUploadTask) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 4:
                ((FileUploadTask) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 5:
                ((FileUploadTask) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 6:
                ((FileUploadTask) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 7:
                ((FileUploadTask) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 8:
                ((FileUploadTask) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            default:
                ((FileUploadTask) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        int caseId = this.caseId;
        Object target = this.target;
        // Builds a copy bound to the new continuation, with the same target and caseId. A target
        // of the wrong type fails here first. Example: caseId 7 with an NfsTarget gives a new task
        // with caseId 7.
        switch (caseId) {
            case 0:
                return new FileUploadTask((Activity_Autofill) target, completion, 0);
            case 1:
                return new FileUploadTask((Activity_Edit) target, completion, 1);
            case 2:
                return new FileUploadTask((Activity_FolderExplorer) target, completion, 2);
            case 3:
                return new FileUploadTask((Activity_Logs) target, completion, 3);
            case 4:
                return new FileUploadTask((Activity_Main) target, completion, 4);
            case 5:
                return new FileUploadTask((TaskCardHolder) target, completion, 5);
            case 6:
                return new FileUploadTask((LocalTarget) target, completion, 6);
            case 7:
                return new FileUploadTask((NfsTarget) target, completion, 7);
            case 8:
                return new FileUploadTask((SettingsFragment) target, completion, 8);
            default:
                // The default writes caseId 9, so a task built with, say, 12 yields a copy with 9.
                // Both run the deletion body.
                return new FileUploadTask((File) target, completion, 9);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Any Throwable from a body, including a ConnectException from cases 6 and 7, leaves
        // through the catch at the end of the method unchanged.
        try {
            int caseId = this.caseId;
            Unit unit = Unit.INSTANCE;
            Object target = this.target;
            switch (caseId) {
                case 0:
                    AppUtils.throwOnFailure(result);
                    Activity_Autofill autofillActivity = (Activity_Autofill) target;
                    autofillActivity.binding.button.setOnClickListener(new AutofillClickListener(1, autofillActivity));
                    return unit;
                case 1:
                    AppUtils.throwOnFailure(result);
                    Activity_Edit editActivity = (Activity_Edit) target;
                    ((ImageButton) editActivity.binding.saveButton).setOnClickListener(new EditClickListener(editActivity, 0));
                    ((ImageButton) editActivity.binding.closeButton).setOnClickListener(new EditClickListener(editActivity, 1));
                    return unit;
                case 2:
                    AppUtils.throwOnFailure(result);
                    Activity_FolderExplorer folderExplorer = (Activity_FolderExplorer) target;
                    ((ImageButton) folderExplorer.binding.firstButton).setOnClickListener(new FolderClickListener(folderExplorer, 0));
                    ((ImageButton) folderExplorer.binding.secondButton).setOnClickListener(new FolderClickListener(folderExplorer, 1));
                    ((SwipeRefreshLayout) folderExplorer.binding.refreshLayout).setOnRefreshListener(new FolderRefreshListener(folderExplorer));
                    return unit;
                case 3:
                    AppUtils.throwOnFailure(result);
                    Activity_Logs logsActivity = (Activity_Logs) target;
                    ((RecyclerView) logsActivity.binding.list).setOnTouchListener(new LogsGestureListener(logsActivity, logsActivity.getApplicationContext()));
                    ((ImageButton) logsActivity.binding.secondButton).setOnClickListener(new LogsClickListener(logsActivity, 0));
                    ((ImageButton) logsActivity.binding.firstButton).setOnClickListener(new LogsClickListener(logsActivity, 1));
                    ((SeekBar) logsActivity.binding.seekBar).setOnSeekBarChangeListener(new LogsSeekBarListener(logsActivity));
                    return unit;
                case 4:
                    AppUtils.throwOnFailure(result);
                    Custom_ReSpinner customReSpinner = ((Activity_Main) target).binding.spinner;
                    // With 0 or 1 entries performClick is skipped, so the dropdown opens only when
                    // there is a real choice to make.
                    if (customReSpinner.getCount() > 1) {
                        customReSpinner.performClick();
                    }
                    return unit;
                case 5:
                    AppUtils.throwOnFailure(result);
                    TaskCardHolder cardHolder = (TaskCardHolder) target;
                    // The card root handles both clicks (BackupClickListener kind 3) and long
                    // clicks. The four buttons share BackupButtonListener, told apart by index: 0
                    // launch, 1 enable, 2 edit, 3 delete.
                    final ConstraintLayout root = cardHolder.binding.root;
                    root.setOnClickListener(new BackupClickListener(cardHolder, 3, root));
                    root.setOnLongClickListener(new BackupLongClickListener(cardHolder, root));
                    final ImageButton launchButton = cardHolder.binding.launchButton;
                    launchButton.setOnClickListener(new BackupButtonListener(cardHolder, launchButton, 0));
                    final ImageButton enableButton = cardHolder.binding.enableButton;
                    enableButton.setOnClickListener(new BackupButtonListener(cardHolder, enableButton, 1));
                    final ImageButton editButton = cardHolder.binding.editButton;
                    editButton.setOnClickListener(new BackupButtonListener(cardHolder, editButton, 2));
                    final ImageButton deleteButton = cardHolder.binding.deleteButton;
                    deleteButton.setOnClickListener(new BackupButtonListener(cardHolder, deleteButton, 3));
                    return unit;
                case 6:
                    AppUtils.throwOnFailure(result);
                    LocalTarget localTarget = (LocalTarget) target;
                    // readOnly decides two things: whether a missing directory may be created, and
                    // whether write access is required.
                    boolean readOnly = localTarget.readOnly;
                    String label = localTarget.label;
                    Context context = localTarget.context;
                    BackupEndpoint endpoint = localTarget.endpoint;
                    String resolvePath = localTarget.joinSegments(null, endpoint.path, false);
                    // Resolved once, so the same Path is checked before and after any creation.
                    Path path = LocalTarget.toPath(resolvePath);
                    try {
                        // For a missing path, a read-only target fails at once with access_file.
                        // Otherwise creation is tried only when Helper accepts the raw endpoint
                        // path, and a rejected path fails with access_dir.
                        if (Files.notExists(path)) {
                            if (readOnly) {
                                throw new ConnectException(label, Objects.requireNonNull(context.getString(R.string.access_file)), null);
                            }
                            if (new Helper().isValidPath(endpoint.path, false)) {
                                String creatingMessage = context.getString(R.string.create_form);
                                Objects.requireNonNull(creatingMessage);
                                // create_form is logged before creating, with both flags false.
                                // The lost_connection log below passes true first.
                                localTarget.log(creatingMessage, false, false);
                                LocalTarget.createDirectories(localTarget, resolvePath);
                                // Existence is checked again after createDirectories. A path that is
                                // still missing is reported as access_file.
                                if (Files.notExists(path)) {
                                    throw new ConnectException(label, Objects.requireNonNull(context.getString(R.string.access_file)), null);
                                }
                            } else {
                                throw new ConnectException(label, Objects.requireNonNull(context.getString(R.string.access_dir)), null);
                            }
                        }
                        // Runs for paths that already existed and for paths just created. Example:
                        // readable but not writable passes when readOnly is true and fails with
                        // write_file when it is false.
                        if (!Files.isReadable(path)) {
                            throw new ConnectException(label, Objects.requireNonNull(context.getString(R.string.read_file)), null);
                        } else if (!readOnly && !Files.isWritable(path)) {
                            throw new ConnectException(label, Objects.requireNonNull(context.getString(R.string.write_file)), null);
                        }
                    } catch (SecurityException unused) {
                        String lostConnectionMessage = context.getString(R.string.lost_connection);
                        Objects.requireNonNull(lostConnectionMessage);
                        localTarget.log(lostConnectionMessage, true, false);
                    } catch (ConnectException e) {
                        throw e;
                    } catch (Exception e) {
                        // Any other failure becomes access_dir, with the original exception's
                        // message as the third argument.
                        throw new ConnectException(label, Objects.requireNonNull(context.getString(R.string.access_dir)), e.getMessage());
                    }
                    return unit;
                case 7:
                    AppUtils.throwOnFailure(result);
                    NfsTarget nfsTarget = (NfsTarget) target;
                    String nfsLabel = nfsTarget.label;
                    Context nfsContext = nfsTarget.context;
                    BackupEndpoint nfsEndpoint = nfsTarget.endpoint;
                    // NFS paths are joined with the flag true, and every lookup below goes through
                    // nfs1.
                    String nfsPath = nfsTarget.joinSegments(null, nfsEndpoint.path, true);
                    try {
                        if (!nfsTarget.lookup(nfsTarget.nfs1, nfsPath).exists()) {
                            // Unlike the local case, creation here needs a non-empty endpoint path
                            // and a target that is not read-only; either condition failing gives
                            // access_file. There is no Helper validation.
                            if (!nfsEndpoint.path.isEmpty() && !nfsTarget.readOnly) {
                                String nfsCreatingMessage = nfsContext.getString(R.string.create_form);
                                Objects.requireNonNull(nfsCreatingMessage);
                                nfsTarget.log(nfsCreatingMessage, false, false);
                                // resolveMode supplies the mode for new directories from the
                                // target and nfs1. A lookup afterwards that still finds nothing
                                // fails with access_file.
                                nfsTarget.createDirectories(nfsPath, nfsTarget.nfs1, NfsTarget.resolveMode(nfsTarget, nfsTarget.nfs1));
                                if (!nfsTarget.lookup(nfsTarget.nfs1, nfsPath).exists()) {
                                    throw new ConnectException(nfsLabel, Objects.requireNonNull(nfsContext.getString(R.string.access_file)), null);
                                }
                            } else {
                                throw new ConnectException(nfsLabel, Objects.requireNonNull(nfsContext.getString(R.string.access_file)), null);
                            }
                        }
                    } catch (ConnectException e) {
                        throw e;
                    } catch (Exception e) {
                        // Errors raised by lookup or createDirectories in this existence phase
                        // become access_dir, carrying the cause's message.
                        throw new ConnectException(nfsLabel, Objects.requireNonNull(nfsContext.getString(R.string.access_dir)), e.getMessage());
                    }
                    try {
                        // A fresh lookup reads the rights of the directory as it now stands,
                        // including one created just above.
                        NfsFileBase lookup = nfsTarget.lookup(nfsTarget.nfs1, nfsPath);
                        // Lookup and read rights are checked before extend and modify rights, so
                        // lacking both reports read_file; write rights only unless readOnly.
                        if (!lookup.canLookup() || !lookup.canRead()) {
                            throw new ConnectException(nfsLabel, Objects.requireNonNull(nfsContext.getString(R.string.read_file)), null);
                        } else if (!nfsTarget.readOnly && (!lookup.canExtend() || !lookup.canModify())) {
                            throw new ConnectException(nfsLabel, Objects.requireNonNull(nfsContext.getString(R.string.write_file)), null);
                        }
                    } catch (ConnectException e) {
                        throw e;
                    } catch (Exception e) {
                        // Unlike the existence phase, an unexpected error while checking rights is
                        // only logged as lost_connection, and the case still returns Unit.
                        String nfsLostConnectionMessage = nfsContext.getString(R.string.lost_connection);
                        Objects.requireNonNull(nfsLostConnectionMessage);
                        nfsTarget.log(nfsLostConnectionMessage, true, false);
                    }
                    return unit;
                case 8:
                    AppUtils.throwOnFailure(result);
                    ((LiveData) ((SettingsFragment) target).getViewModel().state.getValue()).observe(((SettingsFragment) target).getViewLifecycleOwner(), new SpinnerFieldBinder((SettingsFragment) target, 2)::invoke);
                    return unit;
                default:
                    AppUtils.throwOnFailure(result);
                    // walkBottomUp yields a directory's contents before the directory itself, so a
                    // directory is deleted only after its files. Example: for dir containing a.txt
                    // the order is a.txt then dir. Deleting dir first would fail, because
                    // File.delete refuses a non-empty directory. A plain file target yields just
                    // itself.
                    Iterator it = FilesKt.walkBottomUp((File) target).iterator();
                    // Tries to delete every file of the walk, remembering whether all deletions succeeded.
                    boolean allDeleted = true;
                    while (it.hasNext()) {
                        File file = (File) it.next();
                        // A file that no longer exists counts as deleted. allDeleted stays on the right of
                        // && so that delete still runs for every file after an earlier failure.
                        allDeleted = (file.delete() || !file.exists()) && allDeleted;
                    }
                    return unit;
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally. The throw only lets this branch end without a return
            // value.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions that are raised without being declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
