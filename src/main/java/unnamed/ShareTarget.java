/*
 * Holds a protocol, an optional SSL flag, a share and a path, and compares two targets field by
 * field. equals uses null-safe comparisons for all four fields. hashCode calls hashCode on
 * protocol and path directly, so those two must be non-null for hashing to work.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ShareTarget {
    public final String path;
    public final String protocol;
    public final String share;
    public final Boolean ssl;

    public ShareTarget(String protocol, Boolean ssl, String share, String path) {
        this.protocol = protocol;
        this.ssl = ssl;
        this.share = share;
        this.path = path;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShareTarget)) {
            return false;
        }
        ShareTarget shareTarget = (ShareTarget) obj;
        if (!Intrinsics.areEqual(this.protocol, shareTarget.protocol)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ssl, shareTarget.ssl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.share, shareTarget.share)) {
            return false;
        }
        return Intrinsics.areEqual(this.path, shareTarget.path);
    }

    @Override
    public final int hashCode() {
        // Computes ((protocol*31 + ssl)*31 + share)*31 + path from each field's hash, where a null
        // ssl or share adds 0.
        int hashCode = this.protocol.hashCode() * 31;
        Boolean ssl = this.ssl;
        int hashCode2 = (hashCode + (ssl == null ? 0 : ssl.hashCode())) * 31;
        String share = this.share;
        return this.path.hashCode() + ((hashCode2 + (share != null ? share.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        // The text begins with "Target(", not with the class name.
        return "Target(protocol=" + this.protocol + ", ssl=" + this.ssl + ", share=" + this.share + ", path=" + this.path + ")";
    }
}
