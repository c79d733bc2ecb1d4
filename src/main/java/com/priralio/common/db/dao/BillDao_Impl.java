/*
 * Implements BillDao on a RoomDatabase by building and binding SQL statements directly. Writes go
 * through three adapters created once in the constructor, and each write runs inside a database
 * transaction that commits only when the adapter call returns normally. Reads acquire a pooled
 * RoomSQLiteQuery and bind its arguments by placeholder position. They then run it through DBUtil,
 * map each row with convertCursor, and close the cursor and release the statement in a finally
 * block. The single database handle is shared by all adapters and queries.
 */
package com.priralio.common.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.priralio.common.db.original.BillBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BillDao_Impl implements BillDao {
  // Database that every statement and transaction in this class runs against.
  private final RoomDatabase __db;

  // Reusable INSERT statement; its bind positions follow the column list in its query.
  private final EntityInsertionAdapter<BillBean> __insertionAdapterOfBillBean;

  // Deletes by id only, whatever the bean's other fields hold.
  private final EntityDeletionOrUpdateAdapter<BillBean> __deletionAdapterOfBillBean;

  // Rewrites every column of the row whose id equals the bean's id.
  private final EntityDeletionOrUpdateAdapter<BillBean> __updateAdapterOfBillBean;

  public BillDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBillBean = new EntityInsertionAdapter<BillBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into SQL NULL, so a bean without an id is not stored under
        // a literal 0 key; any other id is inserted as given, and with OR ABORT a clashing id
        // fails the statement.
        return "INSERT OR ABORT INTO `BillBean` (`id`,`name`,`category`,`type`,`date`,`price`,`remark`,`icon`,`address`,`creatTime`,`person`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BillBean value) {
        // Positions 1 to 11 must match the column order in createQuery; string fields that are
        // null go through bindNull because bindString does not accept null.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        // Primitive fields are bound directly since they cannot be null.
        stmt.bindLong(5, value.getDate());
        stmt.bindDouble(6, value.getPrice());
        if (value.getRemark() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemark());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIcon());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAddress());
        }
        stmt.bindLong(10, value.getCreatTime());
        if (value.getPerson() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPerson());
        }
      }
    };
    this.__deletionAdapterOfBillBean = new EntityDeletionOrUpdateAdapter<BillBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BillBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BillBean value) {
        // Only the id is bound, so the rest of the bean plays no part in choosing the row.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBillBean = new EntityDeletionOrUpdateAdapter<BillBean>(__db) {
      @Override
      public String createQuery() {
        // The twelfth placeholder, in the WHERE clause, receives the same id as the first, so the
        // row keeps its key while the other ten columns are replaced with the bean's values, nulls
        // included.
        return "UPDATE OR ABORT `BillBean` SET `id` = ?,`name` = ?,`category` = ?,`type` = ?,`date` = ?,`price` = ?,`remark` = ?,`icon` = ?,`address` = ?,`creatTime` = ?,`person` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BillBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        stmt.bindLong(5, value.getDate());
        stmt.bindDouble(6, value.getPrice());
        if (value.getRemark() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemark());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIcon());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAddress());
        }
        stmt.bindLong(10, value.getCreatTime());
        if (value.getPerson() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPerson());
        }
        // Selects the target row; a bean whose id matches no row updates nothing and no error is
        // raised.
        stmt.bindLong(12, value.getId());
      }
    };
  }

  @Override
  public long insert(final BillBean bean) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the new row id; if it throws, setTransactionSuccessful is skipped
      // and the finally block rolls the insert back.
      long _result = __insertionAdapterOfBillBean.insertAndReturnId(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path so the transaction opened above is always closed; it commits only when
      // marked successful.
      __db.endTransaction();
    }
  }

  // The affected-row count from handle is dropped, so deleting a bean that matches no row passes
  // silently.
  @Override
  public void del(final BillBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBillBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int upDate(final BillBean bean) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // For one bean this adds 1 when a row with its id exists and 0 when none does, and that is
      // the value returned.
      _total +=__updateAdapterOfBillBean.handle(bean);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BillBean selectId(final long id) {
    final String _sql = "SELECT * FROM BillBean WHERE id=?";
    // The second argument to acquire is the number of placeholders in the SQL, here one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments mean the cursor is not copied into memory and no cancellation
    // signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first row is mapped; when nothing matches, the result is null rather than an
      // empty bean.
      if(_cursor.moveToFirst()) {
        return convertCursor(_cursor);
      }else {
        return null;
      }
    } finally {
      // The cursor is closed before the statement returns to the pool, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BillBean> selectByName(final String name) {
    final String _sql = "SELECT * FROM BillBean WHERE name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as SQL NULL, and since name = NULL is never true, that call returns an
    // empty list rather than rows with no name.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sizing the list from getCount avoids regrowth; with no matches the list is empty, never
      // null.
      final List<BillBean> _result = new ArrayList<BillBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
       _result.add(convertCursor(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Matches the date value exactly, so a row appears only when its stored long equals the
  // argument.
  @Override
  public List<BillBean> selectByDate(final long date) {
    final String _sql = "SELECT * FROM BillBean WHERE date=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<BillBean> _result = new ArrayList<BillBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(convertCursor(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Both ends are included: startDate 100 and endDate 200 match dates 100 through 200, and a
  // startDate above endDate matches nothing.
  @Override
  public List<BillBean> selectByDate(final long startDate, final long endDate) {
    final String _sql = "SELECT * FROM BillBean WHERE date>=? AND date <=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endDate);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<BillBean> _result = new ArrayList<BillBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(convertCursor(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Adds an equality test on type to the inclusive date range; the three arguments are bound in
  // the order their placeholders appear.
  @Override
  public List<BillBean> selectByDate(final long startDate, final long endDate, final int type) {
    final String _sql = "SELECT * FROM BillBean WHERE date>=? AND date <=? AND type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<BillBean> _result = new ArrayList<BillBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
       _result.add(convertCursor(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Date range, type and person must all hold; a null person is bound as NULL and so matches no
  // row.
  @Override
  public List<BillBean> selectByDateAndPerson(final long startDate, final long endDate,
      final int type, final String person) {
    final String _sql = "SELECT * FROM BillBean WHERE date>=? AND date <=? AND type=? AND person=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, type);
    _argIndex = 4;
    if (person == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, person);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<BillBean> _result = new ArrayList<BillBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(convertCursor(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Combines an exact date match with an equality test on type.
  @Override
  public List<BillBean> selectByDate(final long date, final int type) {
    final String _sql = "SELECT * FROM BillBean WHERE date=? AND type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, date);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<BillBean> _result = new ArrayList<BillBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(convertCursor(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Takes type as a String and binds it as text; a null type is bound as NULL and so returns an
  // empty list.
  @Override
  public List<BillBean> selectByType(final String type) {
    final String _sql = "SELECT * FROM BillBean WHERE type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<BillBean> _result = new ArrayList<BillBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(convertCursor(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Exact match on category; a null category yields an empty list for the same reason as a null
  // name.
  @Override
  public List<BillBean> selectByCategory(final String category) {
    final String _sql = "SELECT * FROM BillBean WHERE category=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<BillBean> _result = new ArrayList<BillBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(convertCursor(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BillBean> selectByCategory(final long startDate, final long endDate,
      final String category, final int type) {
    // Placeholder order differs from the parameter order: category is bound at 1, then startDate,
    // endDate and type at 2 to 4, so a call (100, 200, "food", 1) binds "food", 100, 200, 1.
    final String _sql = "SELECT * FROM BillBean WHERE category=? AND date>=? AND date <=? AND type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endDate);
    _argIndex = 4;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<BillBean> _result = new ArrayList<BillBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(convertCursor(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BillBean> selectByCategoryAndPerson(final long startDate, final long endDate,
      final String category, final int type, final String person) {
    // Same order as the category query above, with person appended at position 5.
    final String _sql = "SELECT * FROM BillBean WHERE category=? AND date>=? AND date <=? AND type=? AND person=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endDate);
    _argIndex = 4;
    _statement.bindLong(_argIndex, type);
    _argIndex = 5;
    if (person == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, person);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<BillBean> _result = new ArrayList<BillBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(convertCursor(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No arguments, so acquire is given a count of 0; rows with equal creatTime come back in no
  // fixed order.
  @Override
  public List<BillBean> select() {
    final String _sql = "SELECT * FROM BillBean  ORDER BY creatTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<BillBean> _result = new ArrayList<BillBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
       _result.add(convertCursor(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the same filter as selectByDateAndPerson, with the same bind order and the same null
  // handling for person.
  @Override
  public List<BillBean> selectByTypeAndPerson(final long startDate, final long endDate,
      final int type, final String person) {
    final String _sql = "SELECT * FROM BillBean WHERE  date>=? AND date <=? AND type=? AND person=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, type);
    _argIndex = 4;
    if (person == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, person);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<BillBean> _result = new ArrayList<BillBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(convertCursor(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps the current cursor row to a BillBean; columns missing from the cursor are skipped.
  private BillBean convertCursor(Cursor _cursor){

    // getColumnIndex returns -1 for a column the cursor lacks; the indexes are looked up again for
    // each row because this method runs once per row.
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfName = _cursor.getColumnIndex("name");
    final int _cursorIndexOfCategory = _cursor.getColumnIndex("category");
    final int _cursorIndexOfType = _cursor.getColumnIndex("type");
    final int _cursorIndexOfDate = _cursor.getColumnIndex("date");
    final int _cursorIndexOfPrice = _cursor.getColumnIndex("price");
    final int _cursorIndexOfRemark = _cursor.getColumnIndex("remark");
    final int _cursorIndexOfIcon = _cursor.getColumnIndex("icon");
    final int _cursorIndexOfAddress = _cursor.getColumnIndex("address");
    final int _cursorIndexOfCreatTime= _cursor.getColumnIndex("creatTime");
    final int _cursorIndexOfPerson= _cursor.getColumnIndex("person");

    // Any field whose column is absent keeps the value the BillBean constructor gave it.
    final BillBean _item = new BillBean();
    if (_cursorIndexOfId != -1) {
      _item.setId(_cursor.getLong(_cursorIndexOfId));
    }
    if (_cursorIndexOfName != -1) {
      _item.setName(_cursor.getString(_cursorIndexOfName));
    }
    if (_cursorIndexOfCategory != -1) {
      _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
    }
    if (_cursorIndexOfType != -1) {
      _item.setType(_cursor.getString(_cursorIndexOfType));
    }
    if (_cursorIndexOfDate != -1) {
      _item.setDate(_cursor.getLong(_cursorIndexOfDate));
    }
    if (_cursorIndexOfPrice != -1) {
      // price is read with getFloat before being passed to setPrice.
      _item.setPrice(_cursor.getFloat(_cursorIndexOfPrice));
    }
    if (_cursorIndexOfRemark != -1) {
      _item.setRemark(_cursor.getString(_cursorIndexOfRemark));
    }
    if (_cursorIndexOfIcon != -1) {
      _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
    }
    if (_cursorIndexOfAddress != -1) {
      _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
    }
    if (_cursorIndexOfCreatTime != -1) {
      // creatTime is the column that select orders by, so it is copied back along with the other
      // fields.
      _item.setCreatTime(_cursor.getLong(_cursorIndexOfCreatTime));
    }
    if (_cursorIndexOfPerson != -1) {
      _item.setPerson(_cursor.getString(_cursorIndexOfPerson));
    }
    return _item;
  }
}
