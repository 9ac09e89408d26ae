/*
 * Reads rows from an SQLite workspec table through a prepared statement and turns each one into a
 * SnapshotSource record. transform takes the open DatabaseConnection and binds the field value as
 * the query's single parameter. It resolves every column's index by name once, then steps through
 * the result rows. Along the way it converts integer codes to enums through ContextUtil, blobs to
 * data and constraint objects, and integer flags to booleans. The statement is closed in a finally
 * block whether or not reading fails, and the collected list is returned.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * WorkManager's own query (WorkSpecDao's eligible-work query on its workspec table), which R8 merged
 * into BackupTask as the default branch of transform. The real androidx.work runtime supplies it.
 */
final class BackupTaskLib {
    /**
     * Read by transform and bound as the query's only parameter; it is final and set here, so
     * every call binds the same value.
     */
    final int backupId = 0;

    final Object transform(Object obj) {
            switch (0) {
                default: {
                    // In this branch the field is a row limit, not a backup id; it is bound into
                    // the MAX(?-COUNT(*), 0) subquery.
                    int limit = this.backupId;
                    // obj must be a DatabaseConnection; any other argument fails with
                    // ClassCastException before a statement is prepared, so nothing needs closing
                    // yet.
                    DatabaseConnection connection = (DatabaseConnection) obj;
                    // Fetches queued rows whose schedule_requested_at is still -1, oldest
                    // last_enqueue_time first, but only as many as fit under the limit once rows
                    // already marked scheduled are counted. Example: a limit of 20 with 15 counted
                    // rows returns at most 5; with 25 counted rows MAX clamps the LIMIT to 0, so
                    // the list comes back empty rather than failing on a negative limit.
                    SqliteStatement statement = connection.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 ORDER BY last_enqueue_time LIMIT (SELECT MAX(?-COUNT(*), 0) FROM workspec WHERE schedule_requested_at<>-1 AND LENGTH(content_uri_triggers)=0 AND state NOT IN (2, 3, 5))");
                    // Declared outside the try so it can be returned after the finally block has
                    // closed the statement.
                    ArrayList list;
                    try {
                        // The single parameter is the limit in the subquery; the outer query has
                        // no other placeholder.
                        statement.bindLong(1, limit);
                        // Indexes are looked up by column name once, before any row is read, so
                        // the column order of SELECT * does not matter; a missing column throws
                        // here, and the finally block still closes the statement.
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int stateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "state");
                        int workerClassIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "worker_class_name");
                        int inputMergerClassIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "input_merger_class_name");
                        int inputIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "input");
                        int outputIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "output");
                        int initialDelayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "initial_delay");
                        int intervalDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "interval_duration");
                        int flexDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "flex_duration");
                        int runAttemptCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "run_attempt_count");
                        int backoffPolicyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "backoff_policy");
                        int backoffDelayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "backoff_delay_duration");
                        int lastEnqueueTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_enqueue_time");
                        int minimumRetentionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "minimum_retention_duration");
                        int scheduleRequestedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "schedule_requested_at");
                        int runInForegroundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "run_in_foreground");
                        int outOfQuotaPolicyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "out_of_quota_policy");
                        int periodCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "period_count");
                        int generationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "generation");
                        int nextScheduleOverrideIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "next_schedule_time_override");
                        int nextScheduleOverrideGenerationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "next_schedule_time_override_generation");
                        int stopReasonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "stop_reason");
                        int traceTagIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trace_tag");
                        int backoffOnInterruptionsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "backoff_on_system_interruptions");
                        int networkTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "required_network_type");
                        int networkRequestIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "required_network_request");
                        int requiresChargingIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "requires_charging");
                        int requiresDeviceIdleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "requires_device_idle");
                        int requiresBatteryNotLowIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "requires_battery_not_low");
                        int requiresStorageNotLowIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "requires_storage_not_low");
                        int contentUpdateDelayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trigger_content_update_delay");
                        int maxContentDelayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trigger_max_content_delay");
                        int contentUriTriggersIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "content_uri_triggers");
                        // Every row the limited query yields is added, so the list may be empty
                        // but is never null.
                        list = new ArrayList();
                        // step moves to the next result row and returns false once rows run out;
                        // each pass reads that row through the indexes resolved above.
                        while (statement.step()) {
                            String workId = statement.getText(idIndex);
                            // The stored state is an integer code mapped to an enum; the long is
                            // narrowed to int first, so only its low 32 bits reach the mapping.
                            WorkState state = ContextUtil.toWorkState((int) statement.getLong(stateIndex));
                            String workerClassName = statement.getText(workerClassIndex);
                            String inputMergerClassName = statement.getText(inputMergerClassIndex);
                            byte[] inputBlob = statement.getBlob(inputIndex);
                            WorkData emptyData = WorkData.EMPTY;
                            // The input and output blobs are each decoded to WorkData the same
                            // way.
                            WorkData input = AuthParams.readWorkData(inputBlob);
                            WorkData output = AuthParams.readWorkData(statement.getBlob(outputIndex));
                            long initialDelay = statement.getLong(initialDelayIndex);
                            long intervalDuration = statement.getLong(intervalDurationIndex);
                            long flexDuration = statement.getLong(flexDurationIndex);
                            int runAttemptCount = (int) statement.getLong(runAttemptCountIndex);
                            // backoff_policy and out_of_quota_policy are, like state, integer
                            // codes that ContextUtil maps to enums.
                            WorkBackoffPolicy backoffPolicy = ContextUtil.toBackoffPolicy((int) statement.getLong(backoffPolicyIndex));
                            long backoffDelay = statement.getLong(backoffDelayIndex);
                            long lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex);
                            long minimumRetention = statement.getLong(minimumRetentionIndex);
                            long scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex);
                            // Flags are stored as integers: 0 reads as false and any other value
                            // as true, the same rule the requires_ columns use below.
                            boolean runInForeground = ((int) statement.getLong(runInForegroundIndex)) != 0;
                            WorkQuotaPolicy outOfQuotaPolicy = ContextUtil.toOutOfQuotaPolicy((int) statement.getLong(outOfQuotaPolicyIndex));
                            int periodCount = (int) statement.getLong(periodCountIndex);
                            int generation = (int) statement.getLong(generationIndex);
                            long nextScheduleOverride = statement.getLong(nextScheduleOverrideIndex);
                            int nextScheduleOverrideGeneration = (int) statement.getLong(nextScheduleOverrideGenerationIndex);
                            int stopReason = (int) statement.getLong(stopReasonIndex);
                            // trace_tag may be NULL; checking isNull first maps a NULL column to a
                            // null String explicitly instead of relying on getText for it.
                            String traceTag = statement.isNull(traceTagIndex) ? null : statement.getText(traceTagIndex);
                            // SQL NULL maps to a null Boolean, 0 to false and any other value to
                            // true; a plain boolean would lose the NULL case.
                            Number backoffOnInterruptionsNumber;
                            if (statement.isNull(backoffOnInterruptionsIndex)) {
                                backoffOnInterruptionsNumber = null;
                            } else {
                                // The long is narrowed to int before the zero test, so only its
                                // low 32 bits decide the flag; a stored 4294967296 narrows to 0
                                // and reads as false.
                                backoffOnInterruptionsNumber = (int) statement.getLong(backoffOnInterruptionsIndex);
                            }
                            Boolean backoffOnInterruptions = backoffOnInterruptionsNumber != null ? Boolean.valueOf(backoffOnInterruptionsNumber.intValue() != 0) : null;
                            WorkNetworkType networkType = ContextUtil.toNetworkType((int) statement.getLong(networkTypeIndex));
                            // The network request is rebuilt from its stored blob, while the
                            // network type beside it comes from an integer code.
                            WorkNetworkRequest networkRequest = ContextUtil.toNetworkRequest(statement.getBlob(networkRequestIndex));
                            boolean requiresCharging = ((int) statement.getLong(requiresChargingIndex)) != 0;
                            boolean requiresDeviceIdle = ((int) statement.getLong(requiresDeviceIdleIndex)) != 0;
                            boolean requiresBatteryNotLow = ((int) statement.getLong(requiresBatteryNotLowIndex)) != 0;
                            boolean requiresStorageNotLow = ((int) statement.getLong(requiresStorageNotLowIndex)) != 0;
                            // Both trigger delays are read as raw longs, with no unit conversion
                            // in this method.
                            long contentUpdateDelay = statement.getLong(contentUpdateDelayIndex);
                            long maxContentDelay = statement.getLong(maxContentDelayIndex);
                            // Content URI triggers are stored as one blob per row and rebuilt here
                            // into an ordered set.
                            LinkedHashSet contentUriTriggers = ContextUtil.toContentUriTriggers(statement.getBlob(contentUriTriggersIndex));
                            // The nine constraint columns are gathered into one WorkConstraints,
                            // which the record takes in their place.
                            WorkConstraints constraints = new WorkConstraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, contentUpdateDelay, maxContentDelay, contentUriTriggers);
                            // Each row becomes one SnapshotSource appended in query order, so the
                            // list keeps the ascending last_enqueue_time order from ORDER BY.
                            list.add(new SnapshotSource(workId, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelay, lastEnqueueTime, minimumRetention, scheduleRequestedAt, runInForeground, outOfQuotaPolicy,
                                    periodCount, generation, nextScheduleOverride, nextScheduleOverrideGeneration, stopReason, traceTag, backoffOnInterruptions));
                        }
                    } finally {
                        // Runs on success and on any exception from binding, index lookup or row
                        // decoding, so the statement is released before an exception propagates.
                        statement.close();
                    }
                    // Reached only when no exception was thrown; a query that matched no rows
                    // returns the empty list created before the loop.
                    return list;
                }
            }
    }
}
