/*
 * Value type holding a backup target's connection settings: protocol, server, domain, port, SSL
 * flag, host key, login, password, uid, gid and share. Only protocol is required and checked for
 * null; each of the other ten fields may be null. equals, hashCode and toString each cover all
 * eleven fields in declaration order. Serializable lets instances be written with Java
 * serialization.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class TargetCredentials implements Serializable {
    /**
     * Never null, since the constructor rejects null. hashCode depends on this when it
     * dereferences protocol directly.
     */
    public final String protocol;

    public final String server;
    public final String domain;
    /**
     * Boxed, so an absent port is null rather than 0; the same applies to ssl.
     */
    public final Integer port;
    public final Boolean ssl;
    public final String hostKey;

    public final String login;
    public final String password;

    public final String uid;
    public final String gid;
    public final String share;


    public TargetCredentials(String protocol, String server, String domain, Integer port, Boolean ssl, String hostKey, String login, String password, String uid, String gid, String share) {
        // getClass forces a NullPointerException for a null protocol. All other arguments are
        // stored as given, nulls included.
        protocol.getClass();
        this.protocol = protocol;
        this.server = server;
        this.domain = domain;
        this.port = port;
        this.ssl = ssl;
        this.hostKey = hostKey;
        this.login = login;
        this.password = password;
        this.uid = uid;
        this.gid = gid;
        this.share = share;
    }


    /**
     * Compares fields in declaration order with null-safe equality and stops at the first
     * difference. Two nulls count as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TargetCredentials)) {
            return false;
        }
        TargetCredentials other = (TargetCredentials) obj;
        if (!Intrinsics.areEqual(this.protocol, other.protocol)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.server, other.server)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.domain, other.domain)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.port, other.port)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ssl, other.ssl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hostKey, other.hostKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.login, other.login)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.password, other.password)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uid, other.uid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gid, other.gid)) {
            return false;
        }
        return Intrinsics.areEqual(this.share, other.share);
    }


    /**
     * Folds each field into a running value that is multiplied by 31 before the next is added,
     * with null counting as 0. Overflow wraps silently. Example with only protocol and share and
     * hashes 1 and 2: 1*31 + 2 = 33. Here protocol's hash is multiplied by 31 ten times.
     */
    @Override
    public final int hashCode() {
        int hash1 = this.protocol.hashCode() * 31;
        String serverValue = this.server;
        int hash2 = (hash1 + (serverValue == null ? 0 : serverValue.hashCode())) * 31;
        String domainValue = this.domain;
        int hash3 = (hash2 + (domainValue == null ? 0 : domainValue.hashCode())) * 31;
        Integer portValue = this.port;
        int hash4 = (hash3 + (portValue == null ? 0 : portValue.hashCode())) * 31;
        Boolean sslValue = this.ssl;
        int hash5 = (hash4 + (sslValue == null ? 0 : sslValue.hashCode())) * 31;
        String hostKeyValue = this.hostKey;
        int hash6 = (hash5 + (hostKeyValue == null ? 0 : hostKeyValue.hashCode())) * 31;
        String loginValue = this.login;
        int hash7 = (hash6 + (loginValue == null ? 0 : loginValue.hashCode())) * 31;
        String passwordValue = this.password;
        int hash8 = (hash7 + (passwordValue == null ? 0 : passwordValue.hashCode())) * 31;
        String uidValue = this.uid;
        int hash9 = (hash8 + (uidValue == null ? 0 : uidValue.hashCode())) * 31;
        String gidValue = this.gid;
        int hash10 = (hash9 + (gidValue == null ? 0 : gidValue.hashCode())) * 31;
        String shareValue = this.share;
        return hash10 + (shareValue != null ? shareValue.hashCode() : 0);
    }


    /**
     * Lists every field in declaration order under the label Target_Credentials, and a null field
     * appears as the text null.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Target_Credentials(protocol=").append(this.protocol).append(", server=").append(this.server).append(", domain=");
        builder.append(this.domain);
        builder.append(", port=");
        builder.append(this.port);
        builder.append(", ssl=");
        builder.append(this.ssl);
        builder.append(", hostKey=");
        builder.append(this.hostKey);
        builder.append(", login=");
        builder.append(this.login);
        builder.append(", password=");
        builder.append(this.password);
        builder.append(", uid=");
        builder.append(this.uid);
        builder.append(", gid=");
        builder.append(this.gid);
        builder.append(", share=");

        return builder.append(this.share).append(")").toString();
    }
}
