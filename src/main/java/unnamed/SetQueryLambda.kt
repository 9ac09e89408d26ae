/*
 * Runs g51.a with the scope that r41.a supplies under q41.IMMEDIATE and returns the result as a
 * set, or an empty set when r41.c() is true or SQLException is thrown.
 */
package unnamed

import android.database.SQLException

class SetQueryLambda(
    private val dataSource: g51
) {

    suspend fun invokeTag(tag: vm0): Any? {
        return dataSource.let { g51.a(it, tag) }
    }

    suspend fun invokeSubject(subject: r41): Set<*> {
        // Nothing is refreshed while the connection is inside a transaction
        if (subject.c()) {
            return emptySet<Any>()
        }
        try {
            return subject.a(q41.IMMEDIATE) { scope: vm0 ->
                invokeTag(scope)
            } as Set<*>
        } catch (ignored: SQLException) {
            return emptySet<Any>()
        }
    }
}
