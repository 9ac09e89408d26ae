package unnamed;

import com.jcraft.jsch.HostKey;

import java.util.Objects;
import java.util.function.Predicate;

public final class ValidationPredicate implements Predicate {
    public final int variant;

    public ValidationPredicate(int variant) {
        this.variant = variant;
    }

    @Override
    public final boolean test(Object it) {
        // Variants 0 and 1 accept any non-null value (commons-net's UnixFTPEntryParser lambda,
        // the library's own variant, is in ValidationPredicateLib). A value of the wrong type
        // throws ClassCastException.
        switch (variant) {
            case 0:
                return Objects.nonNull((HostKey) it);
            default:
                return Objects.nonNull((byte[]) it);
        }
    }
}
