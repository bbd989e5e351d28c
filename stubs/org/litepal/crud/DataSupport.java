/*
 * Stands in for LitePal's org.litepal.crud.DataSupport (by guolindev), which no registry serves: a
 * small replacement over Android's SQLite with the members the app calls. One database file; each
 * model class gets a table named after it, created on first use, with an "id" primary key and a
 * column for each of its instance fields of a plain type; values go to SQLite as parameters. The
 * model's own "id" field, if it has one, holds the row id once saved or found.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    private static final String DB_NAME = "litepal.db";

    private static Context context;
    private static SQLiteDatabase openDb;
    private static final Set<String> createdTables = new HashSet<>();

    /** The row id once saved or found; 0 for an object not in the database. */
    private long baseObjId;

    /** Called by LitePal.initialize: the database belongs to this context from now on. */
    public static synchronized void useContext(Context appContext) {
        if (openDb != null) openDb.close();
        openDb = null;
        createdTables.clear();
        context = appContext;
    }

    /** Inserts this object as a new row, or updates its row if it was saved or found before. */
    public synchronized boolean save() {
        Class<?> modelClass = getClass();
        SQLiteDatabase db = database(modelClass);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(modelClass)) {
                putValue(values, field.getName(), field.get(this));
            }
            if (baseObjId > 0) {
                return db.update(tableName(modelClass), values, "id = ?",
                        new String[]{String.valueOf(baseObjId)}) > 0;
            }
            long rowId = db.insert(tableName(modelClass), null, values);
            if (rowId == -1) return false;
            baseObjId = rowId;
            Field idField = idField(modelClass);
            if (idField != null) setNumber(idField, this, rowId);
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        SQLiteDatabase db = database(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(tableName(modelClass), null, null, null, null, null, "id");
        try {
            List<Field> fields = columnFields(modelClass);
            Field idField = idField(modelClass);
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                long rowId = cursor.getLong(cursor.getColumnIndex("id"));
                ((DataSupport) model).baseObjId = rowId;
                if (idField != null) setNumber(idField, model, rowId);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) field.set(model, readValue(cursor, index, field.getType()));
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Deletes the row with this id; answers how many rows went (0 or 1). */
    public static synchronized int delete(Class<?> modelClass, long id) {
        return database(modelClass).delete(tableName(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes the rows that match the conditions (a where clause, then the values for its "?"), or
     * every row when none are given; answers how many rows went.
     */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        String where = null;
        String[] args = null;
        if (conditions.length > 0) {
            where = conditions[0];
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        return database(modelClass).delete(tableName(modelClass), where, args);
    }

    // ---- tables ----

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    private static SQLiteDatabase database(Class<?> modelClass) {
        if (context == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
        if (openDb == null || !openDb.isOpen()) {
            openDb = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            createdTables.clear();
        }
        SQLiteDatabase db = openDb;
        String table = tableName(modelClass);
        if (!createdTables.contains(table)) {
            // Unlike LitePal, which alters tables when the litepal.xml version rises, a table that
            // exists is never changed here. A field added later has no column, so insert fails and
            // save answers false, while findAll leaves that field at its default.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columnFields(modelClass)) {
                sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
            createdTables.add(table);
        }
        return db;
    }

    /** The model's instance fields of a plain type, except its id, from the class up to DataSupport. */
    private static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
                if (field.getName().equalsIgnoreCase("id") || columnType(field.getType()) == null) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase("id") && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static String columnType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) return "TEXT";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        // Unlike LitePal, which also stores Date fields, any other type gets no column here and is
        // neither saved nor read.
        return null;
    }

    private static void putValue(ContentValues values, String key, Object value) {
        if (value == null) values.putNull(key);
        else if (value instanceof Boolean) values.put(key, (Boolean) value ? 1 : 0);
        else if (value instanceof Character) values.put(key, value.toString());
        else if (value instanceof Integer || value instanceof Short) values.put(key, ((Number) value).intValue());
        else if (value instanceof Long) values.put(key, (Long) value);
        else if (value instanceof Float || value instanceof Double) values.put(key, ((Number) value).doubleValue());
        else values.put(key, value.toString());
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        return cursor.getDouble(index);
    }

    private static void setNumber(Field field, Object model, long value) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) field.set(model, (int) value);
        else if (type == long.class || type == Long.class) field.set(model, value);
    }
}
