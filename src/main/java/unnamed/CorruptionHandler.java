/*
 * Handles a corrupt SQLite database by closing it and deleting its files. The handler keeps a
 * ReflectionCache wrapper in the shared LookupResult, replacing it when it wraps a different
 * database, and works through that wrapper's db. A closed database has only its own path deleted.
 * An open one has its attached database list read, is closed, and then has every listed file
 * deleted, falling back to its own path when the list could not be read.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Pair;

import java.io.IOException;
import java.util.List;

public final class CorruptionHandler implements DatabaseErrorHandler {
   public final DialogBuilder _backupSettings;
   public final LookupResult msgDigestCache;

   public CorruptionHandler(DialogBuilder logExporter, LookupResult cache) {
      this._backupSettings = logExporter;
      this.msgDigestCache = cache;
   }

   @Override
   public final void onCorruption(SQLiteDatabase db) {
      int initMarker = DbConstants.initMarker;

      LookupResult cacheManager = this.msgDigestCache;
      ReflectionCache proxy = (ReflectionCache) cacheManager.cache;

      // A cached wrapper bound to another database is replaced, so the close below targets db.
      if (proxy == null || !proxy.db.equals(db)) {
         proxy = new ReflectionCache(db);
         cacheManager.cache = proxy;
      }

      SQLiteDatabase database = proxy.db;

      if (!database.isOpen()) {
         String primaryPath = database.getPath();
         // A null path leaves nothing to delete.
         if (primaryPath != null) {
            DialogBuilder.deleteDatabaseFile(primaryPath);
            return;
         }
      } else {
         List<Pair<String, String>> databasePaths = null;

         try {
            try {
               // The list is read while the database is still open; a SQLiteException leaves it
               // null and selects the single-path fallback.
               databasePaths = database.getAttachedDbs();
            } catch (SQLiteException ignored) {
            }

            try {
               proxy.close();
            } catch (Exception e) {
               // an IOException from closing is ignored, anything else is passed on
               if (!(e instanceof IOException)) {
                  throw e;
               }
            }
         } finally {
            if (databasePaths != null) {
               // getAttachedDbs also lists the main database, so its file is deleted in this loop
               // too.
               for (Pair<String, String> currentPair : databasePaths) {
                  DialogBuilder.deleteDatabaseFile(currentPair.second);
               }
            } else {
               String primaryPath = database.getPath();
               if (primaryPath != null) {
                  DialogBuilder.deleteDatabaseFile(primaryPath);
               }
            }
         }
      }
   }
}
