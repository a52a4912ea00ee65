/*
 * Holds one order-detail payload as plain mutable objects. The outer type wraps a single DataBean,
 * which carries the order's scalar fields plus five lists of nested beans: bids with their prices,
 * order items, order messages, price entries and schedules. No method computes anything. Each
 * getter returns its field as stored and each setter assigns its argument, so direct public field
 * access and accessor calls read and write the same state. No call order is required, but every
 * object field, list or nested bean starts as null until something sets it.
 */
package com.fendevik.tms.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the data field to what BaseData already declares. Because this class does not itself
 * implement Serializable, it is serializable only if BaseData or one of its supertypes is; the
 * nested beans declare the interface on their own.
 */
public class ShipperOrderDetailData extends BaseData{

    /**
     * Null until setData or a direct assignment fills it. Being public, it can be replaced without
     * going through the setter, and the setter does nothing extra that such a write would skip.
     */
    public DataBean data;


    /**
     * May return null when no payload was set, so callers must check it before reaching any
     * DataBean field.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference, not a copy, so later changes made through the caller's DataBean
     * show up here too. Passing null clears the payload.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing instance, and having no declared
     * constructor it gets an implicit no-argument one. It implements Serializable, and Java
     * serialization walks every field, so each list element type below also implements it. No
     * serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
     * removing or retyping a field changes it.
     */
    public static class DataBean implements Serializable {

        /**
         * The identifier fields use Long, so a missing value stays null. Converting one to a
         * primitive long, as in long x = getAdminId(), throws NullPointerException when it is
         * null.
         */
        public Long adminId;
        public String adminMobile;
        public String adminName;
        /**
         * The primitive int fields default to 0 and can never be null, so an absent value and an
         * explicit 0 look the same to any reader of this bean.
         */
        public int allotted;
        public String beginAddress;
        public Long companyId;
        public String companyName;
        /**
         * Times are held as Long with no unit or zone fixed by this code. Any formatting must
         * assume whatever unit the producer used, and it must handle null.
         */
        public Long createTime;
        public String creator;
        public Long creatorId;
        /**
         * entrustNum and entrustWeight are ints, while weight further down is a Long with a
         * separate weightStr. Arithmetic that mixes them must widen the ints and handle a null
         * weight.
         */
        public int entrustNum;
        public int entrustWeight;
        /**
         * Each numeric code in this bean (feeType, priceTerms, quotationType, status,
         * transportType) sits beside a matching Desc string. Nothing here ties a pair together, so
         * setting one leaves its partner as it was.
         */
        public int feeType;
        public String feeTypeDesc;
        public Long id;
        /**
         * isDelete is an int, not a boolean, so any check on it compares numbers, and an unset
         * value reads as 0.
         */
        public int isDelete;
        public String note;
        public int num;
        /**
         * orderNo also appears in every nested bean type. No code here checks that the nested
         * copies match this value.
         */
        public String orderNo;
        public String orderOutNo;
        public int priceTerms;
        public String priceTermsDesc;
        public Long publishTime;
        public int quotationType;
        public String quotationTypeDesc;
        public String receiveAddress;
        public Long receiveTime;
        public Long sendTime;
        public int status;
        public String statusDesc;
        public String transLine;
        public int transportType;
        public String transportTypeDesc;
        public Long updateTime;
        public String updator;
        public Long updatorId;
        public String wayBillCompany;
        /**
         * weight and weightStr are independent fields. For example, setWeight(5L) leaves weightStr
         * holding whatever string it had before, possibly null.
         */
        public Long weight;
        public String weightStr;
        /**
         * The five list fields stay null until set, not empty. Code that loops over them must test
         * for null first, or a missing list from the producer ends in NullPointerException.
         */
        public List<BiddingQuoteListBean> biddingQuoteList;
        public List<OrderItemListBean> orderItemList;
        public List<OrderMessageListBean> orderMessageList;
        public List<PriceDTOListBean> priceDTOList;
        public List<ScheduleDTOListBean> scheduleDTOList;


