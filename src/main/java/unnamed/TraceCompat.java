/*
 * Reports whether app-level tracing is on. From API 29, a() returns ua.b(); older releases invoke
 * the hidden Trace.isTagEnabled, found by reflection in the static block, passing the
 * TRACE_TAG_APP value.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

import java.lang.reflect.Method;

public abstract class TraceCompat {

	public static final long a;
	public static final Method b;

	public static boolean a() {
		if (Build.VERSION.SDK_INT >= 29) {
			return ua.b();
		} else {
			boolean result = false;
			try {
				// If the lookup failed, b is null and invoke throws NullPointerException, which
				// the catch turns into false.
				result = (Boolean) b.invoke(null, a);
			} catch (Exception ignored) {
			}
			return result;
		}
	}

	// Before API 29 the tracing hooks are hidden and looked up by reflection
	static {
		long tagApp = 0;
		Method method = null;
		if (Build.VERSION.SDK_INT < 29) {
			try {
				tagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
				method = Trace.class.getMethod("isTagEnabled", long.class);
				// These three lookups only confirm that the methods exist. A failure here keeps
				// the tag and method already found.
				Trace.class.getMethod("asyncTraceBegin", long.class, String.class, int.class);
				Trace.class.getMethod("asyncTraceEnd", long.class, String.class, int.class);
				Trace.class.getMethod("traceCounter", long.class, String.class, int.class);
			} catch (Exception ignored) {
			}
		}
		a = tagApp;
		b = method;
	}
}
