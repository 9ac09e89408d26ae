/*
 * Runs one of several short, one-shot jobs inside a coroutine, with the integer state choosing the
 * job. The jobs are: status checks for task cards, opening a read stream on a local or SMB file,
 * filling an icon spinner, credential lookups in a Room database, listing a remote folder over
 * FTP, NFS, SMB, SFTP or WebDAV, updating LiveData, filtering a backup file list by type, size and
 * glob rules, and totalling orphan items. A caller starts the lambda through invoke, which uses
 * create to make a fresh instance bound to the given continuation and then runs invokeSuspend on
 * it with Unit. invokeSuspend casts owner and data to the types its state expects and returns
 * either Unit or a value such as a stream, list or Boolean. Any failure leaves through sneakyThrow
 * unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import androidx.lifecycle.MutableLiveData;
import androidx.room.util.DBUtil;
import kotlin.Lazy;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import android.content.Context;
import android.widget.Spinner;

import com.emc.ecs.nfsclient.nfs.io.Nfs3File;
import com.emc.ecs.nfsclient.nfs.io.NfsFileBase;
import com.emc.ecs.nfsclient.nfs.nfs3.Nfs3;
import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.msfscc.fileinformation.FileDirectoryQueryableInformation;
import com.hierynomus.msfscc.fileinformation.FileIdBothDirectoryInformation;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2CreateOptions;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.protocol.commons.EnumWithValue;
import com.hierynomus.smbj.share.DiskShare;
import com.jcraft.jsch.ChannelSftp;
import com.thegrizzlylabs.sardineandroid.DavResource;
import com.thegrizzlylabs.sardineandroid.Sardine;

import fr.obdalin.mirror.R;
import fr.obdalin.mirror.workers.Worker_Backup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPSClient;

/**
 * A single suspend lambda class serves sixteen unrelated bodies (the library ones, 6 and 10, are in
 * BackupTaskCoroutineLib). The state value picks the body,
 * and the type of owner and data depends on that state. The arity of 2 given to the superclass
 * matches invoke(scope, continuation).
 */
