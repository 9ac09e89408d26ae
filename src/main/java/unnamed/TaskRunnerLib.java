/*
 * Runs one of several fixed actions on receiver, chosen by kind, and returns its result: opening
 * an in-memory database, clearing a launcher's runner, building a SQLite open helper, testing
 * whether a database is busy, running callbacks and workers, enqueuing a work chain, and
 * rescheduling work after cancelling pending jobs. Both fields are final and set in the
 * constructor, so each instance always performs the same action. Kinds without a case return null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import androidx.work.Worker;
import androidx.work.impl.WorkDatabase;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.ui.activities.Activity_Permissions;
import fr.obdalin.mirror.workers.Worker_DailyStatsReset;
import fr.obdalin.mirror.workers.Worker_Notifications;
import fr.obdalin.mirror.workers.Worker_Scheduler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * The library lambdas R8 merged into TaskRunner (work-runtime, room and sqlite); the real
 * libraries supply them and this file stays out of the compile.
 * Each kind casts receiver to a different type, so the receiver passed in must match its kind or
 * the cast throws ClassCastException. Kinds above 18 all fall to the default branch.
 */
public final class TaskRunnerLib implements Function0<Object> {
    public final int kind;
    public final Object receiver;

    public TaskRunnerLib(final int kind, final Object receiver) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
            // Only case 14 sets this, and only when the chain has no cycle; on the cycle path it
            // stays null and is what gets returned.
            VoidResult result = null;
            // Case 7 uses this as its busy answer, and case 14 uses it as the cycle marker that
            // the loop clears.
            boolean flag = true;
            final VoidResult done = VoidResult.INSTANCE;
            final Object target = this.receiver;
            switch (this.kind) {
                case 2: {
                    // ":memory:" is SQLite's name for a database that lives only in memory and has
                    // no file.
                    return ((Binding) target).open(":memory:");
                }
                case 3: {
                    ((MaybeRunLauncher) target).maybeRunner = null;
                    return done;
                }
                case 6: {
                    final ConnectionSettings settings = (ConnectionSettings) target;
                    final String name = settings.name;
                    SQLiteOpenHelper helper;
                    // A database name is placed under the no-backup files folder, as an absolute
                    // path, only when useFile is set; otherwise the name goes to the helper as
                    // given, even when it is null.
                    if (name != null && settings.useFile) {
                        final Context context = settings.context;
                        final File noBackupFilesDir = context.getNoBackupFilesDir();
                        final File file = new File(Objects.requireNonNull(noBackupFilesDir), name);
                        helper = new FileHelper(settings.context, file.getAbsolutePath(), new Strings(25), settings.endpoint, settings.flag);
                    } else {
                        helper = new FileHelper(settings.context, settings.name, new Strings(25), settings.endpoint, settings.flag);
                    }
                    // This is set on the helper before it is returned, so it is already in place
                    // when a database is first opened through it.
                    helper.setWriteAheadLoggingEnabled(settings.writeAhead);
                    return helper;
                }
                case 7: {
                    final BackupRepository database = ((ChangeTracker) target).database;
                    // Gives false only for an open database that is outside a transaction; a
                    // closed database, or one inside a transaction, gives true.
                    return database.isOpen() && !database.inTransaction() ? false : flag;
                }
                case 8: {
                    ((ZeroArgFunction) target).compute();
                    return done;
                }
                case 9: {
                    final ChannelSpec channelSpec = (ChannelSpec) target;
                    return channelSpec.opener.open(channelSpec.name);
                }
                case 10: {
                    return ((Callable) target).call();
                }
                case 11: {
                    ((Runnable) target).run();
                    return done;
                }
                case 12: {
                    return WorkerUtils.run((WorkTask) target);
                }
                case 13: {
                    final LifecycleHolder holder = (LifecycleComponent) target;
                    holder.getLifecycle().removeObserver(new BackupFileTask(0, holder));
                    return done;
                }
                case 14: {
                    final WorkChain chain = (WorkChain) target;
                    final int mode = EnqueueHelper.MODE;
                    final WorkManagerInstance manager = chain.manager;
                    final WorkDatabase database = manager.database;
                    // The ids are copied into a new set, so iterating and removing from it never
                    // alters chain.ids.
                    final HashSet set = new HashSet<>();
                    set.addAll(chain.ids);
                    final HashSet prerequisites = WorkChain.collectPrerequisites(chain);
                    // For example, ids {a, b} with prerequisites {c}: the iterator runs out, flag
                    // becomes false and the chain is enqueued. With prerequisites {b}, the loop
                    // stops at b, flag stays true and the chain is reported as having cycles.
                    final Iterator iterator = set.iterator();
                    // flag stays true when one of the chain's ids is also one of its prerequisites
                    do {
                        if (!iterator.hasNext()) {
                            set.removeAll(chain.ids);
                            flag = false;
                            break;
                        }
                    } while (!prerequisites.contains((String) iterator.next()));
                    if (!flag) {
                        final PreferenceProvider preferences = manager.preferences;
                        database.b();
                        boolean needsScheduling;
                        // database.f() in the finally block runs even when process or enqueue
                        // throws; in that case database.p() is skipped.
                        try {
                            ContinuationProcessor.process(database, preferences, chain);
                            needsScheduling = EnqueueHelper.enqueue(chain);
                            database.p();
                        } finally {
                            database.f();
                        }
                        // Schedulers run only when enqueue returned true, and only after the
                        // finally block has run.
                        if (needsScheduling) {
                            HashUtils.schedule(preferences, database, manager.schedulers);
                        }
                        result = done;
                    } else {
                        Errors.failState("WorkContinuation has cycles (", chain, ")");
                    }
                    return result;
                }
                case 15: {
                    final WorkManagerInstance manager = (WorkManagerInstance) target;
                    final WorkDatabase database = manager.database;
                    final Context context = manager.context;
                    final int idOffset = JobScheduling.ID_OFFSET;
                    // The extra cancel through JobSchedulers happens only on API level 34 and
                    // above; the per-job cancel below runs on every level.
                    if (Build.VERSION.SDK_INT >= 34) {
                        JobSchedulers.from(context).cancelAll();
                    }
                    final JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                    final ArrayList jobs = JobScheduling.getPendingJobs(context, jobScheduler);
                    // A null or empty pending list skips the per-job cancel.
                    if (jobs != null && !jobs.isEmpty()) {
                        for (final JobInfo info : (ArrayList<JobInfo>) jobs) {
                            JobScheduling.cancelJob(jobScheduler, info.getId());
                        }
                    }
                    ((Number) AppUtils.runQuery(database.w().db, false, true, new DaoQuery(5))).intValue();
                    // Scheduling runs again only after every pending job has been cancelled and
                    // the DAO query has run.
                    HashUtils.schedule(manager.preferences, database, manager.schedulers);
                    return done;
                }
                case 16: {
                    return ((Worker) target).c();
                }
            }
            return null;
    }
}
