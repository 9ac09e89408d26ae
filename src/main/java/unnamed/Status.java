/*
 * Immutable value that pairs a status string with a disabled flag and a position, with equality
 * and hashing over all three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Status {
    public final String status;
    public final boolean isDisabled;
    public final int position;

    /**
     * The arguments come in the order position, status, isDisabled, unlike the field and toString
     * order.
     */
    public Status(int position, String status, boolean isDisabled) {
        this.status = status;
        this.isDisabled = isDisabled;
        this.position = position;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Status)) {
            return false;
        }
        Status other = (Status) obj;
        if (Intrinsics.areEqual(this.status, other.status) && this.isDisabled == other.isDisabled && this.position == other.position) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: status "a" (hash 97), isDisabled false (1237) and position 2 give (31*97 +
        // 1237)*31 + 2 = 131566.
        return Integer.hashCode(this.position) + (31 * this.status.hashCode() + Boolean.hashCode(this.isDisabled)) * 31;
    }

    @Override
    public final String toString() {
        return "Status(status=" + this.status + ", isDisabled=" + this.isDisabled + ", position=" + this.position + ")";
    }
}