public final class BackupTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Picks the body in invoke, create and invokeSuspend, and create copies it into each new
     * instance. A value with no case of its own reaches the default branch, and create turns it
     * into 15, so the Worker_Backup owner body of invokeSuspend then runs.
     */
    public final int state;
    /**
     * Receiver whose type depends on state. It is ProgressAndStatus for 0, SmbTarget for 4,
     * FolderExplorerModel for 9 and 12, Worker_Backup for 13 and default, and a plain ArrayList
     * for 14. Only the constructor assigns it in this class.
     */
    public Object owner;
    /**
     * Second input, also typed by state. It is a TaskCardHolder for 0 to 2, a BackupFile for 3 and
     * 4, a String for 5, 7, 8, 9, 11 and 12, a List of BackupFile for 13, and a Lazy list for 14
     * and default.
     */
    public final Object data;

    /**
     * Stores its arguments without checking them. If owner or data has the wrong type for the
     * given state, the error surfaces only later, as a ClassCastException in create or
     * invokeSuspend.
     */
    @SuppressWarnings("unchecked")
    public BackupTaskCoroutine(Object owner, Object data, Continuation completion, int state) {
        super(2, completion);
        this.state = state;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final Object invoke(Object rawScope, Object rawCompletion) {
        // Unit is passed as the result to invokeSuspend, so the AppUtils.throwOnFailure check at
        // the start of each body sees a normal value and lets the body run.
        var invokeUnit = Unit.INSTANCE;
        // The scope is only passed to create as the receiver, and create ignores it, so the bodies
        // never use the coroutine scope.
        CoroutineScope scope = (CoroutineScope) rawScope;
        Continuation cont = (Continuation) rawCompletion;
        // Each branch makes a fresh instance and runs its body at once. States 3, 4, 7, 8, 9 and
        // 13 hand back what the body returns: a stream, a list or a Boolean. All other states
        // discard it and return Unit.
        switch (state) {
            case 0:
                ((BackupTaskCoroutine) create(cont, scope)).invokeSuspend(invokeUnit);
                return invokeUnit;
            case 1:
                ((BackupTaskCoroutine) create(cont, scope)).invokeSuspend(invokeUnit);
                return invokeUnit;
            case 2:
                ((BackupTaskCoroutine) create(cont, scope)).invokeSuspend(invokeUnit);
                return invokeUnit;
            case 3:
                return ((BackupTaskCoroutine) create(cont, scope)).invokeSuspend(invokeUnit);
            case 4:
                return ((BackupTaskCoroutine) create(cont, scope)).invokeSuspend(invokeUnit);
            case 5:
                ((BackupTaskCoroutine) create(cont, scope)).invokeSuspend(invokeUnit);
                return invokeUnit;
            case 7:
                return ((BackupTaskCoroutine) create(cont, scope)).invokeSuspend(invokeUnit);
            case 8:
                return ((BackupTaskCoroutine) create(cont, scope)).invokeSuspend(invokeUnit);
            case 9:
                return ((BackupTaskCoroutine) create(cont, scope)).invokeSuspend(invokeUnit);
            case 11:
                ((BackupTaskCoroutine) create(cont, scope)).invokeSuspend(invokeUnit);
                return invokeUnit;
            case 12:
                ((BackupTaskCoroutine) create(cont, scope)).invokeSuspend(invokeUnit);
                return invokeUnit;
            case 13:
                return ((BackupTaskCoroutine) create(cont, scope)).invokeSuspend(invokeUnit);
            case 14:
                ((BackupTaskCoroutine) create(cont, scope)).invokeSuspend(invokeUnit);
                return invokeUnit;
            default:
                ((BackupTaskCoroutine) create(cont, scope)).invokeSuspend(invokeUnit);
                return invokeUnit;
        }
    }

    /**
     * Makes a new instance bound to the given continuation, copying state and data and ignoring
     * the receiver. The cast on owner is the first point where a wrong owner type for the state
     * throws, before any body runs.
     */
    @Override
    public final Continuation create(Continuation continuation, Object receiver) {
        var cont = continuation;
        var payload = data;
        // Each case rebuilds the same state number it matched. That keeps a copy on the same body
        // that its original instance would have run.
        switch (state) {
            case 0:
                return new BackupTaskCoroutine(((ProgressAndStatus) owner), payload, cont, 0);
            case 1:
                return new BackupTaskCoroutine(((ResultAndStatus) owner), payload, cont, 1);
            case 2:
                return new BackupTaskCoroutine(((SettingsAndStatus) owner), payload, cont, 2);
            case 3:
                return new BackupTaskCoroutine(((LocalTarget) owner), payload, cont, 3);
            case 4:
                return new BackupTaskCoroutine(((SmbTarget) owner), payload, cont, 4);
            case 5:
                return new BackupTaskCoroutine(((SettingsFragment) owner), payload, cont, 5);
            case 7:
                return new BackupTaskCoroutine(((ServerListRepository) owner), payload, cont, 7);
            case 8:
                return new BackupTaskCoroutine(((EditorRepository) owner), payload, cont, 8);
            case 9:
                return new BackupTaskCoroutine(((FolderExplorerModel) owner), payload, cont, 9);
            case 11:
                return new BackupTaskCoroutine(((EditorViewModel) owner), payload, cont, 11);
            case 12:
                return new BackupTaskCoroutine(((FolderExplorerModel) owner), payload, cont, 12);
            case 13:
                return new BackupTaskCoroutine(((Worker_Backup) owner), payload, cont, 13);
            case 14:
                return new BackupTaskCoroutine(((ArrayList) owner), payload, cont, 14);
            default:
                return new BackupTaskCoroutine(((Worker_Backup) owner), payload, cont, 15);
        }
    }

    /**
     * Runs the body picked by state in a single pass, with no suspension point, and returns the
     * body's value directly. Most bodies call AppUtils.throwOnFailure on result first, so a failed
     * result from the continuation is thrown before owner is used.
     */
    @Override
    @SuppressWarnings({"unchecked"})
    public final Object invokeSuspend(Object result) {
        // Every Throwable is caught and given to sneakyThrow, which throws it again unchanged.
        // Checked exceptions from the file and network clients, and the ConnectException values
        // built below, reach the caller as they are.
        try {
            var unit = Unit.INSTANCE;
            var payload = data;
            switch (state) {
                // The holder is told only when the status text differs from holder.expectedStatus.
                // Intrinsics.areEqual accepts nulls, so a null text against a null expectation
                // counts as equal and triggers nothing.
                case 0: {
                    AppUtils.throwOnFailure(result);
                    Status status = ((ProgressAndStatus) owner).status;
                    String statusText = status.status;
                    TaskCardHolder holder = (TaskCardHolder) payload;
                    if (!Intrinsics.areEqual(statusText, holder.expectedStatus)) {
                        holder.onStatusChanged(status);
                    }
                    return unit;
                }
                // Same check as state 0, with the status read from a ResultAndStatus owner.
                case 1: {
                    AppUtils.throwOnFailure(result);
                    Status status = ((ResultAndStatus) owner).status;
                    String statusText = status.status;
                    TaskCardHolder holder = (TaskCardHolder) payload;
                    if (!Intrinsics.areEqual(statusText, holder.expectedStatus))
                        holder.onStatusChanged(status);
                    return unit;
                }
                // Same check as state 0, with the status read from a SettingsAndStatus owner.
                case 2: {
                    AppUtils.throwOnFailure(result);
                    Status status = ((SettingsAndStatus) owner).status;
                    String statusText = status.status;
                    TaskCardHolder holder = (TaskCardHolder) payload;
                    if (!Intrinsics.areEqual(statusText, holder.expectedStatus))
                        holder.onStatusChanged(status);
                    return unit;
                }
                case 3: {
                    AppUtils.throwOnFailure(result);
                    LocalTarget loader = (LocalTarget) owner;
                    BackupFile backupFile = (BackupFile) payload;
                    // For example, path "photos/" and name "a.jpg" are passed to joinSegments
                    // together with the endpoint's base path. Its result is then turned into a
                    // local Path.
                    var stringArray = new String[]{backupFile.path, backupFile.name};
                    Path remotePath = LocalTarget.toLocalPath(loader.joinSegments(
                            CollectionsKt.arrayListOf(stringArray), loader.endpoint.path, false));
                    // Any failure turning the path into a File or opening it becomes a
                    // ConnectException. Its message is the file name followed by a localized text,
                    // and its detail keeps the original exception's message. The first argument is
                    // null.
                    try {
                        File file = remotePath.toFile();
                        // The stream is handed back open and is never closed here. Whoever
                        // receives it from invoke owns it and must close it.
                        return new FileInputStream(file);
                    } catch (Exception ex) {
                        String internal = backupFile.name + ": "
                                + loader.context.getString(R.string.exception_message);
                        String detail = ex.getMessage();
                        throw new ConnectException(null, internal, detail);
                    }
                }
                case 4: {
                    BackupFile backupFile = (BackupFile) payload;
                    SmbTarget smb = (SmbTarget) owner;
                    AppUtils.throwOnFailure(result);
                    try {
                        DiskShare share = smb.share;
                        // throwUninitializedPropertyAccessException always throws, so using an SMB
                        // target before its share is set fails here with the property name. The
                        // throw null after it is never reached.
                        if (share == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("share");
                            throw null;
                        }
                        // The remote path is built from backupFile.path and name the same way as
                        // in state 3, then converted with toSmbPath.
                        String resolvedPath = SmbTarget.toSmbPath(smb.joinSegments(
                                CollectionsKt.arrayListOf(new String[]{backupFile.path,
                                        backupFile.name}), smb.endpoint.path, false));
                        // The file is opened read-only with FILE_OPEN, so it fails if the file is
                        // missing. FILE_NON_DIRECTORY_FILE makes it fail on a directory. Sharing
                        // is read-only, so other clients can still read but not write while the
                        // stream is open. Closing the stream closes the file's handle too.
                        com.hierynomus.smbj.share.File smbFile = share.openFile(
                                resolvedPath,
                                EnumSet.of(AccessMask.FILE_READ_DATA),
                                EnumSet.of(FileAttributes.FILE_ATTRIBUTE_NORMAL),
                                EnumSet.of(SMB2ShareAccess.FILE_SHARE_READ), SMB2CreateDisposition.FILE_OPEN,
                                EnumSet.of(SMB2CreateOptions.FILE_NON_DIRECTORY_FILE)
                        );
                        // close() closes the wrapped stream first and then the SMB file in a
                        // finally block. The file handle is therefore released even when closing
                        // the stream throws.
                        return new FilterInputStream(smbFile.getInputStream()) {
                            @Override
                            public void close() throws IOException {
                                try {
                                    super.close();
                                } finally {
                                    smbFile.close();
                                }
                            }
                        };
                    } catch (Exception ex) {
                        // An exception that is already a ConnectException passes on its own
                        // detail, and getMessage is used only when that detail is null. The new
                        // ConnectException keeps the innermost detail instead of the outer
                        // message.
                        String internal = backupFile.name + ": "
                                + smb.context.getString(R.string.exception_message);
                        String detail = ex instanceof ConnectException ? ((ConnectException) ex).detail : null;
                        if (detail == null) {
                            detail = ex.getMessage();
                        }
                        throw new ConnectException(null, internal, detail);
                    }
                }
                case 5: {
                    AppUtils.throwOnFailure(result);
                    SettingsFragment settingsFragment = (SettingsFragment) owner;
                    // One color is resolved up front and shared by every spinner item.
                    // requireContext throws IllegalStateException if the fragment is not attached.
                    int iconColor = settingsFragment.requireContext().getColor(R.color.tuonIcon);
                    String[] labels = settingsFragment.getResources().getStringArray(R.array.autobackup_entries_spinner);
                    // getClass() is used here only as a null check: a null array throws
                    // NullPointerException at this point. The same idiom recurs below.
                    labels.getClass();

                    ArrayList spinnerItems = new ArrayList<>(labels.length);
                    int index = 0;
                    for (String label : labels) {
                        // Icons follow each label's position: index 0 gets fully_backup, 1 and 2
                        // get enterprise, and 3 or more get settings_form_ic_other. A labels array
                        // of four entries would use all three icons.
                        int icon = index != 0 ? (index == 1 || index == 2 ? R.drawable.enterprise :
                                R.drawable.settings_form_ic_other) : R.drawable.fully_backup;
                        spinnerItems.add(new SpinnerItem(icon,
                                Integer.valueOf(iconColor), label));
                        index++;
                    }
                    Spinner spinner = settingsFragment.binding.autobackupSpinner;
                    Context spinnerContext = settingsFragment.requireContext();
                    // The adapter receives the finished item list, so items must be built before
                    // it is set. The second binding read below targets the same spinner.
                    spinner.setAdapter(new IconSpinnerAdapter(0, spinnerContext, spinnerItems));
                    Spinner autobackupSpinner = settingsFragment.binding.autobackupSpinner;
                    String key = (String) payload;
                    // The listener is given the fragment, the number 2 and the payload string as
                    // its key. It is attached after the adapter is set.
                    autobackupSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(settingsFragment, 2, key));
                    return unit;
                }
                case 7: {
                    AppUtils.throwOnFailure(result);
                    BackupCredentialsDao dao = ((ServerListRepository) owner).backupCredentialsDao;
                    String folder = (String) payload;
                    // DBUtil.performBlocking runs TargetCredentialsQuery with mode 0 and the
                    // folder string, blocking the calling thread until it returns. The result is
                    // cast to List.
                    return (List) DBUtil.performBlocking(dao.db, true, false, new TargetCredentialsQuery(folder, 0));
                }
                case 8: {
                    AppUtils.throwOnFailure(result);
                    BackupCredentialsDao dao = ((EditorRepository) owner).backupCredentialsDao;
                    String folder = (String) payload;
                    // Same query type, with mode 1, and its result is cast to Boolean.
                    Boolean exists = (Boolean) DBUtil.performBlocking(dao.db, true, false, new TargetCredentialsQuery(folder, 1));
                    // A null result throws NullPointerException here rather than being returned as
                    // null.
                    exists.getClass();
                    return exists;
                }
                case 9: {
                    String folder = (String) payload;
                    AppUtils.throwOnFailure(result);
                    FolderExplorerModel model = (FolderExplorerModel) owner;
                    BackupEndpoint selectedEndpoint = model.target;
                    Lazy excludeLazy = model.excludedNames;
                    // Any listing requires target to be set first. Without it, this throws
                    // UninitializedPropertyAccessException before any client is used.
                    if (selectedEndpoint == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("target");
                        throw null;
                    }
                    Iterable listing;
                    ArrayList displayItems;
                    // Each protocol branch filters the raw listing against excludedNames and then
                    // maps what remains to ExplorerEntry(name, isDir). A protocol string matching
                    // no case gives an empty list, which is still sorted and returned.
                    switch (selectedEndpoint.protocol) {
                        case "FTP": {
                            BackupEndpoint endpoint = model.target;
                            if (endpoint == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("target");
                                throw null;
                            }
                            // Only an ssl value exactly equal to Boolean.TRUE picks the FTPS
                            // client; null or false uses the plain FTP client. The folder gets a
                            // leading slash, so folder "docs/old" lists "/docs/old".
                            FTPFile[] ftpItems = (Intrinsics.areEqual(endpoint.ssl, Boolean.TRUE)
                                    ? (FTPSClient) model.ftpsClient.getValue()
                                    : (FTPClient) model.ftpClient.getValue()).listFiles("/".concat(folder));
                            ftpItems.getClass();
                            ArrayList filtered = new ArrayList<>();
                            for (FTPFile raw : ftpItems) {
                                // The exclusion array is fetched from the Lazy once per item. By
                                // Lazy's contract the value stays the same after its first
                                // initialization, so each item is tested against the same names.
                                String[] excluded = (String[]) excludeLazy.getValue();
                                if (!ArraysKt.contains(excluded, raw.getName())) {
                                    filtered.add(raw);
                                }
                            }
                            // collectionSizeOrDefault returns the real size for a collection, so
                            // this list is sized exactly to the filtered count; 10 would apply
                            // only to a non-collection. This pattern repeats in every branch.
                            displayItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filtered, 10));
                            listing = displayItems;
                            for (FTPFile raw : (ArrayList<FTPFile>) filtered) {
                                final var itemName = raw.getName();
                                itemName.getClass();
                                boolean isDir = raw.isDirectory();
                                displayItems.add(new ExplorerEntry(itemName, isDir));
                            }
                            break;
                        }
                        case "NFS": {
                            Nfs3 nfs3 = model.nfs;
                            if (nfs3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("nfs");
                                throw null;
                            }
                            String path = "/".concat(folder);
                            // The NFS client must already be set. The listing path is the folder
                            // with a leading slash, as for FTP and SFTP.
                            Iterable nfsItems = new Nfs3File(nfs3, path).listFiles();
                            nfsItems.getClass();
                            ArrayList filtered = new ArrayList<>();
                            for (Object raw : nfsItems) {
                                NfsFileBase nfsFile = (Nfs3File) raw;
                                String[] excluded = (String[]) excludeLazy.getValue();
                                if (!ArraysKt.contains(excluded, nfsFile.getName())) {
                                    filtered.add(raw);
                                }
                            }
                            displayItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filtered, 10));
                            listing = displayItems;
                            Iterator iterator = filtered.iterator();
                            while (iterator.hasNext()) {
                                NfsFileBase nfsFile = (Nfs3File) iterator.next();
                                final var fileName = nfsFile.getName();
                                fileName.getClass();
                                boolean isDir = nfsFile.isDirectory();
                                displayItems.add(new ExplorerEntry(fileName, isDir));
                            }
                            break;
                        }
                        case "SMB": {
                            DiskShare smbShare = model.smbShare;
                            if (smbShare == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("smbShare");
                                throw null;
                            }
                            // SMB paths use backslashes and get no leading separator, so folder
                            // "docs/old" becomes "docs\old". The "*" pattern asks the share for
                            // every entry, and excluded names are dropped afterwards.
                            final String smbPath = folder.replace('/', '\\');
                            smbPath.getClass();
                            Iterable shareItems = smbShare.list(smbPath, "*");
                            shareItems.getClass();
                            ArrayList filtered = new ArrayList<>();
                            for (Object raw : shareItems) {
                                FileDirectoryQueryableInformation information = (FileIdBothDirectoryInformation) raw;
                                String[] excluded = (String[]) excludeLazy.getValue();
                                if (!ArraysKt.contains(excluded, information.getFileName())) {
                                    filtered.add(raw);
                                }
                            }
                            displayItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filtered, 10));
                            listing = displayItems;
                            for (FileIdBothDirectoryInformation raw : (ArrayList<FileIdBothDirectoryInformation>) filtered) {
                                final var fileName = raw.getFileName();
                                fileName.getClass();
                                // The directory flag is read from the entry's attribute bitmask
                                // through EnumUtils.isSet with FILE_ATTRIBUTE_DIRECTORY.
                                boolean isDir = EnumWithValue.EnumUtils.isSet(raw.getFileAttributes(), FileAttributes.FILE_ATTRIBUTE_DIRECTORY);
                                displayItems.add(new ExplorerEntry(fileName, isDir));
                            }
                            break;
                        }
                        case "SFTP": {
                            ChannelSftp sftpChannel = model.sftpChannel;
                            if (sftpChannel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sftpChannel");
                                throw null;
                            }
                            // ls lists "/" plus the folder. The entries are ChannelSftp.LsEntry
                            // values, whose file name is checked against the exclusions.
                            Iterable sftpItems = sftpChannel.ls("/".concat(folder));
                            sftpItems.getClass();
                            ArrayList filtered = new ArrayList<>();
                            for (Object raw : sftpItems) {
                                String[] excluded = (String[]) excludeLazy.getValue();
                                if (!ArraysKt.contains(excluded, ((ChannelSftp.LsEntry) raw).getFilename())) {
                                    filtered.add(raw);
                                }
                            }
                            displayItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filtered, 10));
                            listing = displayItems;
                            for (ChannelSftp.LsEntry raw : (ArrayList<ChannelSftp.LsEntry>) filtered) {
                                final var fileName = raw.getFilename();
                                fileName.getClass();
                                boolean isDir = raw.getAttrs().isDir();
                                displayItems.add(new ExplorerEntry(fileName, isDir));
                            }
                            break;
                        }
                        case "WDAV": {
                            Sardine webdavClient = model.webdav;
                            if (webdavClient == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("webdav");
                                throw null;
                            }
                            // The URL is assembled from scheme, server and, when present, the
                            // target port; each must be set or a named
                            // UninitializedPropertyAccessException is thrown.
                            var urlBuilder = new HttpUrl.Builder();
                            String schemeWdav = model.webdavScheme;
                            if (schemeWdav == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("webdavScheme");
                                throw null;
                            }
                            urlBuilder.scheme(schemeWdav);
                            String hostWdav = model.webdavServer;
                            if (hostWdav == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("webdavServer");
                                throw null;
                            }
                            urlBuilder.host(hostWdav);
                            BackupEndpoint endpoint = model.target;
                            if (endpoint == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("target");
                                throw null;
                            }
                            Number port = endpoint.port;
                            if (port != null) {
                                urlBuilder.port(port.intValue());
                            }
                            if (!StringsKt.isBlank(folder)) {
                                urlBuilder.addPathSegments(folder);
                            }
                            urlBuilder.addPathSegment("");
                            urlBuilder.build();
                            // A depth of 1 asks the server for the folder and its direct children
                            // only, not deeper levels.
                            Iterable webdavItems = webdavClient.list(urlBuilder.build().toString(), 1);
                            webdavItems.getClass();
                            ArrayList filtered = new ArrayList<>();
                            // An entry is kept only if it passes three tests in order: its path is
                            // not the folder itself, its name does not start with "#", and its
                            // name is not in the exclusion list.
                            for (Object raw : webdavItems) {
                                DavResource resource = (DavResource) raw;
                                // Skip the listed folder itself and names starting with '#'
                                if (!Intrinsics.areEqual(resource.getPath(), "/" + folder + "/")) {
                                    final var davName = resource.getName();
                                    davName.getClass();
                                    if (!StringsKt.startsWith(davName, "#", false)) {
                                        String[] excluded = (String[]) excludeLazy.getValue();
                                        if (ArraysKt.contains(excluded, resource.getName())) {
                                            continue;
                                        }
                                        filtered.add(raw);
                                    }
                                }
                            }
                            displayItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filtered, 10));
                            listing = displayItems;
                            for (DavResource raw : (ArrayList<DavResource>) filtered) {
                                final var fileName = raw.getName();
                                fileName.getClass();
                                boolean isDir = raw.isDirectory();
                                displayItems.add(new ExplorerEntry(fileName, isDir));
                            }
                            break;
                        }
                        default:
                            listing = CollectionsKt.emptyList();
                            break;
                    }
                    // Every branch produces ExplorerEntry(name, isDir) values, and they are sorted
                    // before being returned.
                    SortKeyLambda sortKey = new SortKeyLambda(5);
                    // compareBy builds a comparator on the key that SortKeyLambda(5) extracts, and
                    // sortedWith returns a new sorted list rather than reordering listing.
                    return CollectionsKt.sortedWith(listing, ComparisonsKt.compareBy(sortKey));
                }
                case 11: {
                    AppUtils.throwOnFailure(result);
                    MutableLiveData destinationIsLocalState = (MutableLiveData) ((EditorViewModel) owner).destinationIsLocalState.getValue();
                    destinationIsLocalState.getClass();
                    // The flag becomes true only when the payload equals "LOCAL" exactly, case
                    // included; any other string sets false. LiveData.setValue must run on the
                    // main thread.
                    destinationIsLocalState.setValue(((String) payload).equals("LOCAL"));
                    return unit;
                }
                case 12: {
                    AppUtils.throwOnFailure(result);
                    var navigationViewModel = (FolderExplorerModel) owner;
                    // The new path is stored first, and the current path is read back afterwards,
                    // so the entry list is rebuilt from the value getCurrentPath now reports.
                    MutableLiveData pathState = (MutableLiveData) navigationViewModel.pathState.getValue();
                    pathState.getClass();
                    pathState.setValue(((String) payload));
                    String currentPath = (String) navigationViewModel.getCurrentPath().getValue();
                    if (currentPath != null) {
                        ArrayList entries = new ArrayList<>();
                        // The entries are reset, not loaded. An empty path gives an empty list,
                        // while a path such as "docs" gives a single ".." directory entry for
                        // going up.
                        if (currentPath.length() > 0) {
                            entries.add(new ExplorerEntry("..", true));
                        }
                        MutableLiveData entriesState = (MutableLiveData) navigationViewModel.entriesState.getValue();
                        entriesState.getClass();
                        entriesState.setValue(entries);
                    }
                    return unit;
                }
                case 13: {
                    List fileItems = (List) payload;
                    AppUtils.throwOnFailure(result);
                    Worker_Backup worker = (Worker_Backup) owner;
                    var blueTag = worker.blueTag;
                    BackupData backupData = worker.backupData;
                    if (backupData == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("backupData");
                        throw null;
                    }
                    // With all five type flags set, no size limits and a blank or null blackList,
                    // the input list is returned as it is and nothing is logged.
                    BackupOptions filters = backupData.options;
                    // Nothing to filter: every type allowed, no size limits and no exclusion pattern
                    if (filters.filterImages && filters.filterAudio && filters.filterVideos && filters.filterDocuments && filters.filterOthers
                            && filters.minSize == null && filters.maxSize == null) {
                        // A non-blank blackList still forces the full filtering pass, even when
                        // every type is allowed and no size limit is set.
                        String exclude = filters.blackList;
                        if (exclude == null || StringsKt.isBlank(exclude))
                            return fileItems;
                    }
                    // The filtering notice goes to two places: an async log call and the worker's
                    // logger. The logger gets an HTML-styled line built from blueTag and italics.
                    Worker_Backup.logAsync(worker,
                            "[" + worker.getSrcPath() + "] " + worker.getContext().getString(R.string.backup_filtering),
                            1);
                    worker.getLogger().append(blueTag + "<i>" + worker.getSrcPath() +
                            "</i></font> " + worker.getContext().getString(R.string.backup_filtering), false);
                    BackupData filterConfig = worker.backupData;
                    if (filterConfig == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("backupData");
                        throw null;
                    }
                    String patterns = filterConfig.options.blackList;
                    List exclusions;
                    if (patterns != null) {
                        exclusions = StringsKt.split(patterns, new String[]{System.lineSeparator()}, false, 0);
                    } else {
                        exclusions = null;
                    }
                    ArrayList selected = new ArrayList<>();
                    fileLoop:
                    for (BackupFile fileItem : (Iterable<BackupFile>) fileItems) {
                        // Directories are always kept. The type, size and glob filters apply to
                        // files only.
                        boolean directory = fileItem.isDir;
                        String name = fileItem.name;
                        if (directory) {
                            selected.add(fileItem);
                        } else {
                            // The type is guessed from the file name's extension by
                            // URLConnection's name map; file contents are never read. A null or
                            // blank result falls to the others flag.
                            var contentType = URLConnection.guessContentTypeFromName(name);
                            boolean allow;
                            typeCheck:
                            {
                                // Checks run in order: image, audio, video, then document words. A
                                // type that matches a known category whose flag is off ends up
                                // false. For example, "photo.jpg" gives "image/jpeg": it is kept
                                // when filterImages is set, and when it is not, it fails every
                                // later check and "image" matches knownTypes, so allow becomes
                                // false.
                                if (contentType != null && !StringsKt.isBlank(contentType)) {
                                    if (StringsKt.startsWith(contentType, "image", false)) {
                                        BackupData cfg = worker.backupData;
                                        if (cfg == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("backupData");
                                            throw null;
                                        }
                                        if (cfg.options.filterImages) {
                                            allow = true;
                                            break typeCheck;
                                        }
                                    }
                                    if (StringsKt.startsWith(contentType, "audio", false)) {
                                        BackupData cfg = worker.backupData;
                                        if (cfg == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("backupData");
                                            throw null;
                                        }
                                        if (cfg.options.filterAudio) {
                                            allow = true;
                                            break typeCheck;
                                        }
                                    }
                                    if (StringsKt.startsWith(contentType, "video", false)) {
                                        BackupData cfg = worker.backupData;
                                        if (cfg == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("backupData");
                                            throw null;
                                        }
                                        if (cfg.options.filterVideos) {
                                            allow = true;
                                            break typeCheck;
                                        }
                                    }
                                    // A find() match anywhere in the type counts. Both
                                    // "text/plain" and "application/pdf" are treated as documents.
                                    Pattern pattern = Pattern.compile("text|document|pdf|oxps");
                                    pattern.getClass();
                                    if (pattern.matcher(contentType).find()) {
                                        BackupData cfg = worker.backupData;
                                        if (cfg == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("backupData");
                                            throw null;
                                        }
                                        if (cfg.options.filterDocuments) {
                                            allow = true;
                                            break typeCheck;
                                        }
                                    }
                                    // Files whose type contains none of these words count as
                                    // others and follow filterOthers. A type that does contain one
                                    // was already refused by its own category above.
                                    Pattern knownTypes = Pattern.compile("image|audio|video|text|document|pdf|oxps");
                                    knownTypes.getClass();
                                    if (!knownTypes.matcher(contentType).find()) {
                                        BackupData cfg = worker.backupData;
                                        if (cfg == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("backupData");
                                            throw null;
                                        }
                                        allow = cfg.options.filterOthers;
                                    } else {
                                        allow = false;
                                    }
                                } else {
                                    BackupData cfg = worker.backupData;
                                    if (cfg == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("backupData");
                                        throw null;
                                    }
                                    allow = cfg.options.filterOthers;
                                }
                            }
                            if (allow) {
                                // The size range is inclusive, with a missing minimum taken as 0
                                // and a missing maximum as Long.MAX_VALUE. For example, with
                                // minSize 1024 and no maxSize, a 1024-byte file passes and a
                                // 1023-byte file is dropped.
                                long fileSize = fileItem.size;
                                BackupData minData = worker.backupData;
                                if (minData == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("backupData");
                                    throw null;
                                }
                                Long minSize = minData.options.minSize;
                                long min = minSize != null ? minSize.longValue() : 0L;
                                BackupData maxData = worker.backupData;
                                if (maxData == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("backupData");
                                    throw null;
                                }
                                Long maxSize = maxData.options.maxSize;
                                if (fileSize <= (maxSize != null ? maxSize.longValue() : Long.MAX_VALUE) && min <= fileSize) {
                                    // Path and name are joined by plain concatenation, so "dir/"
                                    // with "a.txt" gives dir/a.txt, while "dir" with "a.txt" would
                                    // give dira.txt.
                                    final var fullLocalPath = Paths.get(fileItem.path + name);
                                    fullLocalPath.getClass();
                                    if (exclusions != null && !exclusions.isEmpty()) {
                                        // Every rule is compiled again with getPathMatcher for
                                        // each file that reaches this loop. The first rule that
                                        // matches skips the file.
                                        FileSystem fileSystem = FileSystems.getDefault();
                                        for (String rule : (List<String>) exclusions) {
                                            PathMatcher exMatcher;
                                            try {
                                                exMatcher = fileSystem.getPathMatcher("glob:" + rule);
                                            } catch (Exception internalEx) {
                                                String backupName = worker.getSrcPath();
                                                String internal = worker.getContext().getString(R.string.exception_filter_pattern);
                                                internal.getClass();
                                                String detail = internalEx.getMessage();
                                                throw new ConnectException(backupName, internal, detail);
                                            }
                                            // Excluded when the glob matches the full path or the file name
                                            if (exMatcher.matches(fullLocalPath) || exMatcher.matches(fullLocalPath.getFileName())) {
                                                // Moves to the next input item, so the excluded file
                                                // is never added to selected.
                                                continue fileLoop;
                                            }
                                        }
                                    }
                                    selected.add(fileItem);
                                }
                            }
                        }
                    }
                    // fileCount counts files only, not directories. It throws rather than wrapping once
                    // the count passes Integer.MAX_VALUE.
                    int fileCount;
                    // Example: two files and one directory selected give a fileCount of 2, while
                    // their three sizes all go into the byte total below.
                    if (selected.isEmpty()) {
                        fileCount = 0;
                    } else {
                        fileCount = 0;
                        for (BackupFile summaryItem : (ArrayList<BackupFile>) selected) {
                            if (!summaryItem.isDir && ++fileCount < 0) {
                                throw new ArithmeticException("Count overflow has happened.");
                            }
                        }
                    }
                    // Unlike fileCount, the byte total adds the size of every selected item, directories
                    // included.
                    long sizeTotal = 0L;
                    for (BackupFile summaryItem : (ArrayList<BackupFile>) selected) {
                        sizeTotal += summaryItem.size;
                    }
                    String countLabel = worker.getContext().getString(R.string.backup_count) + " " + fileCount;
                    // The formatted byte size is appended only when the total is above zero. A
                    // selection of only empty files shows just the count.
                    if (sizeTotal > 0L) {
                        countLabel = countLabel + " (" + AppUtils.formatBytes(sizeTotal) + ")";
                    }
                    Worker_Backup.logAsync(worker,
                            "[" + worker.getSrcPath() + "] " + countLabel, 1);
                    worker.getLogger().append(blueTag + "<i>" + worker.getSrcPath() +
                            "</i></font> " + countLabel, false);
                    // The selected items are returned as a new list that keeps the input order,
                    // with all directories included.
                    return selected;
                }
                case 14: {
                    AppUtils.throwOnFailure(result);
                    // Reading the Lazy creates its list if needed, then every element of the owner
                    // list is appended to it. Duplicates are not checked.
                    Lazy fileList = (Lazy) payload;
                    ((List) fileList.getValue()).addAll((ArrayList) owner);
                    return unit;
                }
                default: {
                    Lazy fileList = (Lazy) payload;
                    AppUtils.throwOnFailure(result);
                    Worker_Backup worker = (Worker_Backup) owner;
                    BackupData backupData = worker.backupData;
                    if (backupData == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("backupData");
                        throw null;
                    }
                    // Totals are recorded only in mode 1. orphanFolderCount gets the item count and
                    // orphanFolderSize gets the summed byte size, with directories included in both.
                    if (backupData.options.orphanAction == 1) {
                        // Any other orphanAction value leaves orphanFolderCount and
                        // orphanFolderSize untouched. getValue is read twice here, and by Lazy's
                        // contract both reads give the same list.
                        worker.orphanFolderCount = ((List) fileList.getValue()).size();
                        Iterator iterator = ((List) fileList.getValue()).iterator();
                        long totalSize = 0L;
                        while (iterator.hasNext()) {
                            totalSize += ((BackupFile) iterator.next()).size;
                        }
                        worker.orphanFolderSize = totalSize;
                    }
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. The throw keyword here only lets the compiler
            // treat this path as ending the method.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the remote clients without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable itself is thrown,
        // whatever its class. The RuntimeException return type exists only so callers can write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
