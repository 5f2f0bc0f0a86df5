/*
 * Stores RecordBean values in the record table of records.db and reads them back in id order. Each
 * call goes through db(), which builds the one helper on first use and returns its writable
 * database; SQLiteOpenHelper keeps that database open, so later calls reuse it. onCreate builds
 * the table the first time the file is opened.
 */
package com.valdelix.gpspro.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valdelix.baselibrary.utils.AppUtils;
import com.valdelix.gpspro.bean.RecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The flight records in SQLite.
 */
public class LiteDao extends SQLiteOpenHelper {
    private static LiteDao mInstance;

    private LiteDao() {
        super(AppUtils.getApplicationContext(), "records.db", null, 1);
    }

    /**
     * Synchronized so that two threads calling at once cannot build two helpers.
     */
    private static synchronized SQLiteDatabase db() {
        if (mInstance == null) mInstance = new LiteDao();
        return mInstance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id autoincrements, so ordering by it gives insertion order; the other columns match
        // RecordBean's fields one for one, and getAll looks them up by these names.
        db.execSQL("CREATE TABLE record (id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, duration REAL,"
                + " mileage REAL, speed REAL, altitude REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void save(RecordBean bean) {
        ContentValues values = new ContentValues();
        values.put("time", bean.getTime());
        values.put("duration", bean.getDuration());
        values.put("mileage", bean.getMileage());
        values.put("speed", bean.getSpeed());
        values.put("altitude", bean.getAltitude());
        db().insert("record", null, values);
    }

    /**
     * Every record, oldest first.
     */
    public static List<RecordBean> getAll(Class<RecordBean> clz) {
        List<RecordBean> list = new ArrayList<>();
        // The try closes the cursor; getColumnIndexOrThrow throws if a name here stops matching
        // the table.
        try (Cursor cursor = db().query("record", null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                RecordBean bean = new RecordBean();
                bean.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
                bean.setDuration(cursor.getFloat(cursor.getColumnIndexOrThrow("duration")));
                bean.setMileage(cursor.getFloat(cursor.getColumnIndexOrThrow("mileage")));
                bean.setSpeed(cursor.getFloat(cursor.getColumnIndexOrThrow("speed")));
                bean.setAltitude(cursor.getFloat(cursor.getColumnIndexOrThrow("altitude")));
                list.add(bean);
            }
        }
        return list;
    }
}
