/*
 * Holds one page of order rows as plain data. ShipperOrderListData wraps a single DataBean, which
 * carries page counters, a List of ListBean rows and a TotalRecordBean of sums. ListBean also
 * nests further bean types for quotes with their prices, line items, price rows, address records
 * and schedule rows. Each class is a static nested bean with public fields and matching get/set
 * pairs, so a value can be read or written directly or through its accessor, and both paths touch
 * the same field. No method computes, checks or links any value; each setter only stores its
 * argument, so any agreement between fields, such as a number and its text form, depends on the
 * code that fills the beans.
 */
package com.fendevik.tms.entity;

import java.util.List;

/**
 * Top-level holder whose only own state is data. It extends BaseData, so an instance also carries
 * whatever fields and methods that superclass declares. No constructor is declared here, so Java
 * supplies a public no-argument one and data starts as null until it is set.
 */
public class ShipperOrderListData extends BaseData {

    /**
     * Public as well as reachable through getData and setData. Nothing here assigns a default
     * DataBean, so code that reads it must allow for null.
     */
    public DataBean data;

    public DataBean getData() {
        // Returns the stored reference itself, not a copy, so changes made through the returned
        // DataBean are seen by anyone else holding this object.
        return data;
    }

    public void setData(DataBean data) {
        // Replaces the reference with no copy and no null check; passing null clears the payload,
        // and every later getData call returns null.
        this.data = data;
    }

    /**
     * Static nested, so it can be built on its own as new ShipperOrderListData.DataBean() without
     * an outer instance. It groups the page counters, the row list and the totals bean, and no
     * method ties them together. No equals or hashCode is declared, so two instances with
     * identical fields are still unequal under equals.
     */
    public static class DataBean {

        /**
         * Page counters are plain ints that start at 0 when never set, so a 0 here cannot be told
         * apart from a value that was never filled in.
         */
        public int pageNum;
        public int pageSize;
        /**
         * Nothing here derives pages from total and pageSize: with total 45 and pageSize 10 the
         * value 5 has to be stored by whoever fills the bean, and a changed total leaves the old
         * pages value in place.
         */
        public int pages;
        /**
         * Kept apart from list; it is not updated when rows are added to or removed from the list,
         * so size and list.size() can differ.
         */
        public int size;
        public int total;
        /**
         * Starts as null rather than an empty list, so code that iterates it needs a null check
         * when no rows were supplied.
         */
        public List<ListBean> list;
        /**
         * Sums held in their own bean; nothing here recomputes them from list, so they need not
         * match the rows on this page.
         */
        public TotalRecordBean totalRecord;