        /**
         * Like every getter in this file, it returns the field unchanged, with no defaulting, so a
         * null stays null.
         */
        public Long getAdminId() {
            return adminId;
        }

        public String getAdminMobile() {
            return adminMobile;
        }

        public String getAdminName() {
            return adminName;
        }

        /**
         * Returns a primitive, so it yields 0 when nothing was set and never throws on unboxing.
         */
        public int getAllotted() {
            return allotted;
        }

        public String getBeginAddress() {
            return beginAddress;
        }

        public Long getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        /**
         * Returns the stored Long, which may be null. Comparing two such values with == compares
         * references, not the numbers held.
         */
        public Long getCreateTime() {
            return createTime;
        }

        public String getCreator() {
            return creator;
        }

        public Long getCreatorId() {
            return creatorId;
        }

        public int getEntrustNum() {
            return entrustNum;
        }

        public int getEntrustWeight() {
            return entrustWeight;
        }

        public int getFeeType() {
            return feeType;
        }

        public String getFeeTypeDesc() {
            return feeTypeDesc;
        }

        /**
         * May return null. Converting the result to a primitive, or using it as a key where null
         * is rejected, fails at that point rather than here.
         */
        public Long getId() {
            return id;
        }

        /**
         * Yields 0 for an unset value, so this getter alone cannot tell a never-filled bean from
         * one explicitly set to 0.
         */
        public int getIsDelete() {
            return isDelete;
        }

        public String getNote() {
            return note;
        }

