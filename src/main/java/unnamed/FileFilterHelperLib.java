// Library part split from FileFilterHelper.java: the FTP file filter is commons-net's
// FTPFileFilters lambdas (ALL, NON_NULL, DIRECTORIES), which the real library supplies.
// Kept out of the compile (pom.xml, "LIB parts split from app files").
package unnamed;

import java.util.Objects;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileFilter;
import org.apache.commons.net.ftp.FTPFileFilters;

/**
 * FTP file filter whose kind picks the test. 23 uses FTPFileFilters.a, 24 accepts any non-null
 * file, and every other kind, DEFAULT_FILTER's 0 included, uses FTPFileFilters.b.
 */
public final class FileFilterHelperLib implements FTPFileFilter {
    public static final FileFilterHelperLib DEFAULT_FILTER = new FileFilterHelperLib(0);
    public final int kind;

    public FileFilterHelperLib(int i) {
        this.kind = i;
    }

    @Override
    public final boolean accept(FTPFile fTPFile) {
        switch (this.kind) {
            case 23:
                return FTPFileFilters.a(fTPFile);
            case 24:
                return Objects.nonNull(fTPFile);
            default:
                return FTPFileFilters.b(fTPFile);
        }
    }

}
