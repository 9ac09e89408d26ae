/*
 * Immutable value that pairs a work spec id and its generation with an int system id; two
 * instances are equal only when all three fields match.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SystemIdInfo {
   public final int generation;
   public final int systemId;
   public final String workSpecId;

   public SystemIdInfo(String workSpecId, int generation, int systemId) {
      this.workSpecId = workSpecId;
      this.generation = generation;
      this.systemId = systemId;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SystemIdInfo)) {
         return false;
      } else {
         SystemIdInfo info = (SystemIdInfo) other;
         if (!Intrinsics.areEqual(this.workSpecId, info.workSpecId)) {
            return false;
         } else if (this.generation != info.generation) {
            return false;
         } else {
            return this.systemId == info.systemId;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The hash combines the same three fields that equals compares, so equal instances produce
      // equal hashes.
      return Integer.hashCode(this.systemId) + Hashing.combine(this.generation, this.workSpecId.hashCode() * 31, 31);
   }

   @Override
   public final String toString() {
      // The output looks like SystemIdInfo(workSpecId=abc, generation=0, systemId=5).
      String id = this.workSpecId;
      int gen = this.generation;
      int sysId = this.systemId;
      StringBuilder builder = new StringBuilder();
      builder.append("SystemIdInfo(workSpecId=");
      builder.append(id);
      builder.append(", generation=");
      builder.append(gen);
      builder.append(", systemId=");
      builder.append(sysId);
      builder.append(")");
      return builder.toString();
   }
}