        public int getNum() {
            return num;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderOutNo() {
            return orderOutNo;
        }

        public int getPriceTerms() {
            return priceTerms;
        }

        public String getPriceTermsDesc() {
            return priceTermsDesc;
        }

        public Long getPublishTime() {
            return publishTime;
        }

        public int getQuotationType() {
            return quotationType;
        }

        public String getQuotationTypeDesc() {
            return quotationTypeDesc;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public Long getReceiveTime() {
            return receiveTime;
        }

        public Long getSendTime() {
            return sendTime;
        }

        /**
         * Returns the numeric status only. The human-readable form comes from getStatusDesc, and
         * the two may disagree if only one was updated.
         */
        public int getStatus() {
            return status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getTransLine() {
            return transLine;
        }

        public int getTransportType() {
            return transportType;
        }

        public String getTransportTypeDesc() {
            return transportTypeDesc;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public String getUpdator() {
            return updator;
        }

        public Long getUpdatorId() {
            return updatorId;
        }

        public String getWayBillCompany() {
            return wayBillCompany;
        }

        /**
         * Returns the numeric weight, possibly null. It is not derived from weightStr, so the two
         * can differ.
         */
        public Long getWeight() {
            return weight;
        }

        public String getWeightStr() {
            return weightStr;
        }

        /**
         * Returns the live list reference. Adding to or removing from the returned list changes
         * this bean's contents, and a null result means no list was set.
         */
        public List<BiddingQuoteListBean> getBiddingQuoteList() {
            return biddingQuoteList;
        }

        public List<OrderItemListBean> getOrderItemList() {
            return orderItemList;
        }

        public List<OrderMessageListBean> getOrderMessageList() {
            return orderMessageList;
        }

        public List<PriceDTOListBean> getPriceDTOList() {
            return priceDTOList;
        }

        /**
         * Returns the stored list as is. Its order is whatever order the setter's list had, since
         * nothing here sorts it.
         */
        public List<ScheduleDTOListBean> getScheduleDTOList() {
            return scheduleDTOList;
        }

        /**
         * Setters do no validation or trimming. Any value, including null or an empty string, is
         * stored exactly as given.
         */
        public void setAdminId(Long adminId) {
            this.adminId = adminId;
        }

        public void setAdminMobile(String adminMobile) {
            this.adminMobile = adminMobile;
        }

        public void setAdminName(String adminName) {
            this.adminName = adminName;
        }

        /**
         * Accepts any int, including negative numbers, since the field has no range check.
         */
        public void setAllotted(int allotted) {
            this.allotted = allotted;
        }

        public void setBeginAddress(String beginAddress) {
            this.beginAddress = beginAddress;
        }

        public void setCompanyId(Long companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setCreatorId(Long creatorId) {
            this.creatorId = creatorId;
        }

        public void setEntrustNum(int entrustNum) {
            this.entrustNum = entrustNum;
        }

        public void setEntrustWeight(int entrustWeight) {
            this.entrustWeight = entrustWeight;
        }

        public void setFeeType(int feeType) {
            this.feeType = feeType;
        }

        public void setFeeTypeDesc(String feeTypeDesc) {
            this.feeTypeDesc = feeTypeDesc;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setNum(int num) {
            this.num = num;
        }

        /**
         * Changes only this bean's orderNo. Nested beans already in the lists keep their own
         * orderNo values.
         */
        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderOutNo(String orderOutNo) {
            this.orderOutNo = orderOutNo;
        }

        public void setPriceTerms(int priceTerms) {
            this.priceTerms = priceTerms;
        }

        public void setPriceTermsDesc(String priceTermsDesc) {
            this.priceTermsDesc = priceTermsDesc;
        }

        public void setPublishTime(Long publishTime) {
            this.publishTime = publishTime;
        }

        public void setQuotationType(int quotationType) {
            this.quotationType = quotationType;
        }

        public void setQuotationTypeDesc(String quotationTypeDesc) {
            this.quotationTypeDesc = quotationTypeDesc;
        }

        public void setReceiveAddress(String receiveAddress) {
            this.receiveAddress = receiveAddress;
        }

        public void setReceiveTime(Long receiveTime) {
            this.receiveTime = receiveTime;
        }

        public void setSendTime(Long sendTime) {
            this.sendTime = sendTime;
        }

        /**
         * Stores the new code without touching statusDesc. For example, setStatus(3) after a
         * status of 1 leaves the old description in place until setStatusDesc is also called.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public void setTransLine(String transLine) {
            this.transLine = transLine;
        }

        public void setTransportType(int transportType) {
            this.transportType = transportType;
        }

        public void setTransportTypeDesc(String transportTypeDesc) {
            this.transportTypeDesc = transportTypeDesc;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdator(String updator) {
            this.updator = updator;
        }

        public void setUpdatorId(Long updatorId) {
            this.updatorId = updatorId;
        }

        public void setWayBillCompany(String wayBillCompany) {
            this.wayBillCompany = wayBillCompany;
        }

        /**
         * Passing null is allowed and makes getWeight return null. weightStr is not recalculated.
         */
        public void setWeight(Long weight) {
            this.weight = weight;
        }

        public void setWeightStr(String weightStr) {
            this.weightStr = weightStr;
        }

        /**
         * Keeps the caller's list object itself, so later changes the caller makes to that list
         * are visible through getBiddingQuoteList.
         */
        public void setBiddingQuoteList(List<BiddingQuoteListBean> biddingQuoteList) {
            this.biddingQuoteList = biddingQuoteList;
        }

        public void setOrderItemList(List<OrderItemListBean> orderItemList) {
            this.orderItemList = orderItemList;
        }

        public void setOrderMessageList(List<OrderMessageListBean> orderMessageList) {
            this.orderMessageList = orderMessageList;
        }

        public void setPriceDTOList(List<PriceDTOListBean> priceDTOList) {
            this.priceDTOList = priceDTOList;
        }

        /**
         * Replaces the whole schedule list reference. No entries are merged from a previous list.
         */
        public void setScheduleDTOList(List<ScheduleDTOListBean> scheduleDTOList) {
            this.scheduleDTOList = scheduleDTOList;
        }

        /**
         * One bid entry. Its own prices list holds the price lines that go with it. It implements
         * Serializable so that a DataBean holding a list of these can be serialized. Like every
         * nested bean here, it is static with an implicit no-argument constructor.
         */
        public static class BiddingQuoteListBean implements Serializable{

            public Long id;
            public String orderNo;
            /**
             * biddingNo is repeated in each PricesBean. No code here keeps the copies equal.
             */
            public String biddingNo;
            public Long companyId;
            public String companyName;
            /**
             * status and statusDesc for the bid are stored independently of the order-level status
             * in DataBean.
             */
            public int status;
            public String statusDesc;
            public String note;
            public Long creatorId;
            public String creator;
            public Long createTime;
            public Long updateTime;

            /**
             * Null until set. Each element is a PricesBean, itself Serializable, which
             * serialization of this bean requires.
             */
            public List<PricesBean> prices;


            public Long getId() {
                return id;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getBiddingNo() {
                return biddingNo;
            }

            public Long getCompanyId() {
                return companyId;
            }

            public String getCompanyName() {
                return companyName;
            }

            /**
             * Returns 0 when the status was never set, because the field is a primitive int.
             */
            public int getStatus() {
                return status;
            }

            public String getStatusDesc() {
                return statusDesc;
            }

            public String getNote() {
                return note;
            }

            public Long getCreatorId() {
                return creatorId;
            }

            public String getCreator() {
                return creator;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public Long getUpdateTime() {
                return updateTime;
            }

            /**
             * Returns the live list, possibly null. Edits to it change this bid entry directly.
             */
            public List<PricesBean> getPrices() {
                return prices;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setBiddingNo(String biddingNo) {
                this.biddingNo = biddingNo;
            }

            public void setCompanyId(Long companyId) {
                this.companyId = companyId;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStatusDesc(String statusDesc) {
                this.statusDesc = statusDesc;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setCreatorId(Long creatorId) {
                this.creatorId = creatorId;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public void setUpdateTime(Long updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Stores the reference given. Passing an empty list and passing null leave different
             * states that callers must both handle.
             */
            public void setPrices(List<PricesBean> prices) {
                this.prices = prices;
            }

            /**
             * One price line inside a bid. It holds a numeric price and total with string forms
             * beside each. Nothing computes totalPrice from price or any count, so each value is
             * only what was set.
             */
            public static class PricesBean implements Serializable{

                public Long id;
                public String biddingNo;
                public String orderNo;
                /**
                 * quoteId is a plain Long. No code checks that it equals the id of the bid entry
                 * holding this price line.
                 */
                public Long quoteId;
                /**
                 * price is a Long and may be null, while priceType is an int that reads 0 when
                 * unset.
                 */
                public Long price;
                public String priceStr;
                public int priceType;
                public String priceTypeDesc;
                public Long createTime;
                public Long updateTime;
                public Long creatorId;
                public String creator;
                /**
                 * totalPrice and totalPriceStr are separate fields. Setting one leaves the other
                 * unchanged.
                 */
                public Long totalPrice;
                public String totalPriceStr;


                public Long getId() {
                    return id;
                }

                public String getBiddingNo() {
                    return biddingNo;
                }

                public String getOrderNo() {
                    return orderNo;
                }

                public Long getQuoteId() {
                    return quoteId;
                }

                /**
                 * Returns the stored Long, which may be null, and it is not derived from priceStr.
                 */
                public Long getPrice() {
                    return price;
                }

                public String getPriceStr() {
                    return priceStr;
                }

                public int getPriceType() {
                    return priceType;
                }

                public String getPriceTypeDesc() {
                    return priceTypeDesc;
                }

                public Long getCreateTime() {
                    return createTime;
                }

                public Long getUpdateTime() {
                    return updateTime;
                }

                public Long getCreatorId() {
                    return creatorId;
                }

                public String getCreator() {
                    return creator;
                }

                /**
                 * Returns the stored total directly. Summing several of these must skip or default
                 * null entries, or the unboxing throws.
                 */
                public Long getTotalPrice() {
                    return totalPrice;
                }

                public String getTotalPriceStr() {
                    return totalPriceStr;
                }


                public void setId(Long id) {
                    this.id = id;
                }

                public void setBiddingNo(String biddingNo) {
                    this.biddingNo = biddingNo;
                }

                public void setOrderNo(String orderNo) {
                    this.orderNo = orderNo;
                }

                public void setQuoteId(Long quoteId) {
                    this.quoteId = quoteId;
                }

                /**
                 * Stores the value only. priceStr and totalPrice keep their previous contents.
                 */
                public void setPrice(Long price) {
                    this.price = price;
                }

                public void setPriceStr(String priceStr) {
                    this.priceStr = priceStr;
                }

                public void setPriceType(int priceType) {
                    this.priceType = priceType;
                }

                public void setPriceTypeDesc(String priceTypeDesc) {
                    this.priceTypeDesc = priceTypeDesc;
                }

                public void setCreateTime(Long createTime) {
                    this.createTime = createTime;
                }

                public void setUpdateTime(Long updateTime) {
                    this.updateTime = updateTime;
                }

                public void setCreatorId(Long creatorId) {
                    this.creatorId = creatorId;
                }

                public void setCreator(String creator) {
                    this.creator = creator;
                }

                /**
                 * No check ties the new total to price. For example, a price of 10 with a total of
                 * 7 is stored without complaint.
                 */
                public void setTotalPrice(Long totalPrice) {
                    this.totalPrice = totalPrice;
                }

                public void setTotalPriceStr(String totalPriceStr) {
                    this.totalPriceStr = totalPriceStr;
                }
            }
        }

        /**
         * One order line. It holds item counts as ints and weights in mixed forms: weight and
         * originalWeight are Long, while loadWeight, settleWeight and signWeight are Strings.
         * Arithmetic over all the weights therefore needs parsing as well as null checks.
         */
        public static class OrderItemListBean implements Serializable {

            public String categoryCode;
            public String categoryName;
            public String factory;
            public String factoryCode;
            public Long id;
            /**
             * loadNum, originalNum, settleNum, signNum and num are primitive ints, so each reads 0
             * when absent and none can be null.
             */
            public int loadNum;
            /**
             * This weight is held only as a String, with no numeric twin in this class. Code that
             * needs a number must parse it and handle null, empty or non-numeric text.
             */
            public String loadWeight;
            public String material;
            public String materialCode;
            public int num;
            public String orderNo;
            public int originalNum;
            /**
             * originalWeight is numeric and originalWeightStr is its string counterpart. They are
             * separate fields with no link between them.
             */
            public Long originalWeight;
            public String originalWeightStr;
            public int settleNum;
            /**
             * settleWeight is a String, unlike the Long weight field of this same class.
             */
            public String settleWeight;
            public int signNum;
            public String signWeight;
            public String spec;
            public String specCode;
            public Long updateTime;
            public Long weight;
            public String weightStr;
            /**
             * weightType is an int paired with weightTypeDesc. Changing one does not update the
             * other.
             */
            public int weightType;
            public String weightTypeDesc;

            public String getCategoryCode() {
                return categoryCode;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getFactory() {
                return factory;
            }

            public String getFactoryCode() {
                return factoryCode;
            }

            public Long getId() {
                return id;
            }

            public int getLoadNum() {
                return loadNum;
            }

            public String getLoadWeight() {
                return loadWeight;
            }

            public String getMaterial() {
                return material;
            }

            public String getMaterialCode() {
                return materialCode;
            }

            /**
             * Returns 0 for an unset count, since num is a primitive.
             */
            public int getNum() {
                return num;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public int getOriginalNum() {
                return originalNum;
            }

            public Long getOriginalWeight() {
                return originalWeight;
            }

            public String getOriginalWeightStr() {
                return originalWeightStr;
            }

            public int getSettleNum() {
                return settleNum;
            }

            /**
             * Returns the raw string. Parsing it, for example with Long.parseLong, throws
             * NumberFormatException if it holds a decimal point or other non-digit text.
             */
            public String getSettleWeight() {
                return settleWeight;
            }

            public int getSignNum() {
                return signNum;
            }

            public String getSignWeight() {
                return signWeight;
            }

            public String getSpec() {
                return spec;
            }

            public String getSpecCode() {
                return specCode;
            }

            public Long getUpdateTime() {
                return updateTime;
            }

            /**
             * Returns the Long weight, possibly null, independent of weightStr.
             */
            public Long getWeight() {
                return weight;
            }

            public String getWeightStr() {
                return weightStr;
            }

            public int getWeightType() {
                return weightType;
            }

            public String getWeightTypeDesc() {
                return weightTypeDesc;
            }

            public void setCategoryCode(String categoryCode) {
                this.categoryCode = categoryCode;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setFactory(String factory) {
                this.factory = factory;
            }

            public void setFactoryCode(String factoryCode) {
                this.factoryCode = factoryCode;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public void setLoadNum(int loadNum) {
                this.loadNum = loadNum;
            }

            /**
             * Stores the string as given, without checking its format.
             */
            public void setLoadWeight(String loadWeight) {
                this.loadWeight = loadWeight;
            }

            public void setMaterial(String material) {
                this.material = material;
            }

            public void setMaterialCode(String materialCode) {
                this.materialCode = materialCode;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setOriginalNum(int originalNum) {
                this.originalNum = originalNum;
            }

            /**
             * Does not update originalWeightStr or weight.
             */
            public void setOriginalWeight(Long originalWeight) {
                this.originalWeight = originalWeight;
            }

            public void setOriginalWeightStr(String originalWeightStr) {
                this.originalWeightStr = originalWeightStr;
            }

            public void setSettleNum(int settleNum) {
                this.settleNum = settleNum;
            }

            public void setSettleWeight(String settleWeight) {
                this.settleWeight = settleWeight;
            }

            public void setSignNum(int signNum) {
                this.signNum = signNum;
            }

            /**
             * Stores the text form only. The class has no numeric signWeight field to keep in
             * step.
             */
            public void setSignWeight(String signWeight) {
                this.signWeight = signWeight;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public void setSpecCode(String specCode) {
                this.specCode = specCode;
            }

            public void setUpdateTime(Long updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Changes the numeric weight alone. weightStr still holds the old text until
             * setWeightStr is called.
             */
            public void setWeight(Long weight) {
                this.weight = weight;
            }

            public void setWeightStr(String weightStr) {
                this.weightStr = weightStr;
            }

            public void setWeightType(int weightType) {
                this.weightType = weightType;
            }

            public void setWeightTypeDesc(String weightTypeDesc) {
                this.weightTypeDesc = weightTypeDesc;
            }
        }

        /**
         * One message entry attached to the order. It holds place fields (province, city, area,
         * address, warehouse), contact fields and a planned time. The type int is the only field
         * that differs in kind, and this code assigns no meaning to its values.
         */
        public static class OrderMessageListBean implements Serializable {

            public String address;
            public String area;
            public String city;
            public String company;
            public String contacts;
            public Long id;
            public String mobile;
            public String orderNo;
            /**
             * planTime is a Long that may be null. As with the other times, its unit is not fixed
             * here.
             */
            public Long planTime;
            public String province;
            /**
             * type defaults to 0 when absent, so a consumer that picks entries by type cannot tell
             * an unset type from a real 0.
             */
            public int type;
            public Long updateTime;
            public String warehouse;

            public String getAddress() {
                return address;
            }

            public String getArea() {
                return area;
            }

            public String getCity() {
                return city;
            }

            public String getCompany() {
                return company;
            }

            public String getContacts() {
                return contacts;
            }

            public Long getId() {
                return id;
            }

            public String getMobile() {
                return mobile;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public Long getPlanTime() {
                return planTime;
            }

            public String getProvince() {
                return province;
            }

            /**
             * Returns the raw int with no mapping to a description, because this class has no
             * typeDesc field.
             */
            public int getType() {
                return type;
            }

            public Long getUpdateTime() {
                return updateTime;
            }

            public String getWarehouse() {
                return warehouse;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            /**
             * Stores the contact text exactly as given.
             */
            public void setContacts(String contacts) {
                this.contacts = contacts;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setPlanTime(Long planTime) {
                this.planTime = planTime;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            /**
             * Accepts any int. No range or known set of values is checked.
             */
            public void setType(int type) {
                this.type = type;
            }

            public void setUpdateTime(Long updateTime) {
                this.updateTime = updateTime;
            }

            public void setWarehouse(String warehouse) {
                this.warehouse = warehouse;
            }
        }

        /**
         * One price entry for the order itself. It resembles PricesBean but has no biddingNo or
         * quoteId, and it adds contactMobile and settlePrice. Each numeric price has a string twin
         * that is set separately.
         */
        public static class PriceDTOListBean implements Serializable {

            public String contactMobile;
            public Long createTime;
            public String creator;
            public Long creatorId;
            public Long id;
            public String orderNo;
            /**
             * price, totalPrice and settlePrice are Longs that may each be null independently. A
             * total or settlement sum must handle each one.
             */
            public Long price;
            public String priceStr;
            public int priceType;
            public String priceTypeDesc;
            public Long totalPrice;
            public String totalPriceStr;
            public Long updateTime;
            /**
             * settlePrice and settlePriceStr are not derived from price or totalPrice. Each holds
             * only what was set.
             */
            public Long settlePrice;
            public String settlePriceStr;

            public String getContactMobile() {
                return contactMobile;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public String getCreator() {
                return creator;
            }

            public Long getCreatorId() {
                return creatorId;
            }

            public Long getId() {
                return id;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public Long getPrice() {
                return price;
            }

            public String getPriceStr() {
                return priceStr;
            }

            public int getPriceType() {
                return priceType;
            }

            public String getPriceTypeDesc() {
                return priceTypeDesc;
            }

            public Long getTotalPrice() {
                return totalPrice;
            }

            public String getTotalPriceStr() {
                return totalPriceStr;
            }

            public Long getUpdateTime() {
                return updateTime;
            }

            /**
             * Returns the stored settlement value, possibly null, without falling back to
             * totalPrice.
             */
            public Long getSettlePrice() {
                return settlePrice;
            }

            public String getSettlePriceStr() {
                return settlePriceStr;
            }

            public void setContactMobile(String contactMobile) {
                this.contactMobile = contactMobile;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public void setCreatorId(Long creatorId) {
                this.creatorId = creatorId;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setPrice(Long price) {
                this.price = price;
            }

            public void setPriceStr(String priceStr) {
                this.priceStr = priceStr;
            }

            public void setPriceType(int priceType) {
                this.priceType = priceType;
            }

            public void setPriceTypeDesc(String priceTypeDesc) {
                this.priceTypeDesc = priceTypeDesc;
            }

            /**
             * Stores the total without checking it against price.
             */
            public void setTotalPrice(Long totalPrice) {
                this.totalPrice = totalPrice;
            }

            public void setTotalPriceStr(String totalPriceStr) {
                this.totalPriceStr = totalPriceStr;
            }

            public void setUpdateTime(Long updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Sets the numeric settlement only. settlePriceStr keeps its previous text.
             */
            public void setSettlePrice(Long settlePrice) {
                this.settlePrice = settlePrice;
            }

            public void setSettlePriceStr(String settlePriceStr) {
                this.settlePriceStr = settlePriceStr;
            }
        }

        /**
         * One schedule entry. It links a car, a driver and a waybill to the order and carries its
         * own addresses, price and sign-off figures. Its signWeight is a Long with a separate
         * string form, unlike the String-only signWeight in OrderItemListBean.
         */
        public static class ScheduleDTOListBean implements Serializable {

            public String beginAddress;
            /**
             * carId, driverId and waybillId are Longs that may be null, while carNo, driverName
             * and waybillNo are Strings set independently of them.
             */
            public Long carId;
            public String carNo;
            public String carrierNo;
            public Long createTime;
            public Long driverId;
            public String driverMobile;
            public String driverName;
            public String orderNo;
            public String ownerNo;
            public String receiveAddress;
            public String scheduleNo;
            /**
             * scheduleTransPrice is separate from the order-level price entries. Nothing here adds
             * or compares them.
             */
            public Long scheduleTransPrice;
            public String scheduleTransPriceStr;
            public int signNum;
            /**
             * Numeric sign weight, possibly null. signWeightStr beside it is not recalculated when
             * this changes.
             */
            public Long signWeight;
            public String signWeightStr;
            /**
             * status defaults to 0 and is independent of statusDesc and of the order's own status.
             */
            public int status;
            public String statusDesc;
            public Long updateTime;
            public Long waybillId;
            public String waybillNo;

            public String getBeginAddress() {
                return beginAddress;
            }

            public Long getCarId() {
                return carId;
            }

            public String getCarNo() {
                return carNo;
            }

            public String getCarrierNo() {
                return carrierNo;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public Long getDriverId() {
                return driverId;
            }

            public String getDriverMobile() {
                return driverMobile;
            }

            public String getDriverName() {
                return driverName;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getOwnerNo() {
                return ownerNo;
            }

            public String getReceiveAddress() {
                return receiveAddress;
            }

            public String getScheduleNo() {
                return scheduleNo;
            }

            public Long getScheduleTransPrice() {
                return scheduleTransPrice;
            }

            public String getScheduleTransPriceStr() {
                return scheduleTransPriceStr;
            }

            public int getSignNum() {
                return signNum;
            }

            /**
             * Returns the Long as stored. Adding it to an OrderItemListBean signWeight means
             * parsing that String first.
             */
            public Long getSignWeight() {
                return signWeight;
            }

            public String getSignWeightStr() {
                return signWeightStr;
            }

            public int getStatus() {
                return status;
            }

            public String getStatusDesc() {
                return statusDesc;
            }

            public Long getUpdateTime() {
                return updateTime;
            }

            /**
             * May return null even when getWaybillNo returns text, since the two are set
             * separately.
             */
            public Long getWaybillId() {
                return waybillId;
            }

            public String getWaybillNo() {
                return waybillNo;
            }

            public void setBeginAddress(String beginAddress) {
                this.beginAddress = beginAddress;
            }

            public void setCarId(Long carId) {
                this.carId = carId;
            }

            public void setCarNo(String carNo) {
                this.carNo = carNo;
            }

            public void setCarrierNo(String carrierNo) {
                this.carrierNo = carrierNo;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public void setDriverId(Long driverId) {
                this.driverId = driverId;
            }

            public void setDriverMobile(String driverMobile) {
                this.driverMobile = driverMobile;
            }

            public void setDriverName(String driverName) {
                this.driverName = driverName;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setOwnerNo(String ownerNo) {
                this.ownerNo = ownerNo;
            }

            public void setReceiveAddress(String receiveAddress) {
                this.receiveAddress = receiveAddress;
            }

            public void setScheduleNo(String scheduleNo) {
                this.scheduleNo = scheduleNo;
            }

            /**
             * Stores the price value only. scheduleTransPriceStr keeps its previous text.
             */
            public void setScheduleTransPrice(Long scheduleTransPrice) {
                this.scheduleTransPrice = scheduleTransPrice;
            }

            public void setScheduleTransPriceStr(String scheduleTransPriceStr) {
                this.scheduleTransPriceStr = scheduleTransPriceStr;
            }

            public void setSignNum(int signNum) {
                this.signNum = signNum;
            }

            /**
             * Changes only the numeric value. signWeightStr is unchanged.
             */
            public void setSignWeight(Long signWeight) {
                this.signWeight = signWeight;
            }

            public void setSignWeightStr(String signWeightStr) {
                this.signWeightStr = signWeightStr;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStatusDesc(String statusDesc) {
                this.statusDesc = statusDesc;
            }

            public void setUpdateTime(Long updateTime) {
                this.updateTime = updateTime;
            }

            public void setWaybillId(Long waybillId) {
                this.waybillId = waybillId;
            }

            /**
             * Stores the waybill number as given, without updating waybillId.
             */
            public void setWaybillNo(String waybillNo) {
                this.waybillNo = waybillNo;
            }
        }
    }
}
