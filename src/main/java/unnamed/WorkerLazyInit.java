package unnamed;

import kotlin.jvm.functions.Function0;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.workers.Worker_Backup;

/**
 * The lazy initializers of a backup run that read the worker: 0 the repository, 1 and 2 the
 * source and destination labels, 3 the task id and 4 the scheduled flag from the input data, 5 the
 * application context.
 */
public final class WorkerLazyInit implements Function0<Object> {
    public final Worker_Backup worker;
    public final int kind;

    public WorkerLazyInit(Worker_Backup worker, int kind) {
        this.worker = worker;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return ((App) worker.getApplicationContext()).backupRepository.getValue();
            case 1:
                return "Source";
            case 2:
                return "Destination";
            case 3:
                return worker.getInputData().getInt("ID_BACKUP", -1);
            case 4:
                return worker.getInputData().getBoolean("SCHEDULED", false);
            default:
                return worker.getApplicationContext();
        }
    }
}
