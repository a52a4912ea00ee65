/*
 * Holds the user's messages as a plain List of DataBean rather than a page. Each entry has the
 * sender name, a time text, the message and its answer.
 */
package com.fendevik.tms.entity;

import java.util.List;

/**
 * The user's messages with their answers (leaveMessage/query).
 */
public class OnlineMessageData extends BaseData {
    /**
     * There are no page fields, so all messages arrive in one reply. The list may be null.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * answer is missing until the message is answered.
     */
    public static class DataBean {
        public String userName;
        /**
         * The time is already text; nothing here parses or formats it.
         */
        public String createTimeStr;
        public String message;
        /**
         * Check for null before displaying it; an empty string gets no special treatment here.
         */
        public String answer;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