        public List<ListBean> getList() {
            // Returns the live list reference; adding or removing elements through it changes this
            // bean's content directly.
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPages() {
            return pages;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        public TotalRecordBean getTotalRecord() {
            return totalRecord;
        }

        public void setList(List<ListBean> list) {
            // Stores the caller's list by reference without copying, so later changes the caller
            // makes to that list also show up here.
            this.list = list;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            // Only total changes; pages and size keep whatever they held before.
            this.total = total;
        }

        public void setTotalRecord(TotalRecordBean totalRecord) {
            this.totalRecord = totalRecord;
        }

        /**
         * One row of the list. id and companyId are boxed Long and entrustWeight is a boxed
         * Double, so those three can be null, while every int field defaults to 0. Paired fields
         * such as status and statusDesc, or weight and weightStr, are stored independently, and no
         * setter updates the partner field.
         */
        public static class ListBean {

            public String beginAddress;
            /**
             * Boxed Long: unboxing a null value, as in long c = row.getCompanyId(), throws
             * NullPointerException.
             */
            public Long companyId;
            public String companyName;
            public int entrustNum;
            /**
             * Double, so it may hold null as well as a number; sumEntrustWeight in TotalRecordBean
             * is also a Double but is not computed from these rows here.
             */
            public Double entrustWeight;
            /**
             * Numeric code with a separate text in feeTypeDesc. The same code-and-text pairing
             * repeats for priceType, quotationType, status and transportType, and none of the
             * setters keeps a pair in step.
             */
            public int feeType;
            public String feeTypeDesc;
            /**
             * Boxed like companyId, so rows can be keyed by it only after a null check; two rows
             * with the same id are still distinct objects, since no equals is declared.
             */
            public Long id;
            public String note;
            public int num;
            public String orderNo;
            public String orderOutNo;
            public int priceType;
            public String priceTypeDesc;
            public int quotationType;
            public String quotationTypeDesc;
            public String receiveAddress;
            public int status;
            public String statusDesc;
            public String transLine;
            public int transportType;
            public String transportTypeDesc;
            /**
             * Held as an int, so only whole numbers fit here; weightStr carries its own text, and
             * because neither setter touches the other field the two can hold different values.
             */
            public int weight;
            public String weightStr;

            public String getBeginAddress() {
                return beginAddress;
            }

            public Long getCompanyId() {
                return companyId;
            }

            public String getCompanyName() {
                return companyName;
            }

            public int getEntrustNum() {
                return entrustNum;
            }

            public Double getEntrustWeight() {
                // Returns the boxed value unchanged; callers doing arithmetic need to test for
                // null first, since auto-unboxing null throws NullPointerException.
                return entrustWeight;
            }

            public int getFeeType() {
                return feeType;
            }

            public String getFeeTypeDesc() {
                return feeTypeDesc;
            }

            public Long getId() {
                // Returns the boxed Long as stored; comparing two of these with == compares object
                // references, so equals or longValue() is needed to compare the numbers.
                return id;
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

            public int getPriceType() {
                return priceType;
            }

            public String getPriceTypeDesc() {
                return priceTypeDesc;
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

            /**
             * Returns only the numeric code; the matching text is read separately through
             * getStatusDesc.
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

            public int getWeight() {
                return weight;
            }

            public String getWeightStr() {
                return weightStr;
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

            public void setEntrustNum(int entrustNum) {
                this.entrustNum = entrustNum;
            }

            /**
             * Accepts null, which clears the weight; a primitive double argument is autoboxed on
             * the way in.
             */
            public void setEntrustWeight(Double entrustWeight) {
                this.entrustWeight = entrustWeight;
            }

            public void setFeeType(int feeType) {
                this.feeType = feeType;
            }

            public void setFeeTypeDesc(String feeTypeDesc) {
                this.feeTypeDesc = feeTypeDesc;
            }

            /**
             * Takes a Long, so an int argument does not compile: setId(5) is rejected because Java
             * will not widen and then box, while setId(5L) works.
             */
            public void setId(Long id) {
                this.id = id;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setOrderOutNo(String orderOutNo) {
                this.orderOutNo = orderOutNo;
            }

            public void setPriceType(int priceType) {
                this.priceType = priceType;
            }

            public void setPriceTypeDesc(String priceTypeDesc) {
                this.priceTypeDesc = priceTypeDesc;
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

            /**
             * Sets only the code; statusDesc keeps its old text until setStatusDesc is called.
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

            /**
             * Stores the int as given; weightStr is not rewritten, so a caller that wants both
             * forms must set both.
             */
            public void setWeight(int weight) {
                this.weight = weight;
            }

            public void setWeightStr(String weightStr) {
                this.weightStr = weightStr;
            }

            /**
             * Quote record holding its own list of PricesBean entries and a PageVoBean. Its
             * companyId and id are primitive int, unlike the Long fields of ListBean, so copying
             * ListBean.getCompanyId() into it needs an explicit conversion such as intValue(),
             * which throws on null.
             */
            public static class BiddingQuoteListBean {

                public String biddingNo;
                public int companyId;
                public String companyName;
                /**
                 * createTime, updateTime and version are plain ints that default to 0; nothing in
                 * this class converts, formats or compares them.
                 */
                public int createTime;
                public String creator;
                public int creatorId;
                public int id;
                public String note;
                public String orderNo;
                /**
                 * Paging settings nested inside the quote, separate from DataBean's own pageNum
                 * and pageSize and not kept in step with them.
                 */
                public PageVoBean pageVo;
                public int status;
                public int updateTime;
                public int version;
                /**
                 * Null until set. Each PricesBean element carries quoteId and orderNo as plain
                 * values, with no object reference back to this quote.
                 */
                public List<PricesBean> prices;

                public String getBiddingNo() {
                    return biddingNo;
                }

                public int getCompanyId() {
                    return companyId;
                }

                public String getCompanyName() {
                    return companyName;
                }

                public int getCreateTime() {
                    return createTime;
                }

                public String getCreator() {
                    return creator;
                }

                public int getCreatorId() {
                    return creatorId;
                }

                public int getId() {
                    return id;
                }

                public String getNote() {
                    return note;
                }

                public String getOrderNo() {
                    return orderNo;
                }

                public PageVoBean getPageVo() {
                    return pageVo;
                }

                public int getStatus() {
                    return status;
                }

                public int getUpdateTime() {
                    return updateTime;
                }

                public int getVersion() {
                    return version;
                }

                public List<PricesBean> getPrices() {
                    // Returns the live list, so edits through the returned reference change this
                    // quote's prices.
                    return prices;
                }

                public void setBiddingNo(String biddingNo) {
                    this.biddingNo = biddingNo;
                }

                public void setCompanyId(int companyId) {
                    this.companyId = companyId;
                }

                public void setCompanyName(String companyName) {
                    this.companyName = companyName;
                }

                public void setCreateTime(int createTime) {
                    this.createTime = createTime;
                }

                public void setCreator(String creator) {
                    this.creator = creator;
                }

                public void setCreatorId(int creatorId) {
                    this.creatorId = creatorId;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setNote(String note) {
                    this.note = note;
                }

                public void setOrderNo(String orderNo) {
                    this.orderNo = orderNo;
                }

                public void setPageVo(PageVoBean pageVo) {
                    this.pageVo = pageVo;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setUpdateTime(int updateTime) {
                    this.updateTime = updateTime;
                }

                public void setVersion(int version) {
                    this.version = version;
                }

                public void setPrices(List<PricesBean> prices) {
                    // Stores the given list by reference with no copy and no null check.
                    this.prices = prices;
                }

                /**
                 * Ordering and paging parameters whose fields default to null, 0 and 0 when the
                 * bean is created without values.
                 */
                public static class PageVoBean {

                    /**
                     * Plain text; nothing here checks or parses it.
                     */
                    public String orderBy;
                    public int pageNum;
                    public int pageSize;

                    public String getOrderBy() {
                        return orderBy;
                    }

                    public int getPageNum() {
                        return pageNum;
                    }

                    public int getPageSize() {
                        return pageSize;
                    }

                    public void setOrderBy(String orderBy) {
                        this.orderBy = orderBy;
                    }

                    public void setPageNum(int pageNum) {
                        this.pageNum = pageNum;
                    }

                    public void setPageSize(int pageSize) {
                        this.pageSize = pageSize;
                    }
                }

                /**
                 * One price entry. price and totalPrice are separate ints and nothing computes one
                 * from the other, so with price 100 set, totalPrice still reads 0 until it is set
                 * too.
                 */
                public static class PricesBean {

                    public String biddingNo;
                    public int createTime;
                    public String creator;
                    public int creatorId;
                    public int id;
                    public String orderNo;
                    /**
                     * Typed PageVoBeanX rather than PageVoBean. The two classes declare the same
                     * three fields but are unrelated types, so one cannot be assigned to the other
                     * and values must be copied field by field.
                     */
                    public PageVoBeanX pageVo;
                    public int price;
                    public int priceType;
                    /**
                     * Plain int link to a quote; nothing here checks it against any
                     * BiddingQuoteListBean id.
                     */
                    public int quoteId;
                    public int totalPrice;
                    public int updateTime;
                    public int version;

                    public String getBiddingNo() {
                        return biddingNo;
                    }

                    public int getCreateTime() {
                        return createTime;
                    }

                    public String getCreator() {
                        return creator;
                    }

                    public int getCreatorId() {
                        return creatorId;
                    }

                    public int getId() {
                        return id;
                    }

                    public String getOrderNo() {
                        return orderNo;
                    }

                    public PageVoBeanX getPageVo() {
                        return pageVo;
                    }

                    public int getPrice() {
                        return price;
                    }

                    public int getPriceType() {
                        return priceType;
                    }

                    public int getQuoteId() {
                        return quoteId;
                    }

                    public int getTotalPrice() {
                        return totalPrice;
                    }

                    public int getUpdateTime() {
                        return updateTime;
                    }

                    public int getVersion() {
                        return version;
                    }

                    public void setBiddingNo(String biddingNo) {
                        this.biddingNo = biddingNo;
                    }

                    public void setCreateTime(int createTime) {
                        this.createTime = createTime;
                    }

                    public void setCreator(String creator) {
                        this.creator = creator;
                    }

                    public void setCreatorId(int creatorId) {
                        this.creatorId = creatorId;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setOrderNo(String orderNo) {
                        this.orderNo = orderNo;
                    }

                    public void setPageVo(PageVoBeanX pageVo) {
                        this.pageVo = pageVo;
                    }

                    public void setPrice(int price) {
                        this.price = price;
                    }

                    public void setPriceType(int priceType) {
                        this.priceType = priceType;
                    }

                    public void setQuoteId(int quoteId) {
                        this.quoteId = quoteId;
                    }

                    public void setTotalPrice(int totalPrice) {
                        this.totalPrice = totalPrice;
                    }

                    public void setUpdateTime(int updateTime) {
                        this.updateTime = updateTime;
                    }

                    public void setVersion(int version) {
                        this.version = version;
                    }

                    /**
                     * Nested inside PricesBean, so outside code names it
                     * ShipperOrderListData.DataBean.ListBean.BiddingQuoteListBean.PricesBean.PageVoBeanX;
                     * it is static, so no enclosing instance is needed to create it.
                     */
                    public static class PageVoBeanX {

                        public String orderBy;
                        public int pageNum;
                        public int pageSize;

                        public String getOrderBy() {
                            return orderBy;
                        }

                        public int getPageNum() {
                            return pageNum;
                        }

                        public int getPageSize() {
                            return pageSize;
                        }

                        public void setOrderBy(String orderBy) {
                            this.orderBy = orderBy;
                        }

                        public void setPageNum(int pageNum) {
                            this.pageNum = pageNum;
                        }

                        public void setPageSize(int pageSize) {
                            this.pageSize = pageSize;
                        }
                    }
                }
            }

            /**
             * Line item with several count and weight pairs. invoiceNum, loadNum and signNum are
             * ints while invoiceWeight, loadWeight and signWeight are Strings; originalWeight and
             * weight each have both an int and a String form, stored separately.
             */
            public static class OrderItemListBean {

                public String categoryCode;
                public String categoryName;
                public String factory;
                public String factoryCode;
                public int id;
                public int invoiceNum;
                /**
                 * Text rather than a number, so summing these means parsing each one, for example
                 * with Double.parseDouble, which throws on null or non-numeric text.
                 */
                public String invoiceWeight;
                public int loadNum;
                public String loadWeight;
                public String material;
                public String materialCode;
                public int num;
                public String orderNo;
                public int originalNum;
                public int originalWeight;
                public String originalWeightStr;
                public int signNum;
                public String signWeight;
                public String spec;
                public String specCode;
                public int updateTime;
                public int weight;
                public String weightStr;
                /**
                 * Numeric code whose text lives in weightTypeDesc; the two are set independently.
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

                public int getId() {
                    return id;
                }

                public int getInvoiceNum() {
                    return invoiceNum;
                }

                public String getInvoiceWeight() {
                    return invoiceWeight;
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

                public int getNum() {
                    return num;
                }

                public String getOrderNo() {
                    return orderNo;
                }

                public int getOriginalNum() {
                    return originalNum;
                }

                public int getOriginalWeight() {
                    return originalWeight;
                }

                public String getOriginalWeightStr() {
                    return originalWeightStr;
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

                public int getUpdateTime() {
                    return updateTime;
                }

                public int getWeight() {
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
                    // Stores the code text as given; categoryName is not looked up or changed by
                    // it.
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

                public void setId(int id) {
                    this.id = id;
                }

                public void setInvoiceNum(int invoiceNum) {
                    this.invoiceNum = invoiceNum;
                }

                public void setInvoiceWeight(String invoiceWeight) {
                    this.invoiceWeight = invoiceWeight;
                }

                public void setLoadNum(int loadNum) {
                    this.loadNum = loadNum;
                }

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
                 * Sets only the int; originalWeightStr keeps its previous text.
                 */
                public void setOriginalWeight(int originalWeight) {
                    this.originalWeight = originalWeight;
                }

                public void setOriginalWeightStr(String originalWeightStr) {
                    this.originalWeightStr = originalWeightStr;
                }

                public void setSignNum(int signNum) {
                    this.signNum = signNum;
                }

                public void setSignWeight(String signWeight) {
                    this.signWeight = signWeight;
                }

                public void setSpec(String spec) {
                    this.spec = spec;
                }

                public void setSpecCode(String specCode) {
                    this.specCode = specCode;
                }

                public void setUpdateTime(int updateTime) {
                    this.updateTime = updateTime;
                }

                public void setWeight(int weight) {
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
             * Price row with numeric price and totalPrice, each beside its own String form, plus a
             * priceType code with its text. No setter derives the text from the number or the
             * total from the price.
             */
            public static class PriceDTOListBean {

                public String contactMobile;
                public int createTime;
                public String creator;
                public int creatorId;
                public int id;
                public String orderNo;
                /**
                 * Plain int with no scale or unit held here; priceStr is set on its own and is not
                 * derived from it.
                 */
                public int price;
                public String priceStr;
                /**
                 * Numeric code with its text in priceTypeDesc; as in ListBean, the two are kept
                 * separately.
                 */
                public int priceType;
                public String priceTypeDesc;
                public int settlePrice;
                public int settlePriceStr;
                public int totalPrice;
                public String totalPriceStr;
                public int updateTime;

                public String getContactMobile() {
                    return contactMobile;
                }

                public int getCreateTime() {
                    return createTime;
                }

                public String getCreator() {
                    return creator;
                }

                public int getCreatorId() {
                    return creatorId;
                }

                public int getId() {
                    return id;
                }

                public String getOrderNo() {
                    return orderNo;
                }

                public int getPrice() {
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

                public int getSettlePrice() {
                    return settlePrice;
                }

                public int getSettlePriceStr() {
                    return settlePriceStr;
                }

                public int getTotalPrice() {
                    return totalPrice;
                }

                public String getTotalPriceStr() {
                    return totalPriceStr;
                }

                public int getUpdateTime() {
                    return updateTime;
                }

                public void setContactMobile(String contactMobile) {
                    this.contactMobile = contactMobile;
                }

                public void setCreateTime(int createTime) {
                    this.createTime = createTime;
                }

                public void setCreator(String creator) {
                    this.creator = creator;
                }

                public void setCreatorId(int creatorId) {
                    this.creatorId = creatorId;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setOrderNo(String orderNo) {
                    this.orderNo = orderNo;
                }

                /**
                 * Stores only the number; priceStr and totalPrice keep whatever they held before.
                 */
                public void setPrice(int price) {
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

                public void setSettlePrice(int settlePrice) {
                    this.settlePrice = settlePrice;
                }

                public void setSettlePriceStr(int settlePriceStr) {
                    this.settlePriceStr = settlePriceStr;
                }

                public void setTotalPrice(int totalPrice) {
                    this.totalPrice = totalPrice;
                }

                public void setTotalPriceStr(String totalPriceStr) {
                    this.totalPriceStr = totalPriceStr;
                }

                public void setUpdateTime(int updateTime) {
                    this.updateTime = updateTime;
                }
            }

            /**
             * Address and contact record: province, city, area and address are separate Strings
             * that nothing here joins, plus a type code, a planTime int and warehouse text.
             */
            public static class OrderMessageListBean {

                public String address;
                public String area;
                public String city;
                public String company;
                public String contacts;
                public int id;
                public String mobile;
                public String orderNo;
                /**
                 * Plain int defaulting to 0; nothing here converts or checks it.
                 */
                public int planTime;
                public String province;
                /**
                 * An int code with no description field beside it in this class, unlike status in
                 * ListBean.
                 */
                public int type;
                public int updateTime;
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

                public int getId() {
                    return id;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getOrderNo() {
                    return orderNo;
                }

                public int getPlanTime() {
                    return planTime;
                }

                public String getProvince() {
                    return province;
                }

                public int getType() {
                    return type;
                }

                public int getUpdateTime() {
                    return updateTime;
                }

                public String getWarehouse() {
                    return warehouse;
                }

                /**
                 * Stores only the street-level text; province, city and area are set through their
                 * own setters.
                 */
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

                public void setContacts(String contacts) {
                    this.contacts = contacts;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setOrderNo(String orderNo) {
                    this.orderNo = orderNo;
                }

                public void setPlanTime(int planTime) {
                    this.planTime = planTime;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setUpdateTime(int updateTime) {
                    this.updateTime = updateTime;
                }

                public void setWarehouse(String warehouse) {
                    this.warehouse = warehouse;
                }
            }

            /**
             * Schedule row that carries car, driver and waybill both as numeric ids and as text:
             * carId with carNo, driverId with driverName and driverMobile, waybillId with
             * waybillNo. Each id and its text are set separately, so nothing here checks that they
             * describe the same record.
             */
            public static class ScheduleDTOListBean {

                public String beginAddress;
                public int carId;
                public String carNo;
                public String carrierNo;
                public int createTime;
                public int driverId;
                public String driverMobile;
                public String driverName;
                public String orderNo;
                public String ownerNo;
                public String receiveAddress;
                public String scheduleNo;
                /**
                 * Int amount with its own text in scheduleTransPriceStr; neither setter updates
                 * the other.
                 */
                public int scheduleTransPrice;
                public String scheduleTransPriceStr;
                public int signNum;
                /**
                 * Here signWeight is an int with a separate signWeightStr, while OrderItemListBean
                 * keeps signWeight as a String, so values move between the two only after
                 * conversion.
                 */
                public int signWeight;
                public String signWeightStr;
                /**
                 * Numeric code with its text in statusDesc, set independently like the pairs in
                 * ListBean.
                 */
                public int status;
                public String statusDesc;
                public int updateTime;
                public int waybillId;
                public String waybillNo;

                public String getBeginAddress() {
                    return beginAddress;
                }

                public int getCarId() {
                    return carId;
                }

                public String getCarNo() {
                    return carNo;
                }

                public String getCarrierNo() {
                    return carrierNo;
                }

                public int getCreateTime() {
                    return createTime;
                }

                public int getDriverId() {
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

                public int getScheduleTransPrice() {
                    return scheduleTransPrice;
                }

                public String getScheduleTransPriceStr() {
                    return scheduleTransPriceStr;
                }

                public int getSignNum() {
                    return signNum;
                }

                public int getSignWeight() {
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

                public int getUpdateTime() {
                    return updateTime;
                }

                public int getWaybillId() {
                    return waybillId;
                }

                public String getWaybillNo() {
                    return waybillNo;
                }

                public void setBeginAddress(String beginAddress) {
                    this.beginAddress = beginAddress;
                }

                public void setCarId(int carId) {
                    this.carId = carId;
                }

                public void setCarNo(String carNo) {
                    this.carNo = carNo;
                }

                public void setCarrierNo(String carrierNo) {
                    this.carrierNo = carrierNo;
                }

                public void setCreateTime(int createTime) {
                    this.createTime = createTime;
                }

                public void setDriverId(int driverId) {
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

                public void setScheduleTransPrice(int scheduleTransPrice) {
                    this.scheduleTransPrice = scheduleTransPrice;
                }

                public void setScheduleTransPriceStr(String scheduleTransPriceStr) {
                    this.scheduleTransPriceStr = scheduleTransPriceStr;
                }

                public void setSignNum(int signNum) {
                    this.signNum = signNum;
                }

                public void setSignWeight(int signWeight) {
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

                public void setUpdateTime(int updateTime) {
                    this.updateTime = updateTime;
                }

                /**
                 * Sets only the numeric id; waybillNo is left unchanged.
                 */
                public void setWaybillId(int waybillId) {
                    this.waybillId = waybillId;
                }

                public void setWaybillNo(String waybillNo) {
                    this.waybillNo = waybillNo;
                }
            }
        }

        /**
         * Sums for the list. sumNum and sumEntrustNum are ints that default to 0, while sumWeight
         * and sumEntrustWeight are boxed Doubles that default to null, so an unset total reads as
         * 0 for counts but null for weights.
         */
        public static class TotalRecordBean {

            public int sumEntrustNum;
            public Double sumEntrustWeight;
            public int sumNum;
            public Double sumWeight;

            public int getSumEntrustNum() {
                return sumEntrustNum;
            }

            public Double getSumEntrustWeight() {
                // Returns the boxed value as stored; writing double w = getSumEntrustWeight()
                // throws NullPointerException when it was never set.
                return sumEntrustWeight;
            }

            public int getSumNum() {
                return sumNum;
            }

            public Double getSumWeight() {
                return sumWeight;
            }

            public void setSumEntrustNum(int sumEntrustNum) {
                this.sumEntrustNum = sumEntrustNum;
            }

            public void setSumEntrustWeight(Double sumEntrustWeight) {
                this.sumEntrustWeight = sumEntrustWeight;
            }

            public void setSumNum(int sumNum) {
                this.sumNum = sumNum;
            }

            public void setSumWeight(Double sumWeight) {
                // Accepts null, which clears the sum; a primitive double argument is autoboxed.
                this.sumWeight = sumWeight;
            }
        }
    }

}
