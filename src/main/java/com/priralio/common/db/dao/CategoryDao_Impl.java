/*
 * Implements CategoryDao on a RoomDatabase for the CategoryBean table, in the same way
 * BookDao_Impl serves books. Three statement adapters built in the constructor carry out insert,
 * delete and update inside transactions. Each query binds its argument, reads a Cursor, maps rows
 * with toCategoryBean, then closes the cursor and releases the pooled query. Type 2 is handled
 * specially by the two type queries: one always adds it and the other always leaves it out. The
 * boolean check flag is stored as the integer 1 or 0.
 */
package com.priralio.common.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.priralio.common.db.original.CategoryBean;

import java.util.ArrayList;
import java.util.List;

public final class CategoryDao_Impl implements CategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CategoryBean> __insertionAdapterOfCategoryBean;

  private final EntityDeletionOrUpdateAdapter<CategoryBean> __deletionAdapterOfCategoryBean;

  private final EntityDeletionOrUpdateAdapter<CategoryBean> __updateAdapterOfCategoryBean;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryBean = new EntityInsertionAdapter<CategoryBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a bound id of 0 as NULL so the database picks the key. The backtick
        // quoting matters for check, which is also an SQL keyword.
        return "INSERT OR ABORT INTO `CategoryBean` (`id`,`name`,`icon`,`creatTime`,`type`,`check`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIcon());
        }
        stmt.bindLong(4, value.getCreatTime());
        stmt.bindLong(5, value.getType());
        // check is written as 1 for true and 0 for false. toCategoryBean reads any non-zero value
        // back as true.
        stmt.bindLong(6, value.isCheck() ? 1 : 0);
      }
    };
    this.__deletionAdapterOfCategoryBean = new EntityDeletionOrUpdateAdapter<CategoryBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CategoryBean` WHERE `id` = ?";
      }

      // Deletion goes by id alone, so a missing id simply removes nothing.
      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCategoryBean = new EntityDeletionOrUpdateAdapter<CategoryBean>(__db) {
      @Override
      public String createQuery() {
        // SET `id` and WHERE `id` take the same bean id at positions 1 and 7, so the key stays
        // fixed and only the other five columns change.
        return "UPDATE OR ABORT `CategoryBean` SET `id` = ?,`name` = ?,`icon` = ?,`creatTime` = ?,`type` = ?,`check` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIcon());
        }
        stmt.bindLong(4, value.getCreatTime());
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.isCheck() ? 1 : 0);
        // Position 7 fills the WHERE `id` = ? that selects the row to update.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public long insert(final CategoryBean entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's rowid. A throw skips setTransactionSuccessful, so endTransaction
      // rolls the transaction back.
      long _result = __insertionAdapterOfCategoryBean.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void del(final CategoryBean entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The deleted-row count from handle is discarded.
      __deletionAdapterOfCategoryBean.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int upDate(final CategoryBean entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Number of rows whose id matched the bean's id, or 0 when none did.
      _total += __updateAdapterOfCategoryBean.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CategoryBean selectId(final long id) {
    final String _sql = "SELECT * FROM CategoryBean WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied and has no cancellation signal. It stays open until the finally
    // block closes it, before the pooled query is released.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if(_cursor.moveToFirst()) {
        return toCategoryBean(_cursor);
      } else  {
        return null;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CategoryBean selectByName(final String name) {
    final String _sql = "SELECT * FROM CategoryBean WHERE name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, which name=? never matches, so a null argument gives a null result.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if(_cursor.moveToFirst()) {
        return toCategoryBean(_cursor);
      } else  {
        return null;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CategoryBean> selectByType(final int type) {
    // Rows of type 2 always come back, whatever type is asked for, sorted by oldest creatTime
    // first. For example, asking for type 0 returns every type 0 and type 2 row. Asking for 2
    // returns just the type 2 rows.
    final String _sql = "SELECT * FROM CategoryBean WHERE type=? OR type=2 ORDER BY creatTime ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      List<CategoryBean> _mResult = new ArrayList<CategoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _mResult.add(toCategoryBean(_cursor));
      }
      return _mResult;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CategoryBean> selectByTypeWithoutAdd(final int type) {
    // type!=2 excludes type 2 even when it is the type asked for. selectByTypeWithoutAdd(2)
    // therefore always returns an empty list. Any other type returns only rows of that type, in no
    // set order.
    final String _sql = "SELECT * FROM CategoryBean WHERE type=? AND type!=2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      List<CategoryBean> _mResult = new ArrayList<CategoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _mResult.add(toCategoryBean(_cursor));
      }
      return _mResult;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CategoryBean> select() {
    // Newest creatTime first, the reverse of selectByType's ascending order.
    final String _sql = "SELECT * FROM CategoryBean  ORDER BY creatTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      List<CategoryBean> _mResult = new ArrayList<CategoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _mResult.add(toCategoryBean(_cursor));
      }
      return _mResult;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * name and type are read first because CategoryBean's constructor takes them; a missing column
   * gives null or 0 instead. The remaining fields go through setters only when their column
   * exists. The cursor must already sit on a row.
   */
  private CategoryBean toCategoryBean(Cursor cursor){
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfIcon = cursor.getColumnIndex("icon");
    final int _cursorIndexOfCreatTime = cursor.getColumnIndex("creatTime");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfCheck = cursor.getColumnIndex("check");
    final String name;
    if (_cursorIndexOfName != -1){
      name = cursor.getString(_cursorIndexOfName);
    } else {
      name = null;
    }
    final int type;
    if (_cursorIndexOfType!=-1){
      type = cursor.getInt(_cursorIndexOfType);
    } else {
      type = 0;
    }
    final CategoryBean _entity = new CategoryBean(name,type);

    if (_cursorIndexOfId!=-1){
      _entity.setId(cursor.getLong(_cursorIndexOfId));
    }
    if (_cursorIndexOfIcon!=-1){
      _entity.setIcon(cursor.getString(_cursorIndexOfIcon));
    }
    if (_cursorIndexOfCreatTime!=-1){
      _entity.setCreatTime(cursor.getLong(_cursorIndexOfCreatTime));
    }
    if (_cursorIndexOfCheck!=-1){
      // Any non-zero stored value maps to true, so 1 and 5 both read as checked, and only 0 reads
      // as unchecked.
      _entity.setCheck(cursor.getInt(_cursorIndexOfCheck) != 0);
    }
    return _entity;
  }
}
