/*
 * Holds a paged request's page selector as a public bean with getters and setters. The selector
 * starts null, and GsonUtil leaves null fields out of the JSON. Once a selector is attached, both
 * page fields are always serialized because they are int, so an unset one is sent as 0.
 */
package com.fendevik.tms.reentity;

import java.io.Serializable;

/**
 * Paged request body; the page selector is a settable bean.
 */
public class ReCommonPageData extends BaseRequestData {
    public PageRequestVoBean pageRequestVo;

    public PageRequestVoBean getPageRequestVo() {
        return pageRequestVo;
    }

    public void setPageRequestVo(PageRequestVoBean pageRequestVo) {
        this.pageRequestVo = pageRequestVo;
    }

    /**
     * Page number (from 1) and rows per page.
     */
    public static class PageRequestVoBean implements Serializable {
        public int pageNum;
        public int pageSize;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
