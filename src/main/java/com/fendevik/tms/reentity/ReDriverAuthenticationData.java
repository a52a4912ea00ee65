/*
 * Carries one driver-certification step as a flat request: plain fields for name, identity and
 * vehicle number, type and load, plus one typed photo field per certificate image. Each photo type
 * extends PhotoEntity and adds no fields, so every kind serializes as the same fileName and
 * location pair. The caller sets actionType and fills only that step's fields through the setters.
 * Every field has an object type (boxed numbers, strings or photo entities), so any field never
 * set stays null and is not written by GsonUtil.
 */
package com.fendevik.tms.reentity;

import java.io.Serializable;

/**
 * Driver certification step (driver/updateInfo). actionType: 1 identity, 2 driving licence,
 * 3 vehicle licence, 4 qualification, 5 insurance. Each step sets only its own fields; the rest
 * stay null and are not sent.
 */
public class ReDriverAuthenticationData extends BaseRequestData {
    /**
     * Boxed, so an unset step number is null and left out of the JSON rather than sent as 0.
     */
    public Integer actionType;
    public String name;
    public String identity;
    /**
     * ticket and randstr are passed through as the strings the caller sets; nothing in this class
     * checks or combines them.
     */
    public String ticket;
    public String randstr;
    public String carNo;
    /**
     * carType and carLoad are boxed: a null value is omitted, while a set 0 or 0.0 is still sent.
     */
    public Integer carType;
    /**
     * A Double keeps a fractional load such as 1.5 as set, and Gson writes it as a JSON number.
     */
    public Double carLoad;
    /**
     * Each image slot has its own PhotoEntity subtype, so the compiler rejects, for example, a
     * DriverLicenseFrontEntity assigned to idCardFront.
     */
    public IdCardFrontEntity idCardFront;
    public IdCardBackEntity idCardBack;
    public IdCardRealPersonEntity idCardRealPerson;
    public DriverLicenseFrontEntity driverLicenseFront;
    public DriverLicenseBackEntity driverLicenseBack;
    public DrivingLicenseFrontEntity drivingLicenseFront;
    public DrivingLicenseBackEntity drivingLicenseBack;
    public CarHeadEntity carHead;
    public QualificationCertificateFrontEntity qualificationCertificateFront;
    public QualificationCertificateBackEntity qualificationCertificateBack;
    public CompulsoryInsuranceEntity compulsoryInsurance;
    public CommercialInsuranceEntity commercialInsurance;

