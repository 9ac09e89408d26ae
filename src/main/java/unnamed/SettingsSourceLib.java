package unnamed;

import kotlin.jvm.functions.Function0;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

/**
 * The library parts that were merged into SettingsSource: androidx.sqlite's reflective lookups of
 * SQLiteDatabase's thread session and its beginTransaction (kinds 6 and 7), a cipher spec (kind
 * 11) and Room's invalidation tracker's constructor. The real libraries supply them; this file
 * stays out of the compile.
 */
public final class SettingsSourceLib implements Function0<Object> {
    public final int $kind;

    @Override
    public final Object invoke() {
        Object obj = null;
        switch (this.$kind) {
            case 6:
                // Hidden SQLiteDatabase.getThreadSession(), null when unavailable
                try {
                    AccessibleObject threadSession = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
                    threadSession.setAccessible(true);
                    obj = threadSession;
                } catch (Throwable e) {
                }
                return obj;
            case 7:
                // beginTransaction(int, SQLiteTransactionListener, int, CancellationSignal) on the session class
                try {
                    String[] conflictValues = z50.c;
                    // The session getter's return type is where beginTransaction is looked up. A
                    // null getter, a null return type or any lookup failure leaves obj null rather
                    // than throwing.
                    Method threadSession = (Method) z50.e.getValue();
                    if (threadSession != null) {
                        Class returnType = threadSession.getReturnType();
                        if (returnType != null) {
                            // getDeclaredMethod matches the exact parameter types in order: int,
                            // listener, int, signal. Reordering them makes the lookup fail, and
                            // the result is then null.
                            Class[] parameterTypes = new Class[4];
                            Class intType = parameterTypes[0] = int.class;
                            parameterTypes[1] = SQLiteTransactionListener.class;
                            parameterTypes[2] = intType;
                            parameterTypes[3] = CancellationSignal.class;
                            obj = returnType.getDeclaredMethod("beginTransaction", parameterTypes);
                        }
                    }
                } catch (Throwable e) {
                }
                return obj;
            case 11:
                return new SQLiteCipherSpec();
            default:
                return null;
        }
    }

    /**
     * The detector argument is not stored; only the kind is kept.
     */
    public SettingsSourceLib(InvalidationDetector detector, int i) {
        this.$kind = i;
    }
}
