package unnamed;

/** Stores a run's result and figures in t_backup_result, keeping the date of the last run. */
public final class FailureResultWrite extends ResultWrite {

    public FailureResultWrite(String result, int filesCount, long filesSize, int orphansCount, long orphansSize, int backupId) {
        super(result, null, filesCount, filesSize, orphansCount, orphansSize, backupId);
    }
}
