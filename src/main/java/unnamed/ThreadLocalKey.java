package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Equality goes through Intrinsics.areEqual on the wrapped ThreadLocal. hashCode calls it
 * directly, so a null threadLocal throws there.
 */
public final class ThreadLocalKey implements ContextKey {
	public final ThreadLocal threadLocal;

	public ThreadLocalKey(ThreadLocal threadLocal) {	
		this.threadLocal = threadLocal;
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof ThreadLocalKey)) {
			return false;
		}
		ThreadLocalKey other = (ThreadLocalKey)object;
		if (!Intrinsics.areEqual(this.threadLocal, other.threadLocal)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		return this.threadLocal.hashCode();
	}

	@Override
	public final String toString() {
		return "ThreadLocalKey(threadLocal=" + this.threadLocal + ")";
	}
}
