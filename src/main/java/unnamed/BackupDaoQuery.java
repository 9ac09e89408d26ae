package unnamed;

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
public final class BackupDaoQuery implements Transformer {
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

    public BackupDaoQuery(Object dao, BackupData data, int kind) {
        this.dao = dao;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public Object transform(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        String sql;
        if (kind == 0) {
            sql = "INSERT INTO `t_backup_data` (" + COLUMNS + ") VALUES (nullif(?, 0)" + String.join("", Collections.nCopies(54, ",?")) + ")";
        } else {
            sql = "UPDATE `t_backup_data` SET " + COLUMNS.replace("`,", "` = ?,") + " = ? WHERE `id` = ?";
        }
        SQLiteStatement statement = connection.prepare(sql);
        try {
            int index = bind(statement, 1, data);
            if (kind != 0) {
                statement.bindLong(index, data.id);
            }
            statement.step();
        } finally {
            statement.close();
        }
        return kind == 0 ? (Object) SQLiteConnectionUtil.getLastInsertedRowId(connection) : Unit.INSTANCE;
    }

    /** Binds the task's 55 columns in COLUMNS order from index i; returns the next index. */
    private static int bind(SQLiteStatement s, int i, BackupData d) {
        s.bindLong(i++, d.id);
        s.bindLong(i++, d.disabled ? 1 : 0);
        s.bindLong(i++, d.position);
        i = bind(s, i, d.source);
        i = bind(s, i, d.destination);
        BackupOptions o = d.options;
        s.bindLong(i++, o.protectEdition ? 1 : 0);
        s.bindLong(i++, o.recursive ? 1 : 0);
        s.bindLong(i++, o.retryCorrupted ? 1 : 0);
        s.bindLong(i++, o.dateComparisonAuto ? 1 : 0);
        s.bindLong(i++, o.dateComparisonStrict ? 1 : 0);
        s.bindLong(i++, o.nomedia ? 1 : 0);
        s.bindLong(i++, o.orphanAction);
        bindText(s, i++, o.orphanFolder);
        s.bindLong(i++, o.filterImages ? 1 : 0);
        s.bindLong(i++, o.filterAudio ? 1 : 0);
        s.bindLong(i++, o.filterVideos ? 1 : 0);
        s.bindLong(i++, o.filterDocuments ? 1 : 0);
        s.bindLong(i++, o.filterOthers ? 1 : 0);
        bindLong(s, i++, o.minSize);
        bindLong(s, i++, o.maxSize);
        bindText(s, i++, o.blackList);
        s.bindLong(i++, o.schedule ? 1 : 0);
        s.bindLong(i++, o.interval);
        s.bindLong(i++, o.intervalUnit);
        bindLong(s, i++, o.hour == null ? null : (long) o.hour);
        bindLong(s, i++, o.minute == null ? null : (long) o.minute);
        s.bindLong(i++, o.constWifi ? 1 : 0);
        s.bindLong(i++, o.constCharging ? 1 : 0);
        s.bindLong(i++, o.constIdle ? 1 : 0);
        BackupColors c = d.display;
        s.bindLong(i++, c.colorBackground);
        s.bindLong(i++, c.colorBorders);
        s.bindLong(i++, c.colorIcons);
        s.bindLong(i++, c.colorProgressbar);
        return i;
    }

    private static int bind(SQLiteStatement s, int i, BackupEndpoint e) {
        s.bindText(i++, e.protocol);
        bindText(s, i++, e.server);
        bindText(s, i++, e.domain);
        bindText(s, i++, e.share);
        s.bindText(i++, e.path);
        bindLong(s, i++, e.port == null ? null : (long) e.port);
        bindLong(s, i++, e.ssl == null ? null : (e.ssl ? 1L : 0L));
        bindText(s, i++, e.hostKey);
        bindText(s, i++, e.login);
        bindText(s, i++, e.password);
        bindText(s, i++, e.uid);
        bindText(s, i++, e.gid);
        return i;
    }

    private static void bindText(SQLiteStatement s, int i, String value) {
        if (value == null) {
            s.bindNull(i);
        } else {
            s.bindText(i, value);
        }
    }

    private static void bindLong(SQLiteStatement s, int i, Long value) {
        if (value == null) {
            s.bindNull(i);
        } else {
            s.bindLong(i, value);
        }
    }
}
