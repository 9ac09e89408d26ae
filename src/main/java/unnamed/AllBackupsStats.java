/*
 * Holds a fixed snapshot of backup counters and byte sizes: scheduled and active backups, file and
 * orphan counts with their sizes, and outcome tallies for success, warning, failure and
 * cancellation. The constructor takes the ten values in one fixed order, and every field is final,
 * so an instance never changes after it is built. Equality, hashing and text output all compare or
 * print the same ten fields, which makes two snapshots with equal counters interchangeable as map
 * keys or set members.
 */
package unnamed;

public final class AllBackupsStats {
    public final int actives;
    public final int canceled;
    public final int failed;
    public final int filesCount;
    public final long filesSize;
    public final int orphansCount;
    public final long orphansSize;
    public final int scheduled;
    public final int success;
    public final int warning;

    /**
     * Parameter order differs from field declaration order, so callers must pass scheduled first
     * and canceled last.
     */
    public AllBackupsStats(
            final int scheduled,
            final int actives,
            final int filesCount,
            final long filesSize,
            final int orphansCount,
            final long orphansSize,
            final int success,
            final int warning,
            final int failed,
            final int canceled) {
        this.scheduled = scheduled;
        this.actives = actives;
        this.filesCount = filesCount;
        this.filesSize = filesSize;
        this.orphansCount = orphansCount;
        this.orphansSize = orphansSize;
        this.success = success;
        this.warning = warning;
        this.failed = failed;
        this.canceled = canceled;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AllBackupsStats)) {
            return false;
        }
        final AllBackupsStats that = (AllBackupsStats)other;
        // Every field takes part, so a difference in any single counter or size makes two
        // snapshots unequal.
        return this.scheduled == that.scheduled && this.actives == that.actives && this.filesCount == that.filesCount && this.filesSize == that.filesSize && this.orphansCount == that.orphansCount && this.orphansSize == that.orphansSize && this.success == that.success && this.warning == that.warning && this.failed == that.failed && this.canceled == that.canceled;
    }

    @Override
    public final int hashCode() {
        // Each step adds one field's hash and multiplies the running total by 31, and the last
        // field is added without a multiply. Example: failed=1, canceled=2 and all other fields 0
        // give (0+1)*31 = 31, then 2+31 = 33.
        int hash = Integer.hashCode(this.scheduled) * 31;
        hash = (hash + Integer.hashCode(this.actives)) * 31;
        hash = (hash + Integer.hashCode(this.filesCount)) * 31;
        // Long.hashCode folds the high and low 32 bits of the size together, so sizes above the
        // int range still affect the hash.
        hash = (hash + Long.hashCode(this.filesSize)) * 31;
        hash = (hash + Integer.hashCode(this.orphansCount)) * 31;
        hash = (hash + Long.hashCode(this.orphansSize)) * 31;
        hash = (hash + Integer.hashCode(this.success)) * 31;
        hash = (hash + Integer.hashCode(this.warning)) * 31;
        hash = (hash + Integer.hashCode(this.failed)) * 31;
        return Integer.hashCode(this.canceled) + hash;
    }

    @Override
    public final String toString() {
        // The printed label is AllBackupsScheduled_Stats, and the field names are printed in
        // snake_case, so the text does not match the class or field names.
        final StringBuilder sb = new StringBuilder("AllBackupsScheduled_Stats(scheduled=");
        sb.append(this.scheduled);
        sb.append(", actives=");
        sb.append(this.actives);
        sb.append(", files_count=");
        sb.append(this.filesCount);
        sb.append(", files_size=");
        sb.append(this.filesSize);
        sb.append(", orphans_count=");
        sb.append(this.orphansCount);
        sb.append(", orphans_size=");
        sb.append(this.orphansSize);
        sb.append(", success=");
        sb.append(this.success);
        sb.append(", warning=");
        sb.append(this.warning);
        sb.append(", failed=");
        sb.append(this.failed);
        sb.append(", canceled=");
        sb.append(this.canceled);
        sb.append(")");
        return sb.toString();
    }
}
