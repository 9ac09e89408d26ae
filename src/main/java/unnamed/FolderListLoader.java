package unnamed;

/** Lists the servers already used by tasks (v_backup_target_credentials), for autofill. */
public final class FolderListLoader {
    public final BackupCredentialsDao dao;

    public FolderListLoader(BackupCredentialsDao dao) {
        this.dao = dao;
    }
}
