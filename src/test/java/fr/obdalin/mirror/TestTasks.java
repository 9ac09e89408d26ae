package fr.obdalin.mirror;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.os.Looper;
import android.os.Process;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import fr.obdalin.mirror.data.room.Room_Database;
import unnamed.BackupColors;
import unnamed.BackupDataWrite;
import unnamed.BackupData;
import unnamed.BackupEndpoint;
import unnamed.BackupOptions;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import unnamed.TaskManager;

/** What the tests share: tasks saved as the editor saves them, SQL off the main thread, WorkManager's test instance, waits. */
public final class TestTasks {

    /** The threads the database calls run on, reused from call to call. */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private TestTasks() {
    }

    private static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /**
     * WorkManager's test instance (in memory) on its default thread pools. A synchronous task executor runs each
     * task inside its serial executor's lock: a worker enqueuing off the main thread while the main looper hands a
     * finished work to the Processor then deadlocks (the serial lock against the Processor's).
     */
    public static void useTestWorkManager() {
        Configuration config = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createTestWorkManager(app(), config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
    }

    /** Closes the test's WorkManager, when it has one, and the app's database, so that the next test starts empty. */
    public static void closeDatabases(boolean workManager) {
        if (workManager) {
            WorkManagerImplExtKt.close(WorkManagerImpl.getInstance(app()));
        }
        if (Room_Database.instance != null) {
            Room_Database.instance.close();
            Room_Database.instance = null;
        }
    }

    public static BackupEndpoint local(String path) {
        return new BackupEndpoint("LOCAL", null, null, null, path, null, null, null, null, null, null, null);
    }

    /** Saves a task at position as the editor does (BackupDataWrite 0) and returns its id. */
    public static int save(int position, BackupEndpoint from, BackupEndpoint to, BackupOptions options, BackupColors colors) throws Exception {
        Room_Database db = app().getDatabase();
        BackupData data = new BackupData(0, false, position, from, to, options, colors);
        return (int) (long) off(() -> (Long) DBUtil.performBlocking(db, false, true, new BackupDataWrite(db.backupDataDao(), data, 0)));
    }

    /** Runs statement with ?1 = id and ?2, ?3… = texts. */
    public static void sql(String statement, int id, String... texts) throws Exception {
        Room_Database db = app().getDatabase();
        off(() -> DBUtil.performBlocking(db, false, true, connection -> {
            SQLiteStatement prepared = connection.prepare(statement);
            prepared.bindLong(1, id);
            for (int i = 0; i < texts.length; i++) {
                prepared.bindText(i + 2, texts[i]);
            }
            prepared.step();
            prepared.close();
            return null;
        }));
    }

    /** The first column of query's first row, with ?1 = id, as text (null when no row). */
    public static String query(String query, int id) {
        Room_Database db = app().getDatabase();
        try {
            return off(() -> (String) DBUtil.performBlocking(db, true, false, connection -> {
                SQLiteStatement statement = connection.prepare(query);
                try {
                    statement.bindLong(1, id);
                    return statement.step() ? statement.getText(0) : null;
                } finally {
                    statement.close();
                }
            }));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Room refuses database calls on the main thread, which is the test's thread. */
    public static <T> T off(Callable<T> call) throws Exception {
        return BACKGROUND.submit(call).get();
    }

    /** Runs the main looper until condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("the screen did not change");
    }

    /** A task's options: recursive, automatic dates, every type, orphans as orphanAction says (moved to orphanFolder). */
    public static BackupOptions options(int orphanAction, String orphanFolder) {
        return new BackupOptions(false, true, false, true, false, false, orphanAction, orphanFolder, true, true, true, true, true, null, null,
                null, false, 1, 1, null, null, false, false, false);
    }

    /** Starts task id's run now, as the app does (TaskManager.runBackup), and waits for its end. */
    public static WorkInfo.State run(int id) throws Exception {
        return run(id, false);
    }

    /** Starts task id's run (a scheduled one when scheduled) as the app does and waits for its end. */
    public static WorkInfo.State run(int id, boolean scheduled) throws Exception {
        off(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, completion) -> new TaskManager().runBackup(id, scheduled, completion)));
        WorkManager workManager = WorkManager.getInstance(app());
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork("BACKUP_" + id).get();
            if (!infos.isEmpty() && infos.get(0).getState().isFinished()) {
                return infos.get(0).getState();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the run did not end");
    }

    /** Writes text to file, its folders made first, and dates it. */
    public static void write(Path file, String text, Instant date) throws Exception {
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
        Files.setLastModifiedTime(file, FileTime.from(date));
    }

    /** Deletes folder and everything under it. */
    public static void deleteTree(Path folder) throws Exception {
        try (Stream<Path> files = Files.walk(folder)) {
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
    }

    /** The device gets shared storage and the app's all-files access is mode (an AppOpsManager mode). */
    public static void storageAccess(int mode) {
        ShadowEnvironment.addExternalDir("emulated/0");
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app().getPackageName(), mode);
    }
}
