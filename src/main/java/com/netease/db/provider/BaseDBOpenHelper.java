/*
 * Extends SQLiteOpenHelper so that every open of the database runs the subclass's setupDatabase
 * after the base onOpen. It also gives subclasses createTable, which turns a list of name/type
 * pairs plus an optional table constraint into one CREATE TABLE statement. Subclasses still
 * implement onCreate and onUpgrade, as SQLiteOpenHelper requires.
 */
package com.netease.db.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.util.StringPair;

import java.util.List;

/**
 * Open helper that builds tables from column lists; subclasses create their schema with
 * createTable and get setupDatabase each time the database is opened.
 */
public abstract class BaseDBOpenHelper extends SQLiteOpenHelper {

    public BaseDBOpenHelper(Context context, String name, CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    protected abstract void setupDatabase(SQLiteDatabase db);

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // SQLiteOpenHelper calls onOpen after any onCreate or onUpgrade, so setupDatabase always
        // sees the finished schema, including on the first open.
        setupDatabase(db);
    }

    /**
     * CREATE TABLE name (column type, ..., constraint); the constraint may be null.
     */
    protected void createTable(SQLiteDatabase db, String table, List<StringPair> columns,
            String constraint) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                sql.append(", ");
            }
            // Names and types are appended as given, without quoting; e.g. pairs (_id, INTEGER
            // PRIMARY KEY) and (name, TEXT) with constraint UNIQUE(name) build "CREATE TABLE t
            // (_id INTEGER PRIMARY KEY, name TEXT, UNIQUE(name))".
            sql.append(columns.get(i).first).append(' ').append(columns.get(i).second);
        }
        if (constraint != null) {
            sql.append(", ").append(constraint);
        }
        db.execSQL(sql.append(')').toString());
    }
}
