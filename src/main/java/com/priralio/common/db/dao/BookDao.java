package com.priralio.common.db.dao;

import com.priralio.common.db.original.BookBean;

import java.util.List;

public interface BookDao {
    long insert(BookBean code);
    void del(BookBean code);
    int upDate(BookBean code);
    BookBean selectId(long id);
    BookBean selectByName(String name);
    List<BookBean> selectByStatus(String status);
    List<BookBean> select();
}
