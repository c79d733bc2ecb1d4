/*
 * Access to the member table of BookBean rows; DB.get builds its implementation over the database
 * once, and screens reach it through DB.bookDao().
 */
package com.priralio.common.db.dao;

import com.priralio.common.db.original.BookBean;

import java.util.List;

public interface BookDao {
    long insert(BookBean entity);
    void del(BookBean entity);
    int upDate(BookBean entity);
    BookBean selectId(long id);
    BookBean selectByName(String name);
    List<BookBean> selectByStatus(String status);
    List<BookBean> select();
}
