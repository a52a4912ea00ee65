/*
 * Request body describing a car, mirroring ReAddBoatData with car fields and the same kind of file
 * attachment list.
 */
package com.fendevik.tms.reentity;

import java.util.List;

public class ReAddCarData extends BaseRequestData {


    /**
     * carAttr and carType are primitive ints that serialize as 0 when unset. The dimension, load,
     * expiry and id fields are boxed and stay null.
     */
    public int carAttr;
    public Double carLength;
    public Double carLoad;
    public String carNo;
    public int carType;
    public Double carWidth;
    public Long expireTime;
    public Long id;
    /**
     * Reuses the boat's FileListEntity, so both bodies share one attachment shape.
     */
    public List<ReAddBoatData.FileListEntity> fileList;

    public int getCarAttr() {
        return carAttr;
    }

    public Double getCarLength() {
        return carLength;
    }

    public Double getCarLoad() {
        return carLoad;
    }

    public String getCarNo() {
        return carNo;
    }

    public int getCarType() {
        return carType;
    }

    public Double getCarWidth() {
        return carWidth;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public List<ReAddBoatData.FileListEntity> getFileList() {
        return fileList;
    }

    public Long getId() {
        return id;
    }

    public void setCarAttr(int carAttr) {
        this.carAttr = carAttr;
    }

    public void setCarLength(Double carLength) {
        this.carLength = carLength;
    }

    public void setCarLoad(Double carLoad) {
        this.carLoad = carLoad;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public void setCarWidth(Double carWidth) {
        this.carWidth = carWidth;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setFileList(List<ReAddBoatData.FileListEntity> fileList) {
        this.fileList = fileList;
    }

    public void setId(Long id) {
        this.id = id;
    }


}
