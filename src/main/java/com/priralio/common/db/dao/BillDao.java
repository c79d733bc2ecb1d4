/*
 * Declares the Room data-access contract for BillBean rows: single-bean insert, update and delete,
 * plus reads that filter rows by id, name, exact date, date range, category, type and person,
 * alone or combined. Every date range is inclusive at both ends.
 */
package com.priralio.common.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.priralio.common.db.original.BillBean;

import java.util.List;

@Dao
public interface BillDao {

    /**
     * With ABORT, an insert that breaks a constraint fails with an exception and that statement's
     * changes are backed out; on success the new row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insert(BillBean bean);

    /**
     * Newest rows come first by creatTime.
     */
    @Query("SELECT * FROM BillBean  ORDER BY creatTime DESC")
    List<BillBean> select();



    @Delete(entity = BillBean.class)
    void del(BillBean bean);

    /**
     * Returns how many rows were changed, so 0 means no stored row matched the bean.
     */
    @Update(entity = BillBean.class)
    int upDate(BillBean bean);

    @Query("SELECT * FROM BillBean WHERE id=:id")
    BillBean selectId(long id);

    @Query("SELECT * FROM BillBean WHERE name=:name")
    List<BillBean> selectByName(String name);

    @Query("SELECT * FROM BillBean WHERE date=:date")
    List<BillBean> selectByDate(long date);
    /**
     * Both bounds are included: start 100 and end 200 return rows dated 100, 150 and 200.
     */
    @Query("SELECT * FROM BillBean WHERE date>=:start AND date <=:end")
    List<BillBean> selectByDate(long start,long end);
    @Query("SELECT * FROM BillBean WHERE date>=:start AND date <=:end AND type=:type")
    List<BillBean> selectByDate(long start,long end,int type);
    @Query("SELECT * FROM BillBean WHERE date>=:start AND date <=:end AND type=:type AND person=:person")
    List<BillBean> selectByDateAndPerson(long start,long end,int type,String person);
    @Query("SELECT * FROM BillBean WHERE  date>=:start AND date <=:end AND type=:type AND person=:person")
    List<BillBean> selectByTypeAndPerson(long start,long end,int type,String person);

    @Query("SELECT * FROM BillBean WHERE date=:date AND type=:type")
    List<BillBean> selectByDate(long date,int type);

    @Query("SELECT * FROM BillBean WHERE type=:type")
    List<BillBean> selectByType(String type);

    @Query("SELECT * FROM BillBean WHERE category=:category")
    List<BillBean> selectByCategory(String category);
    @Query("SELECT * FROM BillBean WHERE category=:category AND date>=:start AND date <=:end AND type=:type")
    List<BillBean> selectByCategory(long start,long end,String category,int type);
    @Query("SELECT * FROM BillBean WHERE category=:category AND date>=:start AND date <=:end AND type=:type AND person=:person")
    List<BillBean> selectByCategoryAndPerson(long start,long end,String category,int type,String person);

}
