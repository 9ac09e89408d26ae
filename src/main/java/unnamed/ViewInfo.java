/*
 * Holds a view's name and its SQL text, and compares instances by value. The SQL may be null, and
 * two null SQL values count as equal. toString prints a small block of several lines.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ViewInfo {
    public final String name;
    public final String sql;

    public ViewInfo(final String name, final String sql) {
        this.name = name;
        this.sql = sql;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof ViewInfo)) {
                return false;
            }
            final ViewInfo viewInfo = (ViewInfo)o;
            // areEqual is null-safe, so names are compared without calling equals on a null.
            if (!Intrinsics.areEqual((Object) this.name, (Object) viewInfo.name)) {
                return false;
            }
            final String otherSql = viewInfo.sql;
            final String sql = this.sql;
            // A null SQL matches only another null SQL.
            if (sql != null) {
                if (!Intrinsics.areEqual((Object) sql, (Object) otherSql)) {
                    return false;
                }
            } else if (otherSql != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null sql contributes 0, so the hash is then name.hashCode()*31.
        return this.name.hashCode() * 31 + ((this.sql != null) ? this.sql.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // trimMargin removes leading space up to and including each | and drops the blank first
        // and last lines, leaving a four-line block that starts with "ViewInfo {".
        return StringsKt.trimMargin("\n            |ViewInfo {\n            |   name = '" + this.name + "',\n            |   sql = '" + this.sql + "'\n            |}\n        ", "|");
    }
}
