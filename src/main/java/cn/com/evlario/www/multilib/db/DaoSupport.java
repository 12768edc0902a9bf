/*
 * Each value goes to parameter index i+1: strings are bound as text, and numbers and booleans as
 * integers.
 */
package cn.com.evlario.www.multilib.db;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Binds an entity's column values in column order (1-based), as the generated bindValues do.
 */
final class DaoSupport {
    private DaoSupport() {
    }

    static void bind(DatabaseStatement stmt, Object... values) {
        // Clearing first means a null value leaves its parameter unbound, which SQLite reads as
        // NULL.
        stmt.clearBindings();
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (v instanceof String) {
                stmt.bindString(i + 1, (String) v);
            } else if (v instanceof Boolean) {
                stmt.bindLong(i + 1, (Boolean) v ? 1L : 0L);
            } else if (v != null) {
                // A primitive long passed in arrives boxed and lands here; a value of any other
                // type throws ClassCastException.
                stmt.bindLong(i + 1, ((Number) v).longValue());
            }
        }
    }
}
