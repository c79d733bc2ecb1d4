/*
 * Stores and reads BookBean rows in the BookBean table through the RoomDatabase given to the
 * constructor. The constructor builds three statement adapters, one each for insert, delete and
 * update. The write methods run these adapters inside a transaction that commits only if the
 * adapter call returns without throwing. The read methods bind their argument into a pooled
 * RoomSQLiteQuery, run it to get a Cursor, and turn rows into beans with toBookBean. They then
 * close the cursor and release the query in a finally block. Every method works through the one
 * shared database handle and keeps no other state between calls.
 */
package com.priralio.common.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.priralio.common.db.original.BookBean;

import java.util.ArrayList;
import java.util.List;

public final class BookDao_Impl implements BookDao {
  /**
   * Shared database handle. The adapters compile their statements against it, and every method
   * opens its transaction or cursor on it.
   */
  private final RoomDatabase __db;

  /**
   * The insert adapter's createQuery and bind must stay in step, because bind fills placeholders
   * by position. Index 1 is id, index 2 is name, and so on through index 18 for isCheck, in the
   * order of the column list. Reordering one without the other writes values into the wrong
   * columns.
   */
  private final EntityInsertionAdapter<BookBean> __insertionAdapterOfBookBean;

  /**
   * Deletes by id alone; no other field of the bean passed in affects which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<BookBean> __deletionAdapterOfBookBean;

  /**
   * Rewrites every column of the row whose id equals the bean's id.
   */
  private final EntityDeletionOrUpdateAdapter<BookBean> __updateAdapterOfBookBean;

