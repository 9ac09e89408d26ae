/*
 * Opens the app's Room database at version 1. On a fresh database Room calls createAllTables,
 * which runs each statement of SCHEMA in order. On every open, onOpen turns on foreign keys and
 * then starts the invalidation tracker. dropAllTables undoes SCHEMA in the reverse order of
 * dependency, and onValidateSchema accepts any stored schema without looking at it.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import fr.obdalin.mirror.data.room.Room_Database_Impl;

/**
 * Room's open delegate for Room_Database, version 1: four tables and three views. Each task row of
 * t_backup_data gets its status, result and scheduled-stats rows from an insert trigger, and loses
 * them through the foreign keys' ON DELETE CASCADE.
 */
public final class OpenHelper extends RoomOpenDelegate {
    /**
     * Given to Room as both the identity and the legacy hash. The last SCHEMA statement also
     * stores it in room_master_table, in the single row with id 42, which INSERT OR REPLACE
     * overwrites rather than duplicates.
     */
    private static final String IDENTITY_HASH = "5d2e6a1f0c9b4e7a8d3f1b6c2a9e4d70";

    /**
     * Statements run in array order, so the trigger comes after the table it fires on and each
     * view comes after the tables it reads. The unique index on id_backup allows at most one
     * status, result and stats row per task. The trigger's three inserts therefore give exactly
     * one of each, a progress of -1 marks that no progress exists, and the inner joins of
     * v_backup_infos match one row per task.
     */
    private static final String[] SCHEMA = {
        "CREATE TABLE IF NOT EXISTS `t_backup_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isDisabled` INTEGER NOT NULL, `position` INTEGER NOT NULL, "
            + "`src_protocol` TEXT NOT NULL, `src_server` TEXT, `src_domain` TEXT, `src_share` TEXT, `src_path` TEXT NOT NULL, `src_port` INTEGER, `src_ssl` INTEGER, `src_hostKey` TEXT, `src_login` TEXT, `src_password` TEXT, `src_uid` TEXT, `src_gid` TEXT, "
            + "`dest_protocol` TEXT NOT NULL, `dest_server` TEXT, `dest_domain` TEXT, `dest_share` TEXT, `dest_path` TEXT NOT NULL, `dest_port` INTEGER, `dest_ssl` INTEGER, `dest_hostKey` TEXT, `dest_login` TEXT, `dest_password` TEXT, `dest_uid` TEXT, `dest_gid` TEXT, "
            + "`opt_protectEdition` INTEGER NOT NULL, `opt_recursive` INTEGER NOT NULL, `opt_retryCorrupted` INTEGER NOT NULL, `opt_dateComparison_Auto` INTEGER NOT NULL, `opt_dateComparison_Strict` INTEGER NOT NULL, `opt_nomedia` INTEGER NOT NULL, "
            + "`opt_orph_action` INTEGER NOT NULL, `opt_orph_folder` TEXT, `opt_flt_images` INTEGER NOT NULL, `opt_flt_audio` INTEGER NOT NULL, `opt_flt_videos` INTEGER NOT NULL, `opt_flt_documents` INTEGER NOT NULL, `opt_flt_others` INTEGER NOT NULL, "
            + "`opt_flt_minSize` INTEGER, `opt_flt_maxSize` INTEGER, `opt_flt_blackList` TEXT, `opt_schedule` INTEGER NOT NULL, `opt_interval` INTEGER NOT NULL, `opt_interval_unit` INTEGER NOT NULL, `opt_hour` INTEGER, `opt_minute` INTEGER, "
            + "`opt_const_wifi` INTEGER NOT NULL, `opt_const_charging` INTEGER NOT NULL, `opt_const_idle` INTEGER NOT NULL, "
            + "`color_background` INTEGER NOT NULL, `color_borders` INTEGER NOT NULL, `color_icons` INTEGER NOT NULL, `color_progressbar` INTEGER NOT NULL)",
        "CREATE TABLE IF NOT EXISTS `t_backup_status` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_backup` INTEGER NOT NULL, `status` TEXT NOT NULL, `progress_confirmed` INTEGER NOT NULL, `progress_current` INTEGER NOT NULL, "
            + "`progress_detail_1` TEXT, `progress_detail_2` TEXT, `progress_detail_3` TEXT, `id_worker` TEXT, `id_scheduler` TEXT, "
            + "FOREIGN KEY(`id_backup`) REFERENCES `t_backup_data`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_t_backup_status_id_backup` ON `t_backup_status` (`id_backup`)",
        "CREATE TABLE IF NOT EXISTS `t_backup_result` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_backup` INTEGER NOT NULL, `result` TEXT NOT NULL, `date` INTEGER, "
            + "`files_count` INTEGER NOT NULL, `files_size` INTEGER NOT NULL, `orphans_count` INTEGER NOT NULL, `orphans_size` INTEGER NOT NULL, "
            + "FOREIGN KEY(`id_backup`) REFERENCES `t_backup_data`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_t_backup_result_id_backup` ON `t_backup_result` (`id_backup`)",
        "CREATE TABLE IF NOT EXISTS `t_backup_scheduled_stats` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_backup` INTEGER NOT NULL, `active` INTEGER NOT NULL, "
            + "`files_count` INTEGER NOT NULL, `files_size` INTEGER NOT NULL, `orphans_count` INTEGER NOT NULL, `orphans_size` INTEGER NOT NULL, "
            + "`success` INTEGER NOT NULL, `warning` INTEGER NOT NULL, `failed` INTEGER NOT NULL, `canceled` INTEGER NOT NULL, "
            + "FOREIGN KEY(`id_backup`) REFERENCES `t_backup_data`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_t_backup_scheduled_stats_id_backup` ON `t_backup_scheduled_stats` (`id_backup`)",
        // A new task starts idle, with no progress, an empty result and zeroed statistics.
        "CREATE TRIGGER IF NOT EXISTS `trg_backup_data_insert` AFTER INSERT ON `t_backup_data` BEGIN "
            + "INSERT INTO t_backup_status (id_backup, status, progress_confirmed, progress_current) VALUES (NEW.id, 'idle', -1, -1); "
            + "INSERT INTO t_backup_result (id_backup, result, date, files_count, files_size, orphans_count, orphans_size) VALUES (NEW.id, '', NULL, 0, 0, 0, 0); "
            + "INSERT INTO t_backup_scheduled_stats (id_backup, active, files_count, files_size, orphans_count, orphans_size, success, warning, failed, canceled) VALUES (NEW.id, 0, 0, 0, 0, 0, 0, 0, 0, 0); "
            + "END",
        "CREATE VIEW `v_backup_infos` AS SELECT d.id AS id_backup, d.isDisabled, d.position, d.opt_schedule AS schedule, d.opt_protectEdition, "
            + "d.opt_const_wifi, d.opt_const_charging, d.opt_const_idle, d.src_protocol, d.src_ssl, d.src_share, d.src_path, d.dest_protocol, d.dest_ssl, d.dest_share, d.dest_path, "
            + "d.color_background, d.color_borders, d.color_icons, d.color_progressbar, s.status, s.progress_confirmed, s.progress_current, "
            + "s.progress_detail_1, s.progress_detail_2, s.progress_detail_3, s.id_worker, s.id_scheduler, "
            + "r.result, r.date AS last_date, r.files_count, r.files_size, r.orphans_count, r.orphans_size "
            + "FROM t_backup_data d JOIN t_backup_status s ON s.id_backup = d.id JOIN t_backup_result r ON r.id_backup = d.id",
        "CREATE VIEW `v_all_backups_scheduled_stats` AS SELECT (SELECT COUNT(*) FROM t_backup_data WHERE opt_schedule = 1) AS scheduled, "
            + "IFNULL(SUM(active), 0) AS actives, IFNULL(SUM(files_count), 0) AS files_count, IFNULL(SUM(files_size), 0) AS files_size, "
            + "IFNULL(SUM(orphans_count), 0) AS orphans_count, IFNULL(SUM(orphans_size), 0) AS orphans_size, IFNULL(SUM(success), 0) AS success, "
            + "IFNULL(SUM(warning), 0) AS warning, IFNULL(SUM(failed), 0) AS failed, IFNULL(SUM(canceled), 0) AS canceled FROM t_backup_scheduled_stats",
        // Source and destination endpoints alike, local folders left out, each server once.
        "CREATE VIEW `v_backup_target_credentials` AS SELECT src_protocol AS protocol, src_server AS server, src_domain AS domain, src_port AS port, src_ssl AS ssl, "
            + "src_hostKey AS hostKey, src_login AS login, src_password AS password, src_uid AS uid, src_gid AS gid, src_share AS share FROM t_backup_data WHERE src_protocol <> 'LOCAL' "
            + "UNION SELECT dest_protocol, dest_server, dest_domain, dest_port, dest_ssl, dest_hostKey, dest_login, dest_password, dest_uid, dest_gid, dest_share "
            + "FROM t_backup_data WHERE dest_protocol <> 'LOCAL'",
        "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
        "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')",
    };

