// Stand-in for xUtils (not served): the column converters DbUtils uses, by field type.
package com.lidroid.xutils.db.converter;

import com.lidroid.xutils.db.sqlite.ColumnDbType;

import android.database.Cursor;

import java.util.concurrent.ConcurrentHashMap;

public class ColumnConverterFactory {
    private static final ConcurrentHashMap<Class<?>, ColumnConverter<?>> CONVERTERS =
            new ConcurrentHashMap<Class<?>, ColumnConverter<?>>();

    static {
        // Only numbers, booleans and strings get converters in this stub, while xUtils also
        // registers them for char, byte arrays and dates, so here getColumnConverter gives null
        // for those types.
        for (Class<?> type : new Class<?>[]{int.class, Integer.class, long.class, Long.class, short.class,
                Short.class, byte.class, Byte.class}) {
            CONVERTERS.put(type, new Plain(type, ColumnDbType.INTEGER));
        }
        for (Class<?> type : new Class<?>[]{float.class, Float.class, double.class, Double.class}) {
            CONVERTERS.put(type, new Plain(type, ColumnDbType.REAL));
        }
        CONVERTERS.put(String.class, new Plain(String.class, ColumnDbType.TEXT));
        CONVERTERS.put(boolean.class, new Plain(boolean.class, ColumnDbType.INTEGER));
        CONVERTERS.put(Boolean.class, new Plain(Boolean.class, ColumnDbType.INTEGER));
    }

    public static void registerColumnConverter(Class<?> columnType, ColumnConverter<?> converter) {
        CONVERTERS.put(columnType, converter);
    }

    /** The converter for a field type, or null when the type can't be stored. */
    public static ColumnConverter<?> getColumnConverter(Class<?> columnType) {
        return CONVERTERS.get(columnType);
    }

    /** Numbers, booleans and strings, stored as themselves (booleans as 1/0). */
    private static class Plain implements ColumnConverter<Object> {
        private final Class<?> type;
        private final ColumnDbType dbType;

        Plain(Class<?> type, ColumnDbType dbType) {
            this.type = type;
            this.dbType = dbType;
        }

        @Override
        public Object getFieldValue(Cursor cursor, int index) {
            return cursor.isNull(index) ? null : getFieldValue(cursor.getString(index));
        }

        @Override
        public Object getFieldValue(String value) {
            if (value == null || type == String.class) {
                return value;
            }
            String name = type.getSimpleName().toLowerCase();
            if (name.startsWith("bool")) {
                return "1".equals(value) || "true".equalsIgnoreCase(value);
            }
            if (name.startsWith("int")) {
                return Integer.valueOf(value);
            }
            if (name.equals("long")) {
                return Long.valueOf(value);
            }
            if (name.equals("short")) {
                return Short.valueOf(value);
            }
            if (name.equals("byte")) {
                return Byte.valueOf(value);
            }
            if (name.equals("float")) {
                return Float.valueOf(value);
            }
            return Double.valueOf(value);
        }

        @Override
        public Object fieldValue2ColumnValue(Object fieldValue) {
            if (fieldValue instanceof Boolean) {
                return ((Boolean) fieldValue) ? 1 : 0;
            }
            return fieldValue;
        }

        @Override
        public ColumnDbType getColumnDbType() {
            return dbType;
        }
    }
}