    public Integer getActionType() {
        return actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getRandstr() {
        return randstr;
    }

    public void setRandstr(String randstr) {
        this.randstr = randstr;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public Integer getCarType() {
        return carType;
    }

    public void setCarType(Integer carType) {
        this.carType = carType;
    }

    public Double getCarLoad() {
        return carLoad;
    }

    public void setCarLoad(Double carLoad) {
        this.carLoad = carLoad;
    }

    public IdCardFrontEntity getIdCardFront() {
        return idCardFront;
    }

    public void setIdCardFront(IdCardFrontEntity idCardFront) {
        this.idCardFront = idCardFront;
    }

    public IdCardBackEntity getIdCardBack() {
        return idCardBack;
    }

    public void setIdCardBack(IdCardBackEntity idCardBack) {
        this.idCardBack = idCardBack;
    }

    public IdCardRealPersonEntity getIdCardRealPerson() {
        return idCardRealPerson;
    }

    public void setIdCardRealPerson(IdCardRealPersonEntity idCardRealPerson) {
        this.idCardRealPerson = idCardRealPerson;
    }

    public DriverLicenseFrontEntity getDriverLicenseFront() {
        return driverLicenseFront;
    }

    public void setDriverLicenseFront(DriverLicenseFrontEntity driverLicenseFront) {
        this.driverLicenseFront = driverLicenseFront;
    }

    public DriverLicenseBackEntity getDriverLicenseBack() {
        return driverLicenseBack;
    }

    public void setDriverLicenseBack(DriverLicenseBackEntity driverLicenseBack) {
        this.driverLicenseBack = driverLicenseBack;
    }

    public DrivingLicenseFrontEntity getDrivingLicenseFront() {
        return drivingLicenseFront;
    }

    public void setDrivingLicenseFront(DrivingLicenseFrontEntity drivingLicenseFront) {
        this.drivingLicenseFront = drivingLicenseFront;
    }

    public DrivingLicenseBackEntity getDrivingLicenseBack() {
        return drivingLicenseBack;
    }

    public void setDrivingLicenseBack(DrivingLicenseBackEntity drivingLicenseBack) {
        this.drivingLicenseBack = drivingLicenseBack;
    }

    public CarHeadEntity getCarHead() {
        return carHead;
    }

    public void setCarHead(CarHeadEntity carHead) {
        this.carHead = carHead;
    }

    public QualificationCertificateFrontEntity getQualificationCertificateFront() {
        return qualificationCertificateFront;
    }

    public void setQualificationCertificateFront(QualificationCertificateFrontEntity qualificationCertificateFront) {
        this.qualificationCertificateFront = qualificationCertificateFront;
    }

    public QualificationCertificateBackEntity getQualificationCertificateBack() {
        return qualificationCertificateBack;
    }

    public void setQualificationCertificateBack(QualificationCertificateBackEntity qualificationCertificateBack) {
        this.qualificationCertificateBack = qualificationCertificateBack;
    }

    public CompulsoryInsuranceEntity getCompulsoryInsurance() {
        return compulsoryInsurance;
    }

    public void setCompulsoryInsurance(CompulsoryInsuranceEntity compulsoryInsurance) {
        this.compulsoryInsurance = compulsoryInsurance;
    }

    public CommercialInsuranceEntity getCommercialInsurance() {
        return commercialInsurance;
    }

    public void setCommercialInsurance(CommercialInsuranceEntity commercialInsurance) {
        this.commercialInsurance = commercialInsurance;
    }

    /**
     * One certificate photo: its label and stored location.
     */
    public static class PhotoEntity implements Serializable {
        /**
         * These fields are public and have no setters, so the constructor is the usual way to fill
         * them. Gson writes both fields, and leaves either one out of that photo's object when it
         * is null.
         */
        public String fileName;
        public String location;

        /**
         * There is no no-argument constructor, so each photo is built with both values at once.
         * Passing null for either value omits it.
         */
        public PhotoEntity(String fileName, String location) {
            this.fileName = fileName;
            this.location = location;
        }

        public String getFileName() {
            return fileName;
        }

        public String getLocation() {
            return location;
        }
    }

    /**
     * Each subtype only forwards both arguments to PhotoEntity. The field a photo is stored in
     * fixes its kind, because the JSON shape of every kind is identical.
     */
    public static class IdCardFrontEntity extends PhotoEntity {
        public IdCardFrontEntity(String fileName, String location) {
            super(fileName, location);
        }
    }

    public static class IdCardBackEntity extends PhotoEntity {
        public IdCardBackEntity(String fileName, String location) {
            super(fileName, location);
        }
    }

    /**
     * Serialized exactly like the card-side photos; only the request field it sits in tells the
     * kind apart.
     */
    public static class IdCardRealPersonEntity extends PhotoEntity {
        public IdCardRealPersonEntity(String fileName, String location) {
            super(fileName, location);
        }
    }

    public static class DriverLicenseFrontEntity extends PhotoEntity {
        public DriverLicenseFrontEntity(String fileName, String location) {
            super(fileName, location);
        }
    }

    public static class DriverLicenseBackEntity extends PhotoEntity {
        public DriverLicenseBackEntity(String fileName, String location) {
            super(fileName, location);
        }
    }

    public static class DrivingLicenseFrontEntity extends PhotoEntity {
        public DrivingLicenseFrontEntity(String fileName, String location) {
            super(fileName, location);
        }
    }

    public static class DrivingLicenseBackEntity extends PhotoEntity {
        public DrivingLicenseBackEntity(String fileName, String location) {
            super(fileName, location);
        }
    }

    /**
     * Same two-field shape; the request's carHead field is what marks it as the vehicle-front
     * photo.
     */
    public static class CarHeadEntity extends PhotoEntity {
        public CarHeadEntity(String fileName, String location) {
            super(fileName, location);
        }
    }

    public static class QualificationCertificateFrontEntity extends PhotoEntity {
        public QualificationCertificateFrontEntity(String fileName, String location) {
            super(fileName, location);
        }
    }

    public static class QualificationCertificateBackEntity extends PhotoEntity {
        public QualificationCertificateBackEntity(String fileName, String location) {
            super(fileName, location);
        }
    }

    /**
     * Both insurance photos share one shape. compulsoryInsurance and commercialInsurance are
     * separate fields, so a request can carry either, both or neither.
     */
    public static class CompulsoryInsuranceEntity extends PhotoEntity {
        public CompulsoryInsuranceEntity(String fileName, String location) {
            super(fileName, location);
        }
    }

    public static class CommercialInsuranceEntity extends PhotoEntity {
        public CommercialInsuranceEntity(String fileName, String location) {
            super(fileName, location);
        }
    }
}
