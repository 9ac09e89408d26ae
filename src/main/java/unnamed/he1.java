package unnamed;

import kotlin.ResultKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

/** Kotlin and kotlinx.coroutines helpers under their minified names: a is Job(), y is throwOnFailure; x formats a size. */
public final class he1 {
    private he1() {}

    public static CompletableJob a() {
        return JobKt.Job(null);
    }

    public static String x(long byteCount) {
        return AppUtils.formatBytes(byteCount);
    }

    public static void y(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
