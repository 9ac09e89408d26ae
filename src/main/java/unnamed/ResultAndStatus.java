/*
 * Pairs a Status with a RunResultPayload as an immutable value whose equality, hash and text all
 * use both fields.
 */
package unnamed;

public final class ResultAndStatus {
    public final Status status;
    public final RunResultPayload result;

    public ResultAndStatus(Status status, RunResultPayload result) {
        this.status = status;
        this.result = result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResultAndStatus)) {
            return false;
        }
        ResultAndStatus that = (ResultAndStatus) other;
        // Both fields must be non-null, since equals and hashCode call methods on them directly.
        if (!this.status.equals(that.status) || !this.result.equals(that.result)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as status * 31 + result, so equal objects always get equal
        // hashes.
        return (this.status.hashCode() * 31) + this.result.hashCode();
    }

    @Override
    public final String toString() {
        return "ResultAndStatus(status=" + this.status + ", result=" + this.result + ")";
    }
}
