/*
 * Builds an invalidation refresher over the repository's shadow tables, view tables and named
 * tables, running on the repository's query executor. Invalidated table sets are routed to this
 * tracker's notifyInvalidatedObservers. The observer map is guarded by the ReentrantLock, and
 * syncLock is a separate monitor.
 */
package unnamed;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class TableInvalidationTracker {
   public final BackupRepository database;
   public final Suspender refresher;
   public final LinkedHashMap observerMap;
   public final ReentrantLock lock;
   public final SettingsSource addObserverAction;
   public final SettingsSource removeObserverAction;
   public final Object syncLock;

   public TableInvalidationTracker(BackupRepository database, LinkedHashMap shadowTables, LinkedHashMap viewTables, String... tableNames) {
      super();
      this.database = database;
      // The callback names notifyInvalidatedObservers together with its JVM descriptor, which
      // takes a Set.
      this.refresher = new Suspender(database, shadowTables, viewTables, tableNames, database.queryExecutor, new InvalidationRefresh(1, this, TableInvalidationTracker.class, "notifyInvalidatedObservers", "notifyInvalidatedObservers(Ljava/util/Set;)V", 0, 0, 0));
      this.observerMap = new LinkedHashMap();
      this.lock = new ReentrantLock();
      this.addObserverAction = new SettingsSource(this, 8);
      this.removeObserverAction = new SettingsSource(this, 9);
      Collections.newSetFromMap(new IdentityHashMap<>());
      this.syncLock = new Object();
      // The invalidation hook is attached only after every field of the tracker has been assigned.
      this.refresher.onInvalidated = new TaskRunner(7, this);
   }
}
