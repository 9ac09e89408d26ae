package unnamed;

/** Lists the servers already used by tasks (v_backup_target_credentials), for autofill. */
public final class FolderListLoader {
    public final CredentialsQuery dao;

    public FolderListLoader(CredentialsQuery dao) {
        this.dao = dao;
    }
}