    /**
     * Views are dropped first because they read the tables, and the three child tables go before
     * t_backup_data, which they reference. Dropping a table in SQLite also drops its indexes and
     * triggers, so the insert trigger goes with t_backup_data, and room_master_table is left in
     * place.
     */
    private static final String[] DROP = {
        "DROP VIEW IF EXISTS `v_backup_infos`",
        "DROP VIEW IF EXISTS `v_all_backups_scheduled_stats`",
        "DROP VIEW IF EXISTS `v_backup_target_credentials`",
        "DROP TABLE IF EXISTS `t_backup_status`",
        "DROP TABLE IF EXISTS `t_backup_result`",
        "DROP TABLE IF EXISTS `t_backup_scheduled_stats`",
        "DROP TABLE IF EXISTS `t_backup_data`",
    };

    /**
     * Kept only so onOpen can attach Room's invalidation tracker to the connection it opens.
     */
    private final Room_Database_Impl db;

    public OpenHelper(Room_Database_Impl db) {
        super(1, IDENTITY_HASH, IDENTITY_HASH);
        this.db = db;
    }

    /**
     * An exception from any statement ends the loop, so the statements after it do not run and the
     * database is left partly created.
     */
    @Override
    public void createAllTables(SQLiteConnection connection) {
        for (String sql : SCHEMA) {
            SQLite.execSQL(connection, sql);
        }
    }

    @Override
    public void dropAllTables(SQLiteConnection connection) {
        for (String sql : DROP) {
            SQLite.execSQL(connection, sql);
        }
    }

    /**
     * Nothing more is done for a new database: the default rows of each task come from the insert
     * trigger, not from code here.
     */
    @Override
    public void onCreate(SQLiteConnection connection) {
    }

    @Override
    public void onOpen(SQLiteConnection connection) {
        // The cascades of the child tables need foreign keys on.
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        db.initInvalidationTracker(connection);
    }

    /**
     * With a single version and no migration steps, both migration hooks do nothing.
     */
    @Override
    public void onPreMigrate(SQLiteConnection connection) {
    }

    @Override
    public void onPostMigrate(SQLiteConnection connection) {
    }

    /**
     * Always reports the schema as valid, so a database whose tables differ from SCHEMA still
     * opens, and any mismatch shows up only when a query fails.
     */
    @Override
    public ValidationResult onValidateSchema(SQLiteConnection connection) {
        return new ValidationResult(true, null);
    }
}
