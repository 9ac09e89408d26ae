package unnamed;

/** Lists the servers already used by tasks (v_backup_target_credentials), for autofill. */
public final class ServerListRepository {
    public final BackupCredentialsDao backupCredentialsDao;

    public ServerListRepository(BackupCredentialsDao backupCredentialsDao) {
        this.backupCredentialsDao = backupCredentialsDao;
    }
}
