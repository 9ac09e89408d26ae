/*
 * Stores a SqlDriverAdapter as its delegate and declares no other members.
 */
package unnamed;

public final class ForwardingProvider implements z60 {
    public final SqlDriverAdapter delegate;


    public ForwardingProvider(SqlDriverAdapter sqlDriverAdapter) {
        this.delegate = sqlDriverAdapter;
    }
}
