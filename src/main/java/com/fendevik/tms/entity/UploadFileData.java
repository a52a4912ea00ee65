/*
 * Holds the reply to a file upload: the stored path and a full URL for the same file.
 */
package com.fendevik.tms.entity;

/**
 * Upload reply: where the file is stored and its URL.
 */
public class UploadFileData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * filePath and fileUrl are kept apart; nothing here derives one from the other.
         */
        public String filePath;
        public String fileUrl;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
