/*
 * Builds its SQL from the single COLUMNS list on each call, so the insert and the update share the
 * column order that bind follows. invoke prepares the statement, binds the task through bind and
 * its endpoint overload, steps once, and closes the statement even when binding or stepping
 * throws. An insert returns the new rowid; an update returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.Collections;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;

/**
 * Writes one task to t_backup_data on the SQLiteConnection passed to transform: kind 0 inserts it
 * (an id of 0 lets SQLite pick the next one) and returns the new rowid, kind 1 updates the row
 * with the task's id. The insert trigger adds the task's status, result and stats rows.
 */
public final class BackupDataWrite implements Function1<Object, Object> {
    /**
     * 55 names: id, isDisabled and position, then 12 per endpoint (24), 24 options and 4 colours,
     * so 3 + 24 + 24 + 4 = 55. The bind calls must follow this order exactly.
     */
    private static final String COLUMNS = "`id`,`isDisabled`,`position`,"
            + "`src_protocol`,`src_server`,`src_domain`,`src_share`,`src_path`,`src_port`,`src_ssl`,`src_hostKey`,`src_login`,`src_password`,`src_uid`,`src_gid`,"
            + "`dest_protocol`,`dest_server`,`dest_domain`,`dest_share`,`dest_path`,`dest_port`,`dest_ssl`,`dest_hostKey`,`dest_login`,`dest_password`,`dest_uid`,`dest_gid`,"
            + "`opt_protectEdition`,`opt_recursive`,`opt_retryCorrupted`,`opt_dateComparison_Auto`,`opt_dateComparison_Strict`,`opt_nomedia`,`opt_orph_action`,`opt_orph_folder`,"
            + "`opt_flt_images`,`opt_flt_audio`,`opt_flt_videos`,`opt_flt_documents`,`opt_flt_others`,`opt_flt_minSize`,`opt_flt_maxSize`,`opt_flt_blackList`,"
            + "`opt_schedule`,`opt_interval`,`opt_interval_unit`,`opt_hour`,`opt_minute`,`opt_const_wifi`,`opt_const_charging`,`opt_const_idle`,"
            + "`color_background`,`color_borders`,`color_icons`,`color_progressbar`";

    public final Object dao;
    public final BackupData data;
    public final int kind;

    public BackupDataWrite(Object dao, BackupData data, int kind) {
        this.dao = dao;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        SQLiteConnection connection = (SQLiteConnection) arg;
        String sql;
        if (kind == 0) {
            // nullif turns an id of 0 into NULL. nCopies adds the other 54 placeholders, giving 55
            // to match COLUMNS.
            sql = "INSERT INTO `t_backup_data` (" + COLUMNS + ") VALUES (nullif(?, 0)" + String.join("", Collections.nCopies(54, ",?")) + ")";
        } else {
            // replace turns every "`," into "` = ?,", so "`id`,`isDisabled`" becomes "`id` =
            // ?,`isDisabled`". The last column has no comma, hence the trailing " = ?". That gives
            // 55 SET placeholders, and the WHERE id is the 56th.
            sql = "UPDATE `t_backup_data` SET " + COLUMNS.replace("`,", "` = ?,") + " = ? WHERE `id` = ?";
        }
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // bind starts at 1 and returns 56. An update uses that index for the WHERE id; an
            // insert does not need it.
            int index = bind(statement, 1, data);
            if (kind != 0) {
                statement.bindLong(index, data.id);
            }
            statement.step();
        } finally {
            statement.close();
        }
        // The last inserted rowid belongs to the connection, so it is read on the same connection
        // right after the step.
        return kind == 0 ? (Object) SQLiteConnectionUtil.getLastInsertedRowId(connection) : Unit.INSTANCE;
    }

    /** Binds the task's 55 columns in COLUMNS order from index; returns the next index. */
    private static int bind(SQLiteStatement statement, int index, BackupData data) {
        // On an update, id is also set, to the same value the WHERE clause matches.
        statement.bindLong(index++, data.id);
        statement.bindLong(index++, data.disabled ? 1 : 0);
        statement.bindLong(index++, data.position);
        // Each endpoint takes 12 indexes: the source takes 4 to 15 and the destination 16 to 27.
        // The options then take 28 to 51.
        index = bind(statement, index, data.source);
        index = bind(statement, index, data.destination);
        BackupOptions options = data.options;
        statement.bindLong(index++, options.protectEdition ? 1 : 0);
        statement.bindLong(index++, options.recursive ? 1 : 0);
        statement.bindLong(index++, options.retryCorrupted ? 1 : 0);
        statement.bindLong(index++, options.dateComparisonAuto ? 1 : 0);
        statement.bindLong(index++, options.dateComparisonStrict ? 1 : 0);
        statement.bindLong(index++, options.nomedia ? 1 : 0);
        statement.bindLong(index++, options.orphanAction);
        bindText(statement, index++, options.orphanFolder);
        statement.bindLong(index++, options.filterImages ? 1 : 0);
        statement.bindLong(index++, options.filterAudio ? 1 : 0);
        statement.bindLong(index++, options.filterVideos ? 1 : 0);
        statement.bindLong(index++, options.filterDocuments ? 1 : 0);
        statement.bindLong(index++, options.filterOthers ? 1 : 0);
        bindLong(statement, index++, options.minSize);
        bindLong(statement, index++, options.maxSize);
        bindText(statement, index++, options.blackList);
        statement.bindLong(index++, options.schedule ? 1 : 0);
        statement.bindLong(index++, options.interval);
        statement.bindLong(index++, options.intervalUnit);
        // A null hour or minute binds NULL through the Long helper; otherwise the Int is widened
        // to long first.
        bindLong(statement, index++, options.hour == null ? null : (long) options.hour);
        bindLong(statement, index++, options.minute == null ? null : (long) options.minute);
        statement.bindLong(index++, options.constWifi ? 1 : 0);
        statement.bindLong(index++, options.constCharging ? 1 : 0);
        statement.bindLong(index++, options.constIdle ? 1 : 0);
        // The colours take the last indexes, 52 to 55.
        BackupColors colors = data.colors;
        statement.bindLong(index++, colors.colorBackground);
        statement.bindLong(index++, colors.colorBorders);
        statement.bindLong(index++, colors.colorIcons);
        statement.bindLong(index++, colors.colorProgressbar);
        return index;
    }

    private static int bind(SQLiteStatement statement, int index, BackupEndpoint endpoint) {
        // Protocol and path use the statement's own bindText, while the nullable fields go through
        // the helper.
        statement.bindText(index++, endpoint.protocol);
        bindText(statement, index++, endpoint.server);
        bindText(statement, index++, endpoint.domain);
        bindText(statement, index++, endpoint.share);
        statement.bindText(index++, endpoint.path);
        bindLong(statement, index++, endpoint.port == null ? null : (long) endpoint.port);
        // ssl has three states: NULL when unset, otherwise 1 or 0.
        bindLong(statement, index++, endpoint.ssl == null ? null : (endpoint.ssl ? 1L : 0L));
        bindText(statement, index++, endpoint.hostKey);
        bindText(statement, index++, endpoint.login);
        bindText(statement, index++, endpoint.password);
        bindText(statement, index++, endpoint.uid);
        bindText(statement, index++, endpoint.gid);
        return index;
    }

    /**
     * Both helpers store a missing value as SQL NULL instead of passing null to the statement's
     * typed binders.
     */
    private static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    private static void bindLong(SQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }
}
