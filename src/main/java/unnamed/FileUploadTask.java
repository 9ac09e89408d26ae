package unnamed;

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

/**
 * One suspend body shared by ten unrelated jobs. caseId picks the job and also fixes the runtime
 * type that target must have. Ids 0 to 8 match the casts below, and any other id is treated as a
 * File whose tree is deleted.
 */
public final class FileUploadTask extends SuspendLambda implements CoroutineInvoker {
    public final int caseId;
    public final Object target;

    /**
     * Arity 2 matches invoke, which takes a scope and a continuation.
     */
    public FileUploadTask(Object target, Continuation completion, int caseId) {
        super(2, completion);
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int caseId = this.caseId;
        Continuation continuation = (Continuation) p2;
        CoroutineScope coroutineScope = (CoroutineScope) p1;

        Unit unit = Unit.INSTANCE;
        // Every branch does the same thing: it builds a fresh copy bound to the given
        // continuation, runs it with Unit and returns Unit. The switch only mirrors the shape of
        // create.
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
                return new FileUploadTask((BackupTarget) target, completion, 5);
            case 6:
                return new FileUploadTask((LocalTarget) target, completion, 6);
            case 7:
                return new FileUploadTask((NfsTarget) target, completion, 7);
            case 8:
                return new FileUploadTask((SettingsFragment) target, completion, 8);
            default:
                return new FileUploadTask((File) target, completion, 9);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Every Throwable, including checked ones, passes through rethrow unchanged instead of
        // being wrapped.
        try {
            int caseId = this.caseId;
            Unit unit = Unit.INSTANCE;
            Object target = this.target;
            switch (caseId) {
                case 0:
                    AppUtils.throwOnFailure(obj);
                    Activity_Autofill activity = (Activity_Autofill) target;
                    ((ImageButton) activity.binding.button).setOnClickListener(new AutofillClickListener(1, activity));
                    return unit;
                case 1:
                    AppUtils.throwOnFailure(obj);
                    Activity_Edit activity2 = (Activity_Edit) target;
                    ((ImageButton) activity2.binding.secondButton).setOnClickListener(new EditClickListener(activity2, 0));
                    ((ImageButton) activity2.binding.firstButton).setOnClickListener(new EditClickListener(activity2, 1));
                    return unit;
                case 2:
                    AppUtils.throwOnFailure(obj);
                    Activity_FolderExplorer activity3 = (Activity_FolderExplorer) target;
                    ((ImageButton) activity3.binding.firstButton).setOnClickListener(new FolderClickListener(activity3, 0));
                    ((ImageButton) activity3.binding.secondButton).setOnClickListener(new FolderClickListener(activity3, 1));
                    ((SwipeRefreshLayout) activity3.binding.refreshLayout).setOnRefreshListener(new FolderRefreshListener(activity3));
                    return unit;
                case 3:
                    AppUtils.throwOnFailure(obj);
                    Activity_Logs activity4 = (Activity_Logs) target;
                    ((RecyclerView) activity4.binding.list).setOnTouchListener(new LogsGestureListener(activity4, activity4.getApplicationContext()));
                    ((ImageButton) activity4.binding.secondButton).setOnClickListener(new LogsClickListener(activity4, 0));
                    ((ImageButton) activity4.binding.firstButton).setOnClickListener(new LogsClickListener(activity4, 1));
                    ((SeekBar) activity4.binding.seekBar).setOnSeekBarChangeListener(new LogsSeekBarListener(activity4));
                    return unit;
                case 4:
                    AppUtils.throwOnFailure(obj);
                    Custom_ReSpinner customReSpinner = (Custom_ReSpinner) ((Activity_Main) target).binding.spinner;
                    // Opening the spinner is only useful with more than one entry. With 0 or 1
                    // entries the click is skipped.
                    if (customReSpinner.getCount() > 1) {
                        customReSpinner.performClick();
                    }
                    return unit;
                case 5:
                    AppUtils.throwOnFailure(obj);
                    BackupTarget backupTarget = (BackupTarget) target;
                    final ConstraintLayout root = backupTarget.binding.root;
                    root.setOnClickListener(new BackupClickListener(backupTarget, 3, root));
                    root.setOnLongClickListener(new BackupLongClickListener(backupTarget, root));
                    final ImageButton firstButton = backupTarget.binding.firstButton;
                    firstButton.setOnClickListener(new BackupButtonListener(backupTarget, firstButton, 0));
                    final ImageButton secondButton = backupTarget.binding.secondButton;
                    secondButton.setOnClickListener(new BackupButtonListener(backupTarget, secondButton, 1));
                    final ImageButton thirdButton = backupTarget.binding.thirdButton;
                    thirdButton.setOnClickListener(new BackupButtonListener(backupTarget, thirdButton, 2));
                    final ImageButton fourthButton = backupTarget.binding.fourthButton;
                    fourthButton.setOnClickListener(new BackupButtonListener(backupTarget, fourthButton, 3));
                    return unit;
                case 6:
                    AppUtils.throwOnFailure(obj);
                    LocalTarget fileStreamLoader = (LocalTarget) target;
                    boolean readOnly = fileStreamLoader.readOnly;
                    String displayName = fileStreamLoader.label;
                    Context context = fileStreamLoader.context;
                    BackupEndpoint endpoint = fileStreamLoader.endpoint;
                    // Local file check: the file must exist, or be created when writing is
                    // allowed. It must be readable, and also writable unless readOnly.
                    String resolvePath = fileStreamLoader.joinSegments(null, endpoint.path, false);
                    Path path = LocalTarget.toPath(resolvePath);
                    try {
                        // A missing file is never created for a read-only endpoint. That case
                        // fails with access_file.
                        if (Files.notExists(path)) {
                            if (readOnly) {
                                throw new ConnectException(displayName, Objects.requireNonNull(context.getString(R.string.access_file)), null);
                            }
                            // If checkPath rejects the endpoint path, no creation is tried and the
                            // error is access_dir rather than access_file.
                            if (new Helper().isValidPath(endpoint.path, false)) {
                                String string = context.getString(R.string.create_form);
                                Objects.requireNonNull(string);
                                fileStreamLoader.log(string, false, false);
                                LocalTarget.createFile(fileStreamLoader, resolvePath);
                                // Existence is checked again after createFile. A path that is
                                // still missing is reported as access_file.
                                if (Files.notExists(path)) {
                                    throw new ConnectException(displayName, Objects.requireNonNull(context.getString(R.string.access_file)), null);
                                }
                            } else {
                                throw new ConnectException(displayName, Objects.requireNonNull(context.getString(R.string.access_dir)), null);
                            }
                        }
                        // Readability is checked first, so a file that is neither readable nor
                        // writable reports read_file.
                        if (!Files.isReadable(path)) {
                            throw new ConnectException(displayName, Objects.requireNonNull(context.getString(R.string.read_file)), null);
                        } else if (!readOnly && !Files.isWritable(path)) {
                            throw new ConnectException(displayName, Objects.requireNonNull(context.getString(R.string.write_file)), null);
                        }
                    } catch (SecurityException unused) {
                        String string2 = context.getString(R.string.lost_connection);
                        Objects.requireNonNull(string2);
                        fileStreamLoader.log(string2, true, false);
                    } catch (ConnectException e) {
                        throw e;
                    } catch (Exception e2) {
                        // Any other failure becomes access_dir, carrying the original message as
                        // detail.
                        throw new ConnectException(displayName, Objects.requireNonNull(context.getString(R.string.access_dir)), e2.getMessage());
                    }
                    return unit;
                case 7:
                    AppUtils.throwOnFailure(obj);
                    NfsTarget nfsHost = (NfsTarget) target;
                    String displayName2 = nfsHost.label;
                    Context context2 = nfsHost.context;
                    BackupEndpoint endpoint2 = nfsHost.endpoint;
                    // The NFS check runs in two phases, each with its own try: existence and
                    // creation first, then permissions.
                    String resolvePath2 = nfsHost.joinSegments(null, endpoint2.path, true);
                    try {
                        if (!nfsHost.lookup(nfsHost.nfs1, resolvePath2).exists()) {
                            // Creation is attempted only when the endpoint path is non-empty and
                            // the host is not read-only. Otherwise a missing file fails with
                            // access_file.
                            if (!endpoint2.path.isEmpty() && !nfsHost.readOnly) {
                                String string3 = context2.getString(R.string.create_form);
                                Objects.requireNonNull(string3);
                                nfsHost.log(string3, false, false);
                                nfsHost.createFile(resolvePath2, nfsHost.nfs1, NfsTarget.resolveMode(nfsHost, nfsHost.nfs1));
                                if (!nfsHost.lookup(nfsHost.nfs1, resolvePath2).exists()) {
                                    throw new ConnectException(displayName2, Objects.requireNonNull(context2.getString(R.string.access_file)), null);
                                }
                            } else {
                                throw new ConnectException(displayName2, Objects.requireNonNull(context2.getString(R.string.access_file)), null);
                            }
                        }
                    } catch (ConnectException e3) {
                        throw e3;
                    } catch (Exception e4) {
                        throw new ConnectException(displayName2, Objects.requireNonNull(context2.getString(R.string.access_dir)), e4.getMessage());
                    }
                    // On unexpected errors this phase differs from the first. It shows
                    // lost_connection and returns normally, while the first phase raised
                    // access_dir.
                    try {
                        NfsFileBase lookup = nfsHost.lookup(nfsHost.nfs1, resolvePath2);
                        // Lookup and read rights are checked before extend and modify rights, so
                        // lacking both reports read_file; write rights only unless readOnly.
                        if (!lookup.canLookup() || !lookup.canRead()) {
                            throw new ConnectException(displayName2, Objects.requireNonNull(context2.getString(R.string.read_file)), null);
                        } else if (!nfsHost.readOnly && (!lookup.canExtend() || !lookup.canModify())) {
                            throw new ConnectException(displayName2, Objects.requireNonNull(context2.getString(R.string.write_file)), null);
                        }
                    } catch (ConnectException e5) {
                        throw e5;
                    } catch (Exception e6) {
                        String string4 = context2.getString(R.string.lost_connection);
                        Objects.requireNonNull(string4);
                        nfsHost.log(string4, true, false);
                    }
                    return unit;
                case 8:
                    AppUtils.throwOnFailure(obj);
                    ((LiveData) ((SettingsFragment) target).getViewModel().state.getValue()).observe(((SettingsFragment) target).getViewLifecycleOwner(), new ConsumerWrapper(new SpinnerFieldBinder((SettingsFragment) target, 2), 5));
                    return unit;
                default:
                    AppUtils.throwOnFailure(obj);
                    Iterator it = FilesKt.walkBottomUp((File) target).iterator();
                    // Tries to delete every file of the walk, remembering whether all deletions succeeded.
                    boolean z = true;
                    while (it.hasNext()) {
                        File file = (File) it.next();
                        // A file that no longer exists counts as deleted. z stays on the right of
                        // && so that delete still runs for every file after an earlier failure.
                        z = (file.delete() || !file.exists()) && z;
                    }
                    return unit;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions that are raised without being declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast never fails and the Throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
