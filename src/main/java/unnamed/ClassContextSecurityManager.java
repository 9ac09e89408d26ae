/*
 * Publicly exposes SecurityManager.getClassContext, the classes on the current execution stack.
 */
package unnamed;

public final class ClassContextSecurityManager extends SecurityManager {
    @Override
    public final Class[] getClassContext() {
        return super.getClassContext();
    }
}
