/*
 * Lazily built singleton: the first call to any of the three static accessors builds the database,
 * attaches the three DAO objects to it and returns it, and later calls reuse that instance. When
 * the file is first created, the callback seeds the default categories with raw SQL before any DAO
 * runs.
 */
package com.priralio.common.db;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.priralio.common.MainApplication;
import com.priralio.common.db.dao.BillDao;
import com.priralio.common.db.dao.BillDao_Impl;
import com.priralio.common.db.dao.BookDao;
import com.priralio.common.db.dao.BookDao_Impl;
import com.priralio.common.db.dao.CategoryDao;
import com.priralio.common.db.dao.CategoryDao_Impl;
import com.priralio.common.db.original.BillBean;
import com.priralio.common.db.original.BookBean;
import com.priralio.common.db.original.CategoryBean;

/**
 * The app's one database file. It declares no DAO methods, so room-compiler generates only the
 * schema (DB_Impl); the static accessors hand out the hand-written DAOs over it. The screens query
 * on the main thread, so the database allows that.
 */
@Database(entities = {BillBean.class, BookBean.class, CategoryBean.class}, version = 1, exportSchema = false)
public abstract class DB extends RoomDatabase {
    // Seeded as type 0 in this order; each row's creatTime is one millisecond later than the one
    // before, so sorting by creatTime keeps this order.
    private static final String[] EXPENSE = {"餐饮", "服饰", "交通", "购物", "服务", "教育", "娱乐", "运动",
            "生活缴费", "旅行", "宠物", "医疗", "保险", "转账", "发红包", "其它"};
    private static final String[] INCOME = {"工资", "投资", "生意", "收红包", "收转账", "资金"};

    private static DB db;
    private BillDao billDao;
    private CategoryDao categoryDao;
    private BookDao bookDao;

    // Synchronized, so two threads can't both see db as null and build two instances; a caller
    // waiting on the lock gets the instance with its DAOs already set.
    private static synchronized DB get() {
        if (db == null) {
            db = Room.databaseBuilder(MainApplication.getApplication(), DB.class, "bill.db")
                    .allowMainThreadQueries()
                    .addCallback(new Callback() {
                        // Room calls this only when the database file is first created, not on
                        // later opens, so the seed rows go in once per install.
                        @Override
                        public void onCreate(@NonNull SupportSQLiteDatabase database) {
                            // Seed timestamps: the 16 expense names get time to time+15, the 6
                            // income names time+16 to time+21, and the management entry gets
                            // Long.MAX_VALUE.
                            long time = System.currentTimeMillis();
                            for (String name : EXPENSE) {
                                addCategory(database, name, 0, time++);
                            }
                            for (String name : INCOME) {
                                addCategory(database, name, 1, time++);
                            }
                            // The grid orders by creatTime, so the management entry stays last.
                            addCategory(database, "分类管理", 2, Long.MAX_VALUE);
                        }
                    })
                    .build();
            // Each DAO is built once over this instance and handed out by every later accessor
            // call.
            db.billDao = new BillDao_Impl(db);
            db.categoryDao = new CategoryDao_Impl(db);
            db.bookDao = new BookDao_Impl(db);
        }
        return db;
    }

    private static void addCategory(SupportSQLiteDatabase database, String name, int type, long time) {
        // check is an SQL keyword, so it needs the backticks; id is left out so SQLite assigns it,
        // and every seed row starts as not picked.
        database.execSQL("INSERT INTO CategoryBean (name, creatTime, type, `check`) VALUES (?, ?, ?, 0)",
                new Object[]{name, time, type});
    }

    public static BillDao billDao() {
        return get().billDao;
    }

    public static CategoryDao categoryDao() {
        return get().categoryDao;
    }

    public static BookDao bookDao() {
        return get().bookDao;
    }
}
