package unnamed;

import java.util.Collections;
import java.util.List;

/** The type converters each DAO of Room_Database needs: none. */
public final class DaoTypeConverters {
    public static final List INSTANCE = Collections.emptyList();

    private DaoTypeConverters() {}
}
