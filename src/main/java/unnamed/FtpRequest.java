package unnamed;

/** The repository of the daily-stats and notification workers: results and statistics. */
public final class FtpRequest {
    public final BlockedQuery dao;
    public final CancelledQuery writeDao;
    public final FolderCache readDao;

    public FtpRequest(BlockedQuery dao, CancelledQuery writeDao, FolderCache readDao) {
        this.dao = dao;
        this.writeDao = writeDao;
        this.readDao = readDao;
    }
}
