package unnamed;

/**
 * Immutable value type. equals, hashCode and toString all cover the same eleven fields, so adding
 * a field means updating all three.
 */
public final class BackupStats {
   public final int backupId;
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

   public BackupStats(int backupId, int idBackup, boolean active, int filesCount, long filesSize, int orphansCount, long orphansSize, int success, int warning, int failed, int canceled) {
      super();
      this.backupId = backupId;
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

   /**
    * Every field must match exactly, including the long sizes.
    */
   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof BackupStats)) {
         return false;
      } else {
         BackupStats other = (BackupStats)o;
         if (this.backupId != other.backupId) {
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

   /**
    * Multiplier-31 chain over the same fields that equals compares, in declaration order. Equal
    * objects therefore always hash equally.
    */
   @Override
   public int hashCode() {
      int hash = Integer.hashCode(this.backupId) * 31;
      hash = StringHelpers.mixBoolean(HashHelpers.mixInt(this.idBackup, hash, 31), 31, this.active);
      hash = HashHelpers.mixLong(HashHelpers.mixInt(this.filesCount, hash, 31), this.filesSize, 31);
      hash = HashHelpers.mixLong(HashHelpers.mixInt(this.orphansCount, hash, 31), this.orphansSize, 31);
      hash = HashHelpers.mixInt(this.success, hash, 31);
      hash = HashHelpers.mixInt(this.warning, hash, 31);
      hash = HashHelpers.mixInt(this.failed, hash, 31);
      return Integer.hashCode(this.canceled) + hash;
   }

   @Override
   public String toString() {
      // The labels use a BackupScheduled_Stats prefix and snake_case names, not the class and
      // field names.
      return StringHelpers.startDescription(this.backupId, this.idBackup, "BackupScheduled_Stats(id=", ", id_backup=", ", active=").append(this.active).append(", files_count=").append(this.filesCount).append(", files_size=").append(this.filesSize).append(", orphans_count=").append(this.orphansCount).append(", orphans_size=").append(this.orphansSize).append(", success=").append(this.success).append(", warning=").append(this.warning).append(", failed=").append(this.failed).append(", canceled=").append(this.canceled).append(")").toString();
   }
}
