// Library part split from ValidationPredicate.java: the default variant is commons-net's
// UnixFTPEntryParser preParse lambda (lambda$preParse$0), which the real library supplies.
// Kept out of the compile (pom.xml, "LIB parts split from app files").
package unnamed;

import org.apache.commons.net.ftp.parser.UnixFTPEntryParser;

final class ValidationPredicateLib {
    static boolean test(Object it) {
        return UnixFTPEntryParser.a((String) it);
    }
}
