/*
 * Request body describing a boat, with its type, dimensions, load, expiry, id and a list of
 * attached files. FileListEntity is also reused by ReAddCarData.
 */
package com.fendevik.tms.reentity;

import java.util.List;

public class ReAddBoatData extends BaseRequestData {
    /**
     * boatAttr and boatType are primitive ints, so when unset they serialize as 0. The Double and
     * Long fields stay null instead.
     */
    public int boatAttr;
    public Double boatLength;
    public Double boatLoad;
    public String boatNo;
    public int boatType;
    public Double boatWidth;
    public Long expireTime;
    /**
     * Each entry describes one uploaded file by base URL, extension, name and location.
     */
    public List<FileListEntity> fileList;
    /**
     * Stays null unless set, so a body without an id can be told apart from one that carries an
     * existing boat's id.
     */
    public Long id;

    public int getBoatAttr() {
        return boatAttr;
    }

    public Double getBoatLength() {
        return boatLength;
    }

    public Double getBoatLoad() {
        return boatLoad;
    }

    public String getBoatNo() {
        return boatNo;
    }

    public int getBoatType() {
        return boatType;
    }

    public Double getBoatWidth() {
        return boatWidth;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public List<FileListEntity> getFileList() {
        return fileList;
    }

    public Long getId() {
        return id;
    }

    public void setBoatAttr(int boatAttr) {
        this.boatAttr = boatAttr;
    }

    public void setBoatLength(Double boatLength) {
        this.boatLength = boatLength;
    }

    public void setBoatLoad(Double boatLoad) {
        this.boatLoad = boatLoad;
    }

    public void setBoatNo(String boatNo) {
        this.boatNo = boatNo;
    }

    public void setBoatType(int boatType) {
        this.boatType = boatType;
    }

    public void setBoatWidth(Double boatWidth) {
        this.boatWidth = boatWidth;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setFileList(List<FileListEntity> fileList) {
        this.fileList = fileList;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * A static nested class, so it can be created without a boat instance. Its only constructor
     * takes all four values, and the constructor order is baseUrl, ext, fileName, location.
     */
    public static class FileListEntity {
        public FileListEntity(String baseUrl, String ext, String fileName, String location) {
            this.baseUrl = baseUrl;
            this.ext = ext;
            this.fileName = fileName;
            this.location = location;
        }

        /**
         * Public and mutable, so values passed to the constructor can later be overwritten through
         * the setters or directly.
         */
        public String baseUrl;
        public String ext;
        public String fileName;
        public String location;

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getExt() {
            return ext;
        }

        public String getFileName() {
            return fileName;
        }

        public String getLocation() {
            return location;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}
