package unnamed;

import com.jcraft.jsch.HostKey;

import java.util.Objects;
import java.util.function.Predicate;

import org.apache.commons.net.ftp.parser.UnixFTPEntryParser;

public final class ValidationPredicate implements Predicate {
    public final int variant;

    public ValidationPredicate(int variant) {
        this.variant = variant;
    }

    @Override
    public final boolean test(Object it) {
        // Variants 0 and 1 accept any non-null value. Others pass the String to
        // UnixFTPEntryParser.a. A value of the wrong type throws ClassCastException.
        switch (variant) {
            case 0:
                return Objects.nonNull((HostKey) it);
            case 1:
                return Objects.nonNull((byte[]) it);
            default:
                return UnixFTPEntryParser.a((String) it);
        }
    }
}
