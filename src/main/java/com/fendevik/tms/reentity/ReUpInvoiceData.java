/*
 * Pairs one statement number with a list of uploaded-file locations. Each file is wrapped in an
 * AttachmentsEntity, which takes its location at construction and can have it replaced through its
 * setter.
 */
package com.fendevik.tms.reentity;

import java.io.Serializable;
import java.util.List;

/**
 * Request body that attaches uploaded invoice files to a statement.
 */
public class ReUpInvoiceData extends BaseRequestData {
    public String statementNo;
    /**
     * A null list is left out of the JSON, while an empty list is sent as [].
     */
    public List<AttachmentsEntity> attachments;

    public String getStatementNo() {
        return statementNo;
    }

    public void setStatementNo(String statementNo) {
        this.statementNo = statementNo;
    }

    public List<AttachmentsEntity> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentsEntity> attachments) {
        this.attachments = attachments;
    }

    /**
     * One uploaded file, by its stored location.
     */
    public static class AttachmentsEntity implements Serializable {
        public String location;

        /**
         * There is no no-argument constructor, so each entry needs its location up front.
         */
        public AttachmentsEntity(String location) {
            this.location = location;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}
