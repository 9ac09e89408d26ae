/*
 * Immutable record of statistics for one backup: its own id, the backup id, an active flag, file
 * and orphan counts with their sizes, and four counters named success, warning, failed and
 * canceled. equals and hashCode both cover all eleven fields, so two instances built from the same
 * values are interchangeable as map keys or set members.
 */
package unnamed;

public final class BackupStats {
   public final int id;
   public final int idBackup;
   public final boolean active;
   public final int filesCount;
   public final long filesSize;
   public final int orphansCount;
   public final long orphansSize;
   public final int success;
   public final int warning;
   public final int failed;
   public final int canceled;

   public BackupStats(int id, int idBackup, boolean active, int filesCount, long filesSize, int orphansCount, long orphansSize, int success, int warning, int failed, int canceled) {
      super();
      this.id = id;
      this.idBackup = idBackup;
      this.active = active;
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
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof BackupStats)) {
         return false;
      } else {
         BackupStats other = (BackupStats)o;
         if (this.id != other.id) {
            return false;
         } else if (this.idBackup != other.idBackup) {
            return false;
         } else if (this.active != other.active) {
            return false;
         } else if (this.filesCount != other.filesCount) {
            return false;
         } else if (this.filesSize != other.filesSize) {
            return false;
         } else if (this.orphansCount != other.orphansCount) {
            return false;
         } else if (this.orphansSize != other.orphansSize) {
            return false;
         } else if (this.success != other.success) {
            return false;
         } else if (this.warning != other.warning) {
            return false;
         } else if (this.failed != other.failed) {
            return false;
         } else {
            return this.canceled == other.canceled;
         }
      }
   }

   @Override
   public int hashCode() {
      // Each field is added to a running hash that is then multiplied by 31, in the same field
      // order equals uses, and overflow simply wraps. The last field, canceled, is added without a
      // multiplier, so two records that differ only by 1 in canceled have hashes that differ by
      // exactly 1.
      int hash = Integer.hashCode(this.id) * 31;
      hash = (((hash + Integer.hashCode(this.idBackup)) * 31) + Boolean.hashCode(this.active)) * 31;
      hash = (((hash + Integer.hashCode(this.filesCount)) * 31) + Long.hashCode(this.filesSize)) * 31;
      hash = (((hash + Integer.hashCode(this.orphansCount)) * 31) + Long.hashCode(this.orphansSize)) * 31;
      hash = (hash + Integer.hashCode(this.success)) * 31;
      hash = (hash + Integer.hashCode(this.warning)) * 31;
      hash = (hash + Integer.hashCode(this.failed)) * 31;
      return Integer.hashCode(this.canceled) + hash;
   }

   @Override
   public String toString() {
      // Uses the fixed prefix and the snake_case labels written here rather than the Java field
      // names, so any code that parses this text must match these strings.
      return "BackupScheduled_Stats(id=" + this.id + ", id_backup=" + this.idBackup + ", active=" + this.active + ", files_count=" + this.filesCount + ", files_size=" + this.filesSize + ", orphans_count=" + this.orphansCount + ", orphans_size=" + this.orphansSize + ", success=" + this.success + ", warning=" + this.warning + ", failed=" + this.failed + ", canceled=" + this.canceled + ")";
   }
}
