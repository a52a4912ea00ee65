package com.fendevik.tms.entity;

import java.util.List;

/**
 * One page of a paged response: page number, page count, row count and the rows.
 * Boxed, so a field missing from the payload reads null.
 */
public class PageData<T> {
    /**
     * Compare pageNum with pages to tell whether another page follows, and guard against either
     * being null.
     */
    public Integer pageNum;
    public Integer pages;
    public Integer total;
    /**
     * May be null as well as empty; check both before iterating.
     */
    public List<T> list;

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPages() {
        return pages;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
