// Stand-in for xUtils (not served): stores plain objects as rows of an SQLite table named after
// their class, one column per stored field, "id" the auto-increment key. Values go in as parameters.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** One instance per database file; a version change calls the listener, or drops the tables. */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion,
                                              DbUpgradeListener listener) {
        String path = context.getDatabasePath(dbName).getPath();
        DbUtils dbUtils = INSTANCES.get(path);
        if (dbUtils == null || !dbUtils.database.isOpen()) {
            dbUtils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(path, dbUtils);
        }
        int oldVersion = dbUtils.database.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0) {
                if (listener != null) {
                    listener.onUpgrade(dbUtils, oldVersion, dbVersion);
                } else {
                    dbUtils.dropTables();
                }
            }
            dbUtils.database.setVersion(dbVersion);
        }
        return dbUtils;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** The rows the selector matches, or null when the table was never written. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        if (!tableExists(type)) {
            return null;
        }
        List<Object> values = selector.getValues();
        String[] args = new String[values.size()];
        for (int i = 0; i < args.length; i++) {
            Object value = columnValue(values.get(i));
            args[i] = value == null ? null : String.valueOf(value);
        }
        String where = selector.getWhere();
        List<T> result = new ArrayList<T>();
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM \"" + table(type) + "\""
                    + (where.isEmpty() ? "" : " WHERE " + where), args);
            try {
                Map<String, Field> fields = columns(type);
                while (cursor.moveToNext()) {
                    Object entity = type.getDeclaredConstructor().newInstance();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        Field field = fields.get(cursor.getColumnName(i));
                        if (field == null) {
                            continue;
                        }
                        Object value = converter(field).getFieldValue(cursor, i);
                        if (value != null || !field.getType().isPrimitive()) {
                            field.set(entity, value);
                        }
                    }
                    result.add((T) entity);
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return result;
    }

    /** Inserts a row for an entity without id (and gives it the new id), else replaces its row. */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            createTable(entity.getClass());
            Map<String, Field> fields = columns(entity.getClass());
            // Only a field named "id" serves as the key in this stub, without it the save fails;
            // xUtils also accepts an @Id field or one named "_id".
            Field id = fields.get("id");
            Object idValue = id.get(entity);
            boolean insert = idValue == null || ((Number) idValue).longValue() == 0;
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            List<Object> args = new ArrayList<Object>();
            for (Map.Entry<String, Field> column : fields.entrySet()) {
                if (insert && column.getValue() == id) {
                    continue;
                }
                names.append(names.length() == 0 ? "" : ",").append('"').append(column.getKey()).append('"');
                marks.append(marks.length() == 0 ? "?" : ",?");
                args.add(columnValue(column.getValue().get(entity)));
            }
            SQLiteStatement statement = database.compileStatement("INSERT OR REPLACE INTO \""
                    + table(entity.getClass()) + "\" (" + names + ") VALUES (" + marks + ")");
            try {
                for (int i = 0; i < args.size(); i++) {
                    bind(statement, i + 1, args.get(i));
                }
                long rowId = statement.executeInsert();
                if (insert) {
                    id.set(entity, id.getType() == int.class || id.getType() == Integer.class
                            ? (Object) (int) rowId : (Object) rowId);
                }
            } finally {
                statement.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        // This stub always wraps the saves in one transaction; xUtils opens one only when
        // transactions have been allowed through configAllowTransaction, which is off by default.
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void delete(Object entity) throws DbException {
        if (!tableExists(entity.getClass())) {
            return;
        }
        try {
            Object id = columns(entity.getClass()).get("id").get(entity);
            database.execSQL("DELETE FROM \"" + table(entity.getClass()) + "\" WHERE \"id\" = ?",
                    new Object[]{id});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void dropTables() {
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT IN ('android_metadata', 'sqlite_sequence')", null);
        List<String> names = new ArrayList<String>();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        for (String name : names) {
            database.execSQL("DROP TABLE IF EXISTS \"" + name + "\"");
        }
    }

    private static String table(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    private boolean tableExists(Class<?> type) {
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table(type)});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private void createTable(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table(type)).append("\" (");
        for (Map.Entry<String, Field> column : columns(type).entrySet()) {
            sql.append('"').append(column.getKey()).append("\" ");
            sql.append(column.getKey().equals("id") ? "INTEGER PRIMARY KEY AUTOINCREMENT"
                    : converter(column.getValue()).getColumnDbType().name()).append(',');
        }
        sql.setCharAt(sql.length() - 1, ')');
        database.execSQL(sql.toString());
    }

    /** The stored fields by column name: not static, transient or @Transient, of a type with a converter. */
    private static Map<String, Field> columns(Class<?> type) {
        Map<String, Field> fields = new LinkedHashMap<String, Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isAnnotationPresent(Transient.class) || converter(field) == null
                        || fields.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                fields.put(field.getName(), field);
            }
        }
        return fields;
    }

    @SuppressWarnings("unchecked")
    private static ColumnConverter<Object> converter(Field field) {
        return (ColumnConverter<Object>) ColumnConverterFactory.getColumnConverter(field.getType());
    }

    @SuppressWarnings("unchecked")
    private static Object columnValue(Object value) {
        if (value == null) {
            return null;
        }
        ColumnConverter<Object> converter =
                (ColumnConverter<Object>) ColumnConverterFactory.getColumnConverter(value.getClass());
        return converter == null ? value : converter.fieldValue2ColumnValue(value);
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Double || value instanceof Float) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            statement.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            statement.bindBlob(index, (byte[]) value);
        } else {
            statement.bindString(index, value.toString());
        }
    }
}
