/*
 * Adds two int fields, evaState and evaType, to the paging fields of ReCommonPageData; both read 0
 * until set.
 */
package com.fendevik.tms.reentity;

public class ReCommentListData extends ReCommonPageData {
    public int evaState;
    public int evaType;

    public void setEvaState(int evaState) {
        this.evaState = evaState;
    }

    public void setEvaType(int evaType) {
        this.evaType = evaType;
    }

    public int getEvaState() {
        return evaState;
    }

    public int getEvaType() {
        return evaType;
    }
}
