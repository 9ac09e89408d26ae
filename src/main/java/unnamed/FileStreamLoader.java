package unnamed;

import android.content.Context;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * A local-storage endpoint of a backup run (the LOCAL target under the name the access check and
 * the stream copier use). Bare: the local backup target is a later job.
 */
public final class FileStreamLoader {
    public final Context context;
    public final String displayName;
    public final BackupEndpoint endpoint;
    public final boolean readOnly;

    public FileStreamLoader(Context context, String displayName, BackupEndpoint endpoint, boolean readOnly) {
        this.context = context;
        this.displayName = displayName;
        this.endpoint = endpoint;
        this.readOnly = readOnly;
    }

    public static Path toPath(String path) {
        return Paths.get(path);
    }

    public static void createFile(FileStreamLoader loader, String path) {
        throw new UnsupportedOperationException("local backup target: a later issue");
    }

    public static void start(FileStreamLoader loader) {
        throw new UnsupportedOperationException("local backup target: a later issue");
    }

    public static void stop(FileStreamLoader loader) {
        throw new UnsupportedOperationException("local backup target: a later issue");
    }

    public String resolvePath(String child, String root, boolean absolute) {
        throw new UnsupportedOperationException("local backup target: a later issue");
    }

    public void showMessage(String message, boolean alert, boolean log) {
        throw new UnsupportedOperationException("local backup target: a later issue");
    }
}
