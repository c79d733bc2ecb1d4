/*
 * Declares how CategoryBean rows are inserted, deleted, updated and looked up by id, by name, by
 * type or all at once.
 */
package com.priralio.common.db.dao;

import com.priralio.common.db.original.CategoryBean;

import java.util.List;

public interface CategoryDao {
    long insert(CategoryBean entity);
    void del(CategoryBean entity);
    int upDate(CategoryBean entity);
    CategoryBean selectId(long id);
    CategoryBean selectByName(String name);
    List<CategoryBean> selectByType(int type);
    List<CategoryBean> selectByTypeWithoutAdd(int type);
    List<CategoryBean> select();
}
