/*
 * Immutable value holding a disabled flag, a status text, worker and scheduler identifiers and an
 * optional last date. Equality and hashing cover all five fields with null-aware comparison, so
 * two instances built from the same values behave as one key in maps and sets. toString prints the
 * fields under its own labels.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BackupWorkerStatus {

    public final boolean isDisabled;
    public final String status;
    public final String workerId;
    public final String schedulerId;
    public final Long lastDate;

    public BackupWorkerStatus(boolean isDisabled, String status, String workerId, String schedulerId, Long lastDate) {
        // Only status is required: getClass on a null status throws NullPointerException here,
        // which is why hashCode can call status.hashCode without a null check; the other three
        // references may be null.
        status.getClass();
        this.isDisabled = isDisabled;
        this.status = status;
        this.workerId = workerId;
        this.schedulerId = schedulerId;
        this.lastDate = lastDate;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof BackupWorkerStatus)) {
            return false;
        } else {
            BackupWorkerStatus other = (BackupWorkerStatus)o;
            if (this.isDisabled != other.isDisabled) {
                return false;
            } else if (!Intrinsics.areEqual(this.status, other.status)) {
                return false;
            } else if (!Intrinsics.areEqual(this.workerId, other.workerId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.schedulerId, other.schedulerId)) {
                return false;
            } else {
                // Intrinsics.areEqual treats two nulls as equal, so a missing lastDate on both
                // sides still matches.
                return Intrinsics.areEqual(this.lastDate, other.lastDate);
            }
        }
    }



    public int hashCode() {
        // Multiply-by-31 chain in field order, with each null field adding 0; for example, with
        // both ids and lastDate null the result is ((flagHash*31 + statusHash)*31)*31*31.
        int flagHash = Boolean.hashCode(this.isDisabled);
        int result = flagHash * 31;
        int fieldHash = this.status.hashCode();
        int sum = result + fieldHash;
        result = sum * 31;
        String workerId = this.workerId;
        int lastDateHash = 0;
        fieldHash = workerId != null ? workerId.hashCode() : 0;
        sum = result + fieldHash;
        result = sum * 31;
        String schedulerId = this.schedulerId;
        fieldHash = schedulerId != null ? schedulerId.hashCode() : 0;
        sum = result + fieldHash;
        result = sum * 31;
        Long lastDate = this.lastDate;
        if (lastDate != null) {
            lastDateHash = lastDate.hashCode();
        }

        return result + lastDateHash;
    }


    public String toString() {
        // The labels use the id_worker, id_scheduler and last_date forms rather than the field
        // names.
        return "BackupInfos_Status(isDisabled=" + this.isDisabled + ", status=" + this.status + ", id_worker=" + this.workerId + ", id_scheduler=" + this.schedulerId + ", last_date=" + this.lastDate + ")";
    }
}
