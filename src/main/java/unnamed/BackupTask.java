/*
 * Wraps one database action for one backup in a function object that is invoked with an open
 * connection. The two final fields fix the action: the code picks a branch in invoke, and backupId
 * is bound as the statement's parameter. Codes 0 to 7 run inline and 8 to 15 call private helpers,
 * but every branch has the same shape: prepare, bind, step, read or ignore the row, close, return.
 * Reads return a value object, a boxed primitive or null, and writes return Unit. Nothing changes
 * after construction, so the same instance can be invoked again on any connection.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;

/**
 * Runs one database operation, chosen by the operation code, against the SQLiteConnection passed
 * to transform. Codes 0 to 15 pick fixed statements keyed by backupId; any other code is refused.
 * Each statement is prepared per call and closed in a finally block, so it is released even when
 * binding, stepping or reading fails.
 */
public final class BackupTask implements Function1<Object, Object> {
    /**
     * Selects the branch in invoke; only 0 to 15 are accepted, and any other value throws
     * IllegalArgumentException on the first call rather than at construction.
     */
    public final int operation;
    /**
     * Bound as the single id parameter in every branch except code 2, which binds it as a position
     * value, and codes 12 and 13, which bind it second after the status text.
     */
    public final int backupId;

    /**
     * Arguments arrive as (backupId, operation), the reverse of the field order, so callers must
     * pass the id first; two ints swapped here would compile and silently run the wrong statement.
     */
    public BackupTask(int backupId, int operation) {
        this.operation = operation;
        this.backupId = backupId;
    }

    /**
     * Code 15. Unlike queryBackupInfos, which reads the same view, a missing row is not an error:
     * result stays null and null is returned after the statement is closed.
     */
    private Object queryBackupScheduling(Object connectionArg) throws Exception {
        int id = this.backupId;
        SQLiteConnection connection = (SQLiteConnection) connectionArg;
        SQLiteStatement statement = connection.prepare("SELECT isDisabled, status, id_worker, id_scheduler, last_date FROM v_backup_infos WHERE id_backup == ?");
        Object result = null;
        try {
            statement.bindLong(1, id);
            // Only the first matching row is read; if the view yields several rows for one id, the
            // rest are ignored.
            if (statement.step()) {
                // The column is read as a long, narrowed to int, and then tested for nonzero, so 1
                // gives true and 0 gives false. Narrowing keeps only the low 32 bits: 4294967296
                // becomes 0 and reads as false.
                boolean disabled = ((int) statement.getLong(0)) != 0;
                String status = statement.getText(1);
                // Nullable columns are checked with isNull before they are read, so SQL NULL
                // becomes Java null rather than a default value; status on the line above is read
                // without this check.
                String workerId = statement.isNull(2) ? null : statement.getText(2);
                String schedulerId = statement.isNull(3) ? null : statement.getText(3);
                // Boxed Long keeps NULL distinct from 0, so a backup with no last date yields null
                // instead of a zero timestamp.
                Long lastDate = statement.isNull(4) ? null : Long.valueOf(statement.getLong(4));
                result = new BackupWorkerStatus(disabled, status, workerId, schedulerId, lastDate);
            }
        } finally {
            statement.close();
        }
        return result;
    }

    /**
     * Code 14. The view and filter match queryBackupScheduling, but this method needs exactly one
     * row: an empty result throws IllegalStateException, which invoke rethrows unchanged.
     */
    private Object queryBackupInfos(Object connectionArg) throws Exception {
        int id = this.backupId;
        SQLiteConnection connection = (SQLiteConnection) connectionArg;
        SQLiteStatement statement = connection.prepare("SELECT id_backup, id_worker, status, schedule, id_scheduler, last_date FROM v_backup_infos WHERE id_backup == ?");
        try {
            statement.bindLong(1, id);
            // The empty check comes before any getter, so no column is read when there is no
            // current row; the finally block still closes the statement when the exception is
            // thrown.
            if (!statement.step()) {
                throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'fr.obdalin.mirror.`data`.BackupInfos_Failed'.");
            }
            // Columns are read by position, so these indexes must follow the order of the SELECT
            // list above: id_backup 0, id_worker 1, status 2, schedule 3, id_scheduler 4,
            // last_date 5.
            int backup = (int) statement.getLong(0);
            String workerId = statement.isNull(1) ? null : statement.getText(1);
            String status = statement.getText(2);
            boolean schedule = ((int) statement.getLong(3)) != 0;
            String schedulerId = statement.isNull(4) ? null : statement.getText(4);
            Long lastDate = statement.isNull(5) ? null : Long.valueOf(statement.getLong(5));
            // The return runs inside try, so the finally block closes the statement after the
            // object is built and before the caller receives it.
            return new BackupInfos(backup, workerId, status, schedule, schedulerId, lastDate);
        } finally {
            statement.close();
        }
    }