  public BookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookBean = new EntityInsertionAdapter<BookBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a bean whose id is still 0 is inserted
        // without an explicit key and the database chooses it. Any other id is stored as given. OR
        // ABORT makes a constraint violation throw and undoes just this statement.
        return "INSERT OR ABORT INTO `BookBean` (`id`,`name`,`iconUrl`,`iconId`,`author`,`country`,`wordCount`,`pageCount`,`sectionCount`,`readLength`,`startReadTime`,`endReadTime`,`publishTime`,`shortIntrodution`,`content`,`status`,`creatTime`,`isCheck`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each String field is checked for null and bound as SQL NULL in that case. Numeric fields
      // are bound directly with bindLong, so the int counts are widened to long.
      @Override
      public void bind(SupportSQLiteStatement stmt, BookBean value) {
        // This value feeds the nullif in the query, so an id of 0 ends up as NULL rather than 0.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIconUrl());
        }
        if (value.getIconId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIconId());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAuthor());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCountry());
        }
        stmt.bindLong(7, value.getWordCount());
        stmt.bindLong(8, value.getPageCount());
        stmt.bindLong(9, value.getSectionCount());
        stmt.bindLong(10, value.getReadLength());
        stmt.bindLong(11, value.getStartReadTime());
        stmt.bindLong(12, value.getEndReadTime());
        if (value.getPublishTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPublishTime());
        }
        if (value.getShortIntrodution() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getShortIntrodution());
        }
        if (value.getContent() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getContent());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStatus());
        }
        // creatTime sits at position 17, between status and isCheck, matching its place in the
        // column list.
        stmt.bindLong(17, value.getCreatTime());
        if (value.getIsCheck() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getIsCheck());
        }
      }
    };
    this.__deletionAdapterOfBookBean = new EntityDeletionOrUpdateAdapter<BookBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BookBean` WHERE `id` = ?";
      }

      // Only the id is bound. A bean whose id matches no row deletes nothing and raises no error.
      @Override
      public void bind(SupportSQLiteStatement stmt, BookBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBookBean = new EntityDeletionOrUpdateAdapter<BookBean>(__db) {
      @Override
      public String createQuery() {
        // SET `id` and WHERE `id` both take the bean's id, so the key never changes; only the
        // other seventeen columns are overwritten. OR ABORT throws on a constraint violation and
        // leaves the row as it was.
        return "UPDATE OR ABORT `BookBean` SET `id` = ?,`name` = ?,`iconUrl` = ?,`iconId` = ?,`author` = ?,`country` = ?,`wordCount` = ?,`pageCount` = ?,`sectionCount` = ?,`readLength` = ?,`startReadTime` = ?,`endReadTime` = ?,`publishTime` = ?,`shortIntrodution` = ?,`content` = ?,`status` = ?,`creatTime` = ?,`isCheck` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookBean value) {
        // Positions 1 to 18 follow the SET list exactly as the insert adapter's bind follows its
        // column list.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIconUrl());
        }
        if (value.getIconId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIconId());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAuthor());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCountry());
        }
        stmt.bindLong(7, value.getWordCount());
        stmt.bindLong(8, value.getPageCount());
        stmt.bindLong(9, value.getSectionCount());
        stmt.bindLong(10, value.getReadLength());
        stmt.bindLong(11, value.getStartReadTime());
        stmt.bindLong(12, value.getEndReadTime());
        if (value.getPublishTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPublishTime());
        }
        if (value.getShortIntrodution() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getShortIntrodution());
        }
        if (value.getContent() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getContent());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStatus());
        }
        stmt.bindLong(17, value.getCreatTime());
        if (value.getIsCheck() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getIsCheck());
        }
        // Position 19 fills the trailing WHERE `id` = ?, which picks the row to change.
        stmt.bindLong(19, value.getId());
      }
    };
  }

  @Override
  public long insert(final BookBean entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the rowid of the new row. If the insert throws,
      // setTransactionSuccessful is never reached, so endTransaction in the finally block rolls
      // the transaction back.
      long _result = __insertionAdapterOfBookBean.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void del(final BookBean entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, but del discards it, so a caller cannot tell
      // whether a row was removed.
      __deletionAdapterOfBookBean.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int upDate(final BookBean entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the count of rows whose id equals the bean's id, which is 0 when none does.
      // A caller can therefore read a 0 result as "nothing was updated".
      _total += __updateAdapterOfBookBean.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BookBean selectId(final long id) {
    final String _sql = "SELECT * FROM BookBean WHERE id=?";
    // acquire hands out a pooled query with room for one argument. The release in the finally
    // block returns it to the pool on every path, including when the query throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Passing false tells DBUtil not to copy the cursor, and null means no cancellation signal.
    // The cursor reads from the database until it is closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first row becomes a bean. When nothing matches, the method returns null rather
      // than an empty bean.
      if(_cursor.moveToFirst()) {
        return toBookBean(_cursor);
      } else  {
        return null;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BookBean selectByName(final String name) {
    final String _sql = "SELECT * FROM BookBean WHERE name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds SQL NULL. Because name=NULL is never true in SQL, a null argument finds no
    // row and the method returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The query has no ORDER BY, so when several books share a name, SQLite decides which one
      // comes first.
      if(_cursor.moveToFirst()) {
        return toBookBean(_cursor);
      } else  {
        return null;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<BookBean> selectByStatus(final String status) {
    final String _sql = "SELECT * FROM BookBean WHERE status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with selectByName, a null status matches nothing, so the method returns an empty list.
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list to the row count up front. An empty result gives an empty list,
      // never null.
      List<BookBean> _mResult = new ArrayList<BookBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _mResult.add(toBookBean(_cursor));
      }
      return _mResult;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookBean> select() {
    // Newest first by creatTime: rows with creatTime 300, 100 and 200 come back as 300, 200, 100.
    final String _sql = "SELECT * FROM BookBean  ORDER BY creatTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      List<BookBean> _mResult = new ArrayList<BookBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _mResult.add(toBookBean(_cursor));
      }
      return _mResult;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds one BookBean from the cursor's current row, so the caller must already have moved the
   * cursor onto a row. Column indexes are looked up by name on every call, so the mapping works
   * whatever order the columns arrive in.
   */
  private  BookBean toBookBean(Cursor cursor){
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfIconUrl = cursor.getColumnIndex("iconUrl");
    final int _cursorIndexOfIconId = cursor.getColumnIndex("iconId");
    final int _cursorIndexOfAuthor = cursor.getColumnIndex("author");
    final int _cursorIndexOfCountry = cursor.getColumnIndex("country");
    final int _cursorIndexOfWordCount = cursor.getColumnIndex("wordCount");
    final int _cursorIndexOfPageCount = cursor.getColumnIndex("pageCount");
    final int _cursorIndexOfSectionCount = cursor.getColumnIndex("sectionCount");
    final int _cursorIndexOfReadLength = cursor.getColumnIndex("readLength");
    final int _cursorIndexOfStartReadTime = cursor.getColumnIndex("startReadTime");
    final int _cursorIndexOfEndReadTime = cursor.getColumnIndex("endReadTime");
    final int _cursorIndexOfPublishTime = cursor.getColumnIndex("publishTime");
    final int _cursorIndexOfShortIntrodution = cursor.getColumnIndex("shortIntrodution");
    final int _cursorIndexOfContent = cursor.getColumnIndex("content");
    final int _cursorIndexOfStatus = cursor.getColumnIndex("status");
    final int _cursorIndexOfCreatTime = cursor.getColumnIndex("creatTime");
    final int _cursorIndexOfIsCheck = cursor.getColumnIndex("isCheck");
    final BookBean _entity = new BookBean();
    // getColumnIndex gives -1 for a column the cursor lacks. Each field is set only when its
    // column exists; otherwise the bean keeps whatever its no-argument constructor left there.
    if (_cursorIndexOfId!=-1){
      _entity.setId(cursor.getLong(_cursorIndexOfId));
    }
    if (_cursorIndexOfName!=-1){
      _entity.setName(cursor.getString(_cursorIndexOfName));
    }
    if (_cursorIndexOfIconUrl!=-1){
      _entity.setIconUrl(cursor.getString(_cursorIndexOfIconUrl));
    }
    if (_cursorIndexOfIconId!=-1){
      _entity.setIconId(cursor.getString(_cursorIndexOfIconId));

    }
    if (_cursorIndexOfAuthor!=-1){
      _entity.setAuthor(cursor.getString(_cursorIndexOfAuthor));
    }
    if (_cursorIndexOfCountry!=-1){
      _entity.setCountry(cursor.getString(_cursorIndexOfCountry));
    }
    if (_cursorIndexOfWordCount!=-1){
      // wordCount, pageCount, sectionCount and readLength are read back with getInt. The id, the
      // two read times and creatTime are read with getLong.
      _entity.setWordCount(cursor.getInt(_cursorIndexOfWordCount));

    }
    if (_cursorIndexOfPageCount!=-1){
      _entity.setPageCount(cursor.getInt(_cursorIndexOfPageCount));
    }
    if (_cursorIndexOfSectionCount!=-1){
      _entity.setSectionCount(cursor.getInt(_cursorIndexOfSectionCount));

    }
    if (_cursorIndexOfReadLength!=-1){
      _entity.setReadLength(cursor.getInt(_cursorIndexOfReadLength));
    }
    if (_cursorIndexOfStartReadTime!=-1){
      _entity.setStartReadTime(cursor.getLong(_cursorIndexOfStartReadTime));

    }
    if (_cursorIndexOfEndReadTime!=-1){
      _entity.setEndReadTime(cursor.getLong(_cursorIndexOfEndReadTime));
    }
    if (_cursorIndexOfPublishTime!=-1){
      _entity.setPublishTime(cursor.getString(_cursorIndexOfPublishTime));

    }
    if (_cursorIndexOfShortIntrodution!=-1){
      _entity.setShortIntrodution(cursor.getString(_cursorIndexOfShortIntrodution));

    }
    if (_cursorIndexOfContent!=-1){
      _entity.setContent(cursor.getString(_cursorIndexOfContent));
    }
    if (_cursorIndexOfStatus!=-1){
      _entity.setStatus(cursor.getString(_cursorIndexOfStatus));

    }
    if (_cursorIndexOfCreatTime!=-1){
      _entity.setCreatTime(cursor.getLong(_cursorIndexOfCreatTime));
    }
    if (_cursorIndexOfIsCheck!=-1){
      _entity.setIsCheck(cursor.getString(_cursorIndexOfIsCheck));
    }
    return _entity;
  }

}