    /**
     * Code 12. A broader reset than resetBackupStatus. Besides setting status to idle and clearing
     * id_worker, it sets both progress counters to -1 and nulls all three progress detail columns.
     */
    private Object resetBackupProgress(Object connectionArg) throws Exception {
        int id = this.backupId;
        SQLiteConnection connection = (SQLiteConnection) connectionArg;
        SQLiteStatement statement = connection.prepare("UPDATE t_backup_status SET status = ?, progress_confirmed = -1, progress_current = -1, progress_detail_1 = null, progress_detail_2 = null, progress_detail_3 = null, id_worker = null WHERE id_backup == ?");
        try {
            // Status is bound as parameter 1 and the id as parameter 2, matching the order of the
            // two placeholders in the SQL; swapping the binds would compare id_backup with the
            // text idle.
            statement.bindText(1, "idle");
            statement.bindLong(2, id);
            // The step result is ignored for writes. An id with no row updates nothing and still
            // returns Unit, so the caller cannot tell from the return value whether any row
            // changed.
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    /**
     * Code 13. Only id_worker and status are touched, so progress counters and details keep their
     * values, unlike resetBackupProgress.
     */
    private Object resetBackupStatus(Object connectionArg) throws Exception {
        int id = this.backupId;
        SQLiteConnection connection = (SQLiteConnection) connectionArg;
        SQLiteStatement statement = connection.prepare("UPDATE t_backup_status SET id_worker = null, status = ? WHERE id_backup == ?");
        try {
            statement.bindText(1, "idle");
            statement.bindLong(2, id);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    /**
     * Code 11. Sets active to 1 on every scheduled stats row for the backup. No branch in this
     * class sets it back to 0.
     */
    private Object enableScheduledStats(Object connectionArg) throws Exception {
        int id = this.backupId;
        SQLiteConnection connection = (SQLiteConnection) connectionArg;
        SQLiteStatement statement = connection.prepare("UPDATE t_backup_scheduled_stats SET active = 1 WHERE id_backup == ?");
        try {
            statement.bindLong(1, id);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    /**
     * Code 10. Uses SELECT * and resolves columns by name, so the mapping does not depend on the
     * table's column order; a missing row throws IllegalStateException.
     */
    private Object queryScheduledStats(Object connectionArg) throws Exception {
        int id = this.backupId;
        SQLiteConnection connection = (SQLiteConnection) connectionArg;
        SQLiteStatement statement = connection.prepare("SELECT * FROM t_backup_scheduled_stats WHERE id_backup = ?");
        try {
            statement.bindLong(1, id);
            // Column lookups run before step and throw if a name is absent from the result set, so
            // a schema without any of these eleven columns fails before a row is read.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int backupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id_backup");
            int activeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "active");
            int filesCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "files_count");
            int filesSizeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "files_size");
            int orphansCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "orphans_count");
            int orphansSizeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "orphans_size");
            int successIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "success");
            int warningIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "warning");
            int failedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "failed");
            int canceledIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "canceled");
            if (!statement.step()) {
                throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'fr.obdalin.mirror.`data`.room.BackupScheduled_Stats'.");
            }
            // Counters are narrowed to int, while the two size columns stay long, so sizes above
            // 2147483647 bytes keep their full value.
            int statsId = (int) statement.getLong(idIndex);
            int backup = (int) statement.getLong(backupIdIndex);
            boolean active = ((int) statement.getLong(activeIndex)) != 0;
            int filesCount = (int) statement.getLong(filesCountIndex);
            long filesSize = statement.getLong(filesSizeIndex);
            int orphansCount = (int) statement.getLong(orphansCountIndex);
            long orphansSize = statement.getLong(orphansSizeIndex);
            int success = (int) statement.getLong(successIndex);
            int warning = (int) statement.getLong(warningIndex);
            int failed = (int) statement.getLong(failedIndex);
            int canceled = (int) statement.getLong(canceledIndex);
            return new BackupStats(statsId, backup, active, filesCount, filesSize, orphansCount, orphansSize, success, warning, failed, canceled);
        } finally {
            statement.close();
        }
    }

    /**
     * Code 9. Maps the first t_backup_result row of the backup into a result object; a backup with
     * no row throws IllegalStateException instead of returning null.
     */
    private Object queryBackupResult(Object connectionArg) throws Exception {
        int id = this.backupId;
        SQLiteConnection connection = (SQLiteConnection) connectionArg;
        SQLiteStatement statement = connection.prepare("SELECT * FROM t_backup_result WHERE id_backup == ?");
        try {
            statement.bindLong(1, id);
            // Name lookups make the mapping independent of column order. Eight columns are
            // resolved here, and any other columns in the table are ignored.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int backupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id_backup");
            int resultIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "result");
            int dateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
            int filesCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "files_count");
            int filesSizeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "files_size");
            int orphansCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "orphans_count");
            int orphansSizeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "orphans_size");
            if (!statement.step()) {
                throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'fr.obdalin.mirror.`data`.room.Backup_Result'.");
            }
            int resultId = (int) statement.getLong(idIndex);
            int backup = (int) statement.getLong(backupIdIndex);
            // The result text is read without an isNull check, while date just below is nullable
            // and boxed, so a row without a date yields null rather than 0.
            String result = statement.getText(resultIndex);
            Long date = statement.isNull(dateIndex) ? null : Long.valueOf(statement.getLong(dateIndex));
            int filesCount = (int) statement.getLong(filesCountIndex);
            long filesSize = statement.getLong(filesSizeIndex);
            int orphansCount = (int) statement.getLong(orphansCountIndex);
            long orphansSize = statement.getLong(orphansSizeIndex);
            return new BackupResult(resultId, backup, result, date, filesCount, filesSize, orphansCount, orphansSize);
        } finally {
            statement.close();
        }
    }

    // Returns 0 when the backup has no result row.
    private Object queryBackupDate(Object connectionArg) throws Exception {
        // Code 8. Returns a boxed Long, so callers get Long rather than Integer, even though
        // backupId is an int.
        int id = this.backupId;
        SQLiteConnection connection = (SQLiteConnection) connectionArg;
        SQLiteStatement statement = connection.prepare("SELECT date FROM t_backup_result WHERE id_backup == ?");
        long date;
        try {
            statement.bindLong(1, id);
            // The ternary assigns date on both paths, so the definite assignment rule holds after
            // try and the return below compiles. Only the first row is read.
            date = statement.step() ? statement.getLong(0) : 0L;
        } finally {
            statement.close();
        }
        return date;
    }

    /**
     * connectionArg must be a SQLiteConnection in every branch; codes 8 to 15 delegate to the private
     * helpers above.
     */
    @Override
    public final Object invoke(Object connectionArg) {
        // The catch wraps every branch, so checked exceptions from the helpers and the
        // IllegalStateException or IllegalArgumentException thrown here all leave through rethrow
        // unchanged.
        try {
            // Each case returns, or throws, from inside its own block, so no case falls through to
            // the next one.
            switch (this.operation) {
                // Code 0. Reads only the eight scheduling columns, renamed with AS aliases, from
                // t_backup_data, where id, not id_backup, is the key. No row means
                // IllegalStateException.
                case 0: {
                    int id = this.backupId;
                    SQLiteConnection connection = (SQLiteConnection) connectionArg;
                    SQLiteStatement statement = connection.prepare("SELECT opt_schedule AS schedule, opt_interval AS interval, opt_interval_unit AS interval_unit, opt_hour AS hour, opt_minute AS minute, opt_const_wifi AS const_wifi, opt_const_charging AS const_charging, opt_const_idle AS const_idle FROM t_backup_data WHERE id = ?");
                    try {
                        statement.bindLong(1, id);
                        if (!statement.step()) {
                            throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'fr.obdalin.mirror.`data`.BackupScheduled_Options'.");
                        }
                        boolean schedule = ((int) statement.getLong(0)) != 0;
                        int interval = (int) statement.getLong(1);
                        int intervalUnit = (int) statement.getLong(2);
                        // Hour and minute are nullable Integers; every other value in this row
                        // becomes a primitive, so a NULL there would read as whatever getLong
                        // returns for NULL.
                        Integer hour = statement.isNull(3) ? null : Integer.valueOf((int) statement.getLong(3));
                        Integer minute = statement.isNull(4) ? null : Integer.valueOf((int) statement.getLong(4));
                        boolean constWifi = ((int) statement.getLong(5)) != 0;
                        boolean constCharging = ((int) statement.getLong(6)) != 0;
                        boolean constIdle = ((int) statement.getLong(7)) != 0;
                        return new BackupScheduledOptions(schedule, interval, intervalUnit, hour, minute, constWifi, constCharging, constIdle);
                    } finally {
                        statement.close();
                    }
                }
                // Code 1. Deletes the t_backup_data row whose id matches. Rows of other tables
                // keyed by id_backup are not touched by this statement.
                case 1: {
                    int id = this.backupId;
                    SQLiteConnection connection = (SQLiteConnection) connectionArg;
                    SQLiteStatement statement = connection.prepare("DELETE FROM t_backup_data WHERE id == ?");
                    try {
                        statement.bindLong(1, id);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    // Here backupId is used as a position, not an id. Rows with a larger position
                    // move down by one: with 3 bound, positions 4 and 5 become 3 and 4, and the
                    // row at 3 keeps its place.
                    int position = this.backupId;
                    SQLiteConnection connection = (SQLiteConnection) connectionArg;
                    SQLiteStatement statement = connection.prepare("UPDATE t_backup_data SET position = (position-1) WHERE position > ?");
                    try {
                        statement.bindLong(1, position);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return Unit.INSTANCE;
                }
                // Code 3. Builds the full backup record from one t_backup_data row: a source
                // endpoint, a destination endpoint, an options object and a colour set, plus id,
                // disabled flag and position.
                case 3: {
                    int id = this.backupId;
                    SQLiteConnection connection = (SQLiteConnection) connectionArg;
                    SQLiteStatement statement = connection.prepare("SELECT * FROM t_backup_data WHERE id == ?");
                    try {
                        statement.bindLong(1, id);
                        // Fifty-five columns are resolved by name before step. A missing column
                        // throws before the empty-result check, so a schema mismatch fails even
                        // when the id has no row.
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int disabledIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDisabled");
                        int positionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "position");
                        int srcProtocolIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "src_protocol");
                        int srcServerIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "src_server");
                        int srcDomainIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "src_domain");
                        int srcShareIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "src_share");
                        int srcPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "src_path");
                        int srcPortIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "src_port");
                        int srcSslIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "src_ssl");
                        int srcHostKeyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "src_hostKey");
                        int srcLoginIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "src_login");
                        int srcPasswordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "src_password");
                        int srcUidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "src_uid");
                        int srcGidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "src_gid");
                        int destProtocolIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dest_protocol");
                        int destServerIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dest_server");
                        int destDomainIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dest_domain");
                        int destShareIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dest_share");
                        int destPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dest_path");
                        int destPortIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dest_port");
                        int destSslIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dest_ssl");
                        int destHostKeyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dest_hostKey");
                        int destLoginIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dest_login");
                        int destPasswordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dest_password");
                        int destUidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dest_uid");
                        int destGidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dest_gid");
                        int protectEditionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_protectEdition");
                        int recursiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_recursive");
                        int retryCorruptedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_retryCorrupted");
                        int dateComparisonAutoIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_dateComparison_Auto");
                        int dateComparisonStrictIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_dateComparison_Strict");
                        int nomediaIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_nomedia");
                        int orphanActionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_orph_action");
                        int orphanFolderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_orph_folder");
                        int filterImagesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_flt_images");
                        int filterAudioIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_flt_audio");
                        int filterVideosIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_flt_videos");
                        int filterDocumentsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_flt_documents");
                        int filterOthersIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_flt_others");
                        int minSizeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_flt_minSize");
                        int maxSizeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_flt_maxSize");
                        int blackListIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_flt_blackList");
                        int scheduleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_schedule");
                        int intervalIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_interval");
                        int intervalUnitIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_interval_unit");
                        int hourIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_hour");
                        int minuteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_minute");
                        int constWifiIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_const_wifi");
                        int constChargingIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_const_charging");
                        int constIdleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "opt_const_idle");
                        int colorBackgroundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color_background");
                        int colorBordersIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color_borders");
                        int colorIconsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color_icons");
                        int colorProgressbarIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color_progressbar");
                        // The empty check comes after every index lookup and before any getter, so
                        // a missing id throws IllegalStateException without reading any column.
                        if (!statement.step()) {
                            throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'fr.obdalin.mirror.`data`.room.Backup_Data'.");
                        }
                        int dataId = (int) statement.getLong(idIndex);
                        boolean disabled = ((int) statement.getLong(disabledIndex)) != 0;
                        int position = (int) statement.getLong(positionIndex);
                        String srcProtocol = statement.getText(srcProtocolIndex);
                        String srcServer = statement.isNull(srcServerIndex) ? null : statement.getText(srcServerIndex);
                        String srcDomain = statement.isNull(srcDomainIndex) ? null : statement.getText(srcDomainIndex);
                        String srcShare = statement.isNull(srcShareIndex) ? null : statement.getText(srcShareIndex);
                        String srcPath = statement.getText(srcPathIndex);
                        Integer srcPort = statement.isNull(srcPortIndex) ? null : Integer.valueOf((int) statement.getLong(srcPortIndex));
                        // Three-state SSL flag: NULL stays null, and any other value becomes a
                        // Boolean by the nonzero test, so 0 gives false and 1 gives true.
                        Number srcSslNumber;
                        if (statement.isNull(srcSslIndex)) {
                            srcSslNumber = null;
                        } else {
                            srcSslNumber = (int) statement.getLong(srcSslIndex);
                        }
                        Boolean srcSsl = srcSslNumber != null ? Boolean.valueOf(srcSslNumber.intValue() != 0) : null;
                        String srcHostKey = statement.isNull(srcHostKeyIndex) ? null : statement.getText(srcHostKeyIndex);
                        String srcLogin = statement.isNull(srcLoginIndex) ? null : statement.getText(srcLoginIndex);
                        String srcPassword = statement.isNull(srcPasswordIndex) ? null : statement.getText(srcPasswordIndex);
                        String srcUid = statement.isNull(srcUidIndex) ? null : statement.getText(srcUidIndex);
                        String srcGid = statement.isNull(srcGidIndex) ? null : statement.getText(srcGidIndex);
                        // Source fields are passed positionally in the order protocol, server,
                        // domain, share, path, port, ssl, hostKey, login, password, uid, gid; the
                        // destination endpoint below uses the same order.
                        BackupEndpoint source = new BackupEndpoint(srcProtocol, srcServer, srcDomain, srcShare, srcPath, srcPort, srcSsl, srcHostKey, srcLogin, srcPassword, srcUid, srcGid);
                        String destProtocol = statement.getText(destProtocolIndex);
                        String destServer = statement.isNull(destServerIndex) ? null : statement.getText(destServerIndex);
                        String destDomain = statement.isNull(destDomainIndex) ? null : statement.getText(destDomainIndex);
                        String destShare = statement.isNull(destShareIndex) ? null : statement.getText(destShareIndex);
                        String destPath = statement.getText(destPathIndex);
                        Integer destPort = statement.isNull(destPortIndex) ? null : Integer.valueOf((int) statement.getLong(destPortIndex));
                        Number destSslNumber;
                        if (statement.isNull(destSslIndex)) {
                            destSslNumber = null;
                        } else {
                            destSslNumber = (int) statement.getLong(destSslIndex);
                        }
                        Boolean destSsl = destSslNumber != null ? Boolean.valueOf(destSslNumber.intValue() != 0) : null;
                        String destHostKey = statement.isNull(destHostKeyIndex) ? null : statement.getText(destHostKeyIndex);
                        String destLogin = statement.isNull(destLoginIndex) ? null : statement.getText(destLoginIndex);
                        String destPassword = statement.isNull(destPasswordIndex) ? null : statement.getText(destPasswordIndex);
                        String destUid = statement.isNull(destUidIndex) ? null : statement.getText(destUidIndex);
                        String destGid = statement.isNull(destGidIndex) ? null : statement.getText(destGidIndex);
                        BackupEndpoint destination = new BackupEndpoint(destProtocol, destServer, destDomain, destShare, destPath, destPort, destSsl, destHostKey, destLogin, destPassword, destUid, destGid);
                        boolean protectEdition = ((int) statement.getLong(protectEditionIndex)) != 0;
                        boolean recursive = ((int) statement.getLong(recursiveIndex)) != 0;
                        boolean retryCorrupted = ((int) statement.getLong(retryCorruptedIndex)) != 0;
                        boolean dateComparisonAuto = ((int) statement.getLong(dateComparisonAutoIndex)) != 0;
                        boolean dateComparisonStrict = ((int) statement.getLong(dateComparisonStrictIndex)) != 0;
                        boolean nomedia = ((int) statement.getLong(nomediaIndex)) != 0;
                        // The orphan action is a plain int code passed through unchanged; this
                        // class does not check its range.
                        int orphanAction = (int) statement.getLong(orphanActionIndex);
                        String orphanFolder = statement.isNull(orphanFolderIndex) ? null : statement.getText(orphanFolderIndex);
                        boolean filterImages = ((int) statement.getLong(filterImagesIndex)) != 0;
                        boolean filterAudio = ((int) statement.getLong(filterAudioIndex)) != 0;
                        boolean filterVideos = ((int) statement.getLong(filterVideosIndex)) != 0;
                        boolean filterDocuments = ((int) statement.getLong(filterDocumentsIndex)) != 0;
                        boolean filterOthers = ((int) statement.getLong(filterOthersIndex)) != 0;
                        // Size limits are nullable Longs, so an absent limit arrives as null
                        // rather than as 0.
                        Long minSize = statement.isNull(minSizeIndex) ? null : Long.valueOf(statement.getLong(minSizeIndex));
                        Long maxSize = statement.isNull(maxSizeIndex) ? null : Long.valueOf(statement.getLong(maxSizeIndex));
                        String blackList = statement.isNull(blackListIndex) ? null : statement.getText(blackListIndex);
                        boolean schedule = ((int) statement.getLong(scheduleIndex)) != 0;
                        int interval = (int) statement.getLong(intervalIndex);
                        int intervalUnit = (int) statement.getLong(intervalUnitIndex);
                        Integer hour = statement.isNull(hourIndex) ? null : Integer.valueOf((int) statement.getLong(hourIndex));
                        Integer minute = statement.isNull(minuteIndex) ? null : Integer.valueOf((int) statement.getLong(minuteIndex));
                        boolean constWifi = ((int) statement.getLong(constWifiIndex)) != 0;
                        boolean constCharging = ((int) statement.getLong(constChargingIndex)) != 0;
                        boolean constIdle = ((int) statement.getLong(constIdleIndex)) != 0;
                        // The option flags, filters and scheduling fields go into one options
                        // object in the order they were read; the scheduling part repeats the
                        // columns that code 0 reads alone.
                        BackupOptions options = new BackupOptions(protectEdition, recursive, retryCorrupted, dateComparisonAuto, dateComparisonStrict, nomedia, orphanAction, orphanFolder, filterImages, filterAudio, filterVideos, filterDocuments, filterOthers, minSize, maxSize, blackList, schedule, interval,
                                intervalUnit, hour, minute, constWifi, constCharging, constIdle);
                        // Colours are stored as integers and narrowed to int.
                        int colorBackground = (int) statement.getLong(colorBackgroundIndex);
                        int colorBorders = (int) statement.getLong(colorBordersIndex);
                        int colorIcons = (int) statement.getLong(colorIconsIndex);
                        int colorProgressbar = (int) statement.getLong(colorProgressbarIndex);
                        BackupColors backupColors = new BackupColors(colorBackground, colorBorders, colorIcons, colorProgressbar);
                        // The finally block closes the statement after the full object graph is
                        // built, since every getter above needs the statement open.
                        return new BackupData(dataId, disabled, position, source, destination, options, backupColors);
                    } finally {
                        statement.close();
                    }
                }
                // Code 4. Returns false both when the id has no row and when the stored value is
                // 0, so callers cannot tell a missing backup from one that is not protected.
                case 4: {
                    int id = this.backupId;
                    SQLiteConnection connection = (SQLiteConnection) connectionArg;
                    SQLiteStatement statement = connection.prepare("SELECT opt_protectEdition FROM t_backup_data WHERE id == ?");
                    boolean protectEdition;
                    try {
                        statement.bindLong(1, id);
                        // The step result is checked first, and short-circuit && skips getLong
                        // when there is no row, so no column is read without a current row.
                        if (statement.step() && ((int) statement.getLong(0)) != 0) {
                            protectEdition = true;
                        } else {
                            protectEdition = false;
                        }
                    } finally {
                        statement.close();
                    }
                    // Returned as a boxed Boolean, because invoke returns Object.
                    return protectEdition;
                }
                // Code 5 binds the id and sets isDisabled to the text '0'; code 6 sets it to '1'.
                // Both return Unit even when no row matches the id.
                case 5: {
                    int id = this.backupId;
                    SQLiteConnection connection = (SQLiteConnection) connectionArg;
                    SQLiteStatement statement = connection.prepare("UPDATE t_backup_data SET isDisabled = '0' WHERE id == ?");
                    try {
                        statement.bindLong(1, id);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return Unit.INSTANCE;
                }
                case 6: {
                    int id = this.backupId;
                    SQLiteConnection connection = (SQLiteConnection) connectionArg;
                    SQLiteStatement statement = connection.prepare("UPDATE t_backup_data SET isDisabled = '1' WHERE id == ?");
                    try {
                        statement.bindLong(1, id);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return Unit.INSTANCE;
                }
                // Code 7. Sets the result of every t_backup_result row of this backup to cancel;
                // other columns are left as they were.
                case 7: {
                    int id = this.backupId;
                    SQLiteConnection connection = (SQLiteConnection) connectionArg;
                    SQLiteStatement statement = connection.prepare("UPDATE t_backup_result SET result = 'cancel' WHERE id_backup == ?");
                    try {
                        statement.bindLong(1, id);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return Unit.INSTANCE;
                }
                // Codes 8 to 15 run in the helpers; each helper casts the argument and closes its
                // own statement.
                case 8:
                    return queryBackupDate(connectionArg);
                case 9:
                    return queryBackupResult(connectionArg);
                case 10:
                    return queryScheduledStats(connectionArg);
                case 11:
                    return enableScheduledStats(connectionArg);
                case 12:
                    return resetBackupProgress(connectionArg);
                case 13:
                    return resetBackupStatus(connectionArg);
                case 14:
                    return queryBackupInfos(connectionArg);
                case 15:
                    return queryBackupScheduling(connectionArg);
                default:
                    // Codes 0 to 15 are the app's statements; WorkManager's workspec query that R8
                    // merged in here is WorkManager's own (BackupTaskLib).
                    throw new IllegalArgumentException("operation " + this.operation);
            }
        } catch (Throwable th) {
            // Declared as returning RuntimeException so that throw compiles, but rethrow never
            // returns; the original throwable reaches the caller with its own type and stack
            // trace.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is unchecked, so it is not tested at run time, and th is thrown as is.
        // This lets checked exceptions pass through invoke, which cannot declare them.
        throw (T) th;
    }
}
