/*
 * Holds a catalogue of option groups in plain mutable objects: AllTypeData wraps one DataBean, and
 * DataBean pairs each group object with a separate String description. Each group is a static
 * nested class whose int fields, one per named option, hold a number for that option; nothing in
 * this code computes, checks or links those numbers. All state sits in public fields that also
 * have getters and setters, so either route reads or writes the same storage and no call order is
 * needed. References left unset stay null and int fields left unset read 0.
 */
package com.fendevik.tms.entity;

/**
 * Adds one DataBean reference to whatever BaseData provides. There is no constructor, so a new
 * instance starts with data set to null.
 */
public class AllTypeData extends BaseData {
    /**
     * Public as well as reachable through the accessors below, so code may assign it directly and
     * skip setData; both routes end in the same field.
     */
    public DataBean data;

    /**
     * Returns the stored reference as is, so it is null until setData or a direct assignment has
     * run. Chained reads such as getData().getCarType().get平板车() throw NullPointerException if
     * either link is still null.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference without copying it, so later changes made through the caller's
     * DataBean object show up here as well. Passing null clears the holder.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups every option set in one object. Each set has two independent fields: a group object
     * holding the numbers and a String description. Setting one of the pair leaves the other
     * untouched. All nested classes are static, so each can be built on its own without a DataBean
     * instance.
     */
    public static class DataBean {
        /**
         * 附件类型
         */
        public AttachmentTypeBean AttachmentType;
        /**
         * Description kept beside AttachmentType; it is null until set. Nothing keeps it in step
         * with the numbers in AttachmentType, so callers must update both when either changes.
         */
        public String AttachmentTypeDescription;
        /**
         * 竞价状态
         */
        public BiddingStatusBean BiddingStatus;
        /**
         * Like every *Description field, a free String with no format check; an empty or null
         * value is stored as given.
         */
        public String BiddingStatusDescription;
        /**
         * 车辆归属
         */
        public CarAttrBean CarAttr;
        public String CarAttrDescription;
        /**
         * 车型
         */
        public CarTypeBean CarType;
        public String CarTypeDescription;
        /**
         * 普通状态
         */
        public CommonStatusBean CommonStatus;
        public String CommonStatusDescription;
        /**
         * 公司状态
         */
        public CompanyStatusBean CompanyStatus;
        public String CompanyStatusDescription;
        /**
         * 公司类型
         */
        public CompanyTypeBean CompanyType;
        public String CompanyTypeDescription;
        /**
         * 司机类型
         */
        public DriverTypeBean DriverType;
        public String DriverTypeDescription;
        /**
         * 费用类型
         */
        public FeeTypeBean FeeType;
        public String FeeTypeDescription;
        /**
         * 流水类型
         */
        public InvoiceStatementTypeBean InvoiceStatementType;
        public String InvoiceStatementTypeDescription;
        /**
         * 流水状态
         */
        public InvoiceStatusBean InvoiceStatus;
        public String InvoiceStatusDescription;
        /**
         * 发票种类
         */
        public InvoiceTypeBean InvoiceType;
        public String InvoiceTypeDescription;
        /**
         * 订单状态
         */
        public OrderStatusBean OrderStatus;
        public String OrderStatusDescription;
        /**
         * 价格条款
         */
        public PriceTermsBean PriceTerms;
        public String PriceTermsDescription;
        /**
         * 价格类型
         */
        public PriceTypeBean PriceType;
        public String PriceTypeDescription;
        /**
         * 调度报价类型
         */
        public QuotationTypeBean QuotationType;
        public String QuotationTypeDescription;
        /**
         * 报价状态
         */
        public QuoteStatusBean QuoteStatus;
        public String QuoteStatusDescription;
        /**
         * Unlike its neighbours, this group has no comment block. It holds 司机 and 承运商, and the
         * second name also appears in three other group classes whose values are stored
         * separately.
         */
        public RunRouteTypeBean RunRouteType;
        /**
         * Paired description for RunRouteType. It follows the same rules as the other
         * descriptions: independent storage and null by default.
         */
        public String RunRouteTypeDescription;
        /**
         * 调度审核状态
         */
        public ScheduleAuditStatusBean ScheduleAuditStatus;
        public String ScheduleAuditStatusDescription;
        /**
         * 调度状态
         */
        public ScheduleStatusBean ScheduleStatus;
        public String ScheduleStatusDescription;
        /**
         * 对账单附件类型
         */
        public StatementAttachmentTypeBean StatementAttachmentType;
        public String StatementAttachmentTypeDescription;
        /**
         * 对账单订单状态
         */
        public StatementOrderStatusBean StatementOrderStatus;
        public String StatementOrderStatusDescription;
        /**
         * 对账单运单状态
         */
        public StatementWaybillStatusBean StatementWaybillStatus;
        public String StatementWaybillStatusDescription;
        /**
         * 运输类型
         */
        public TransportTypeBean TransportType;
        public String TransportTypeDescription;
        /**
         * 用户状态
         */
        public UserStatusBean UserStatus;
        public String UserStatusDescription;
        /**
         * 运单状态
         */
        public WaybillStatusBean WaybillStatus;
        public String WaybillStatusDescription;
        /**
         * 重量类型
         */
        public WeightTypeBean WeightType;
        public String WeightTypeDescription;

        /**
         * Each getter returns its field directly, with no null check or default. Bean
         * introspection of getAttachmentType yields a property named with a lowercase first
         * letter, while the field itself keeps its capital. Tools that map by field name and tools
         * that map by accessor can therefore see different spellings.
         */
        public AttachmentTypeBean getAttachmentType() {
            return AttachmentType;
        }

        /**
         * Description getters return the String reference unchanged, so a group that was never
         * filled gives back null rather than an empty string.
         */
        public String getAttachmentTypeDescription() {
            return AttachmentTypeDescription;
        }

        public BiddingStatusBean getBiddingStatus() {
            return BiddingStatus;
        }

        public String getBiddingStatusDescription() {
            return BiddingStatusDescription;
        }

        public CarAttrBean getCarAttr() {
            return CarAttr;
        }

        public String getCarAttrDescription() {
            return CarAttrDescription;
        }

        public CarTypeBean getCarType() {
            return CarType;
        }

        public String getCarTypeDescription() {
            return CarTypeDescription;
        }

        public CommonStatusBean getCommonStatus() {
            return CommonStatus;
        }

        public String getCommonStatusDescription() {
            return CommonStatusDescription;
        }

        public CompanyStatusBean getCompanyStatus() {
            return CompanyStatus;
        }

        public String getCompanyStatusDescription() {
            return CompanyStatusDescription;
        }

        public CompanyTypeBean getCompanyType() {
            return CompanyType;
        }

        public String getCompanyTypeDescription() {
            return CompanyTypeDescription;
        }

        public DriverTypeBean getDriverType() {
            return DriverType;
        }

        public String getDriverTypeDescription() {
            return DriverTypeDescription;
        }

        public FeeTypeBean getFeeType() {
            return FeeType;
        }

        public String getFeeTypeDescription() {
            return FeeTypeDescription;
        }

        public InvoiceStatementTypeBean getInvoiceStatementType() {
            return InvoiceStatementType;
        }

        public String getInvoiceStatementTypeDescription() {
            return InvoiceStatementTypeDescription;
        }

        public InvoiceStatusBean getInvoiceStatus() {
            return InvoiceStatus;
        }

        public String getInvoiceStatusDescription() {
            return InvoiceStatusDescription;
        }

        public InvoiceTypeBean getInvoiceType() {
            return InvoiceType;
        }

        public String getInvoiceTypeDescription() {
            return InvoiceTypeDescription;
        }

        public OrderStatusBean getOrderStatus() {
            return OrderStatus;
        }

        public String getOrderStatusDescription() {
            return OrderStatusDescription;
        }

        public PriceTermsBean getPriceTerms() {
            return PriceTerms;
        }

        public String getPriceTermsDescription() {
            return PriceTermsDescription;
        }

        public PriceTypeBean getPriceType() {
            return PriceType;
        }

        public String getPriceTypeDescription() {
            return PriceTypeDescription;
        }

        public QuotationTypeBean getQuotationType() {
            return QuotationType;
        }

        public String getQuotationTypeDescription() {
            return QuotationTypeDescription;
        }

        public QuoteStatusBean getQuoteStatus() {
            return QuoteStatus;
        }

        public String getQuoteStatusDescription() {
            return QuoteStatusDescription;
        }

        public RunRouteTypeBean getRunRouteType() {
            return RunRouteType;
        }

        public String getRunRouteTypeDescription() {
            return RunRouteTypeDescription;
        }

        public ScheduleAuditStatusBean getScheduleAuditStatus() {
            return ScheduleAuditStatus;
        }

        public String getScheduleAuditStatusDescription() {
            return ScheduleAuditStatusDescription;
        }

        public ScheduleStatusBean getScheduleStatus() {
            return ScheduleStatus;
        }

        public String getScheduleStatusDescription() {
            return ScheduleStatusDescription;
        }

        public StatementAttachmentTypeBean getStatementAttachmentType() {
            return StatementAttachmentType;
        }

        public String getStatementAttachmentTypeDescription() {
            return StatementAttachmentTypeDescription;
        }

        public StatementOrderStatusBean getStatementOrderStatus() {
            return StatementOrderStatus;
        }

        public String getStatementOrderStatusDescription() {
            return StatementOrderStatusDescription;
        }

        public StatementWaybillStatusBean getStatementWaybillStatus() {
            return StatementWaybillStatus;
        }

        public String getStatementWaybillStatusDescription() {
            return StatementWaybillStatusDescription;
        }

        public TransportTypeBean getTransportType() {
            return TransportType;
        }

        public String getTransportTypeDescription() {
            return TransportTypeDescription;
        }

        public UserStatusBean getUserStatus() {
            return UserStatus;
        }

        public String getUserStatusDescription() {
            return UserStatusDescription;
        }

        public WaybillStatusBean getWaybillStatus() {
            return WaybillStatus;
        }

        public String getWaybillStatusDescription() {
            return WaybillStatusDescription;
        }

        public WeightTypeBean getWeightType() {
            return WeightType;
        }

        public String getWeightTypeDescription() {
            return WeightTypeDescription;
        }

        /**
         * Setters assign the reference as passed, without copying or validating it. Two DataBean
         * instances given the same group object share it, and an edit through one is visible
         * through the other.
         */
        public void setAttachmentType(AttachmentTypeBean AttachmentType) {
            this.AttachmentType = AttachmentType;
        }

        /**
         * Description setters accept any String, null included. They do not touch the paired group
         * object.
         */
        public void setAttachmentTypeDescription(String AttachmentTypeDescription) {
            this.AttachmentTypeDescription = AttachmentTypeDescription;
        }

        public void setBiddingStatus(BiddingStatusBean BiddingStatus) {
            this.BiddingStatus = BiddingStatus;
        }

        public void setBiddingStatusDescription(String BiddingStatusDescription) {
            this.BiddingStatusDescription = BiddingStatusDescription;
        }

        public void setCarAttr(CarAttrBean CarAttr) {
            this.CarAttr = CarAttr;
        }

        public void setCarAttrDescription(String CarAttrDescription) {
            this.CarAttrDescription = CarAttrDescription;
        }

        public void setCarType(CarTypeBean CarType) {
            this.CarType = CarType;
        }

        public void setCarTypeDescription(String CarTypeDescription) {
            this.CarTypeDescription = CarTypeDescription;
        }

        public void setCommonStatus(CommonStatusBean CommonStatus) {
            this.CommonStatus = CommonStatus;
        }

        public void setCommonStatusDescription(String CommonStatusDescription) {
            this.CommonStatusDescription = CommonStatusDescription;
        }

        public void setCompanyStatus(CompanyStatusBean CompanyStatus) {
            this.CompanyStatus = CompanyStatus;
        }

        public void setCompanyStatusDescription(String CompanyStatusDescription) {
            this.CompanyStatusDescription = CompanyStatusDescription;
        }

        public void setCompanyType(CompanyTypeBean CompanyType) {
            this.CompanyType = CompanyType;
        }

        public void setCompanyTypeDescription(String CompanyTypeDescription) {
            this.CompanyTypeDescription = CompanyTypeDescription;
        }

        public void setDriverType(DriverTypeBean DriverType) {
            this.DriverType = DriverType;
        }

        public void setDriverTypeDescription(String DriverTypeDescription) {
            this.DriverTypeDescription = DriverTypeDescription;
        }

        public void setFeeType(FeeTypeBean FeeType) {
            this.FeeType = FeeType;
        }

        public void setFeeTypeDescription(String FeeTypeDescription) {
            this.FeeTypeDescription = FeeTypeDescription;
        }

        public void setInvoiceStatementType(InvoiceStatementTypeBean InvoiceStatementType) {
            this.InvoiceStatementType = InvoiceStatementType;
        }

        public void setInvoiceStatementTypeDescription(String InvoiceStatementTypeDescription) {
            this.InvoiceStatementTypeDescription = InvoiceStatementTypeDescription;
        }

        public void setInvoiceStatus(InvoiceStatusBean InvoiceStatus) {
            this.InvoiceStatus = InvoiceStatus;
        }

        public void setInvoiceStatusDescription(String InvoiceStatusDescription) {
            this.InvoiceStatusDescription = InvoiceStatusDescription;
        }

        public void setInvoiceType(InvoiceTypeBean InvoiceType) {
            this.InvoiceType = InvoiceType;
        }

        public void setInvoiceTypeDescription(String InvoiceTypeDescription) {
            this.InvoiceTypeDescription = InvoiceTypeDescription;
        }

        public void setOrderStatus(OrderStatusBean OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public void setOrderStatusDescription(String OrderStatusDescription) {
            this.OrderStatusDescription = OrderStatusDescription;
        }

        public void setPriceTerms(PriceTermsBean PriceTerms) {
            this.PriceTerms = PriceTerms;
        }

        public void setPriceTermsDescription(String PriceTermsDescription) {
            this.PriceTermsDescription = PriceTermsDescription;
        }

        public void setPriceType(PriceTypeBean PriceType) {
            this.PriceType = PriceType;
        }

        public void setPriceTypeDescription(String PriceTypeDescription) {
            this.PriceTypeDescription = PriceTypeDescription;
        }

        public void setQuotationType(QuotationTypeBean QuotationType) {
            this.QuotationType = QuotationType;
        }

        public void setQuotationTypeDescription(String QuotationTypeDescription) {
            this.QuotationTypeDescription = QuotationTypeDescription;
        }

        public void setQuoteStatus(QuoteStatusBean QuoteStatus) {
            this.QuoteStatus = QuoteStatus;
        }

        public void setQuoteStatusDescription(String QuoteStatusDescription) {
            this.QuoteStatusDescription = QuoteStatusDescription;
        }

        public void setRunRouteType(RunRouteTypeBean RunRouteType) {
            this.RunRouteType = RunRouteType;
        }

        public void setRunRouteTypeDescription(String RunRouteTypeDescription) {
            this.RunRouteTypeDescription = RunRouteTypeDescription;
        }

        public void setScheduleAuditStatus(ScheduleAuditStatusBean ScheduleAuditStatus) {
            this.ScheduleAuditStatus = ScheduleAuditStatus;
        }

        public void setScheduleAuditStatusDescription(String ScheduleAuditStatusDescription) {
            this.ScheduleAuditStatusDescription = ScheduleAuditStatusDescription;
        }

        public void setScheduleStatus(ScheduleStatusBean ScheduleStatus) {
            this.ScheduleStatus = ScheduleStatus;
        }

        public void setScheduleStatusDescription(String ScheduleStatusDescription) {
            this.ScheduleStatusDescription = ScheduleStatusDescription;
        }

        public void setStatementAttachmentType(StatementAttachmentTypeBean StatementAttachmentType) {
            this.StatementAttachmentType = StatementAttachmentType;
        }

        public void setStatementAttachmentTypeDescription(String StatementAttachmentTypeDescription) {
            this.StatementAttachmentTypeDescription = StatementAttachmentTypeDescription;
        }

        public void setStatementOrderStatus(StatementOrderStatusBean StatementOrderStatus) {
            this.StatementOrderStatus = StatementOrderStatus;
        }

        public void setStatementOrderStatusDescription(String StatementOrderStatusDescription) {
            this.StatementOrderStatusDescription = StatementOrderStatusDescription;
        }

        public void setStatementWaybillStatus(StatementWaybillStatusBean StatementWaybillStatus) {
            this.StatementWaybillStatus = StatementWaybillStatus;
        }

        public void setStatementWaybillStatusDescription(String StatementWaybillStatusDescription) {
            this.StatementWaybillStatusDescription = StatementWaybillStatusDescription;
        }

        public void setTransportType(TransportTypeBean TransportType) {
            this.TransportType = TransportType;
        }

        public void setTransportTypeDescription(String TransportTypeDescription) {
            this.TransportTypeDescription = TransportTypeDescription;
        }

        public void setUserStatus(UserStatusBean UserStatus) {
            this.UserStatus = UserStatus;
        }

        public void setUserStatusDescription(String UserStatusDescription) {
            this.UserStatusDescription = UserStatusDescription;
        }

        public void setWaybillStatus(WaybillStatusBean WaybillStatus) {
            this.WaybillStatus = WaybillStatus;
        }

        public void setWaybillStatusDescription(String WaybillStatusDescription) {
            this.WaybillStatusDescription = WaybillStatusDescription;
        }

        public void setWeightType(WeightTypeBean WeightType) {
            this.WeightType = WeightType;
        }

        public void setWeightTypeDescription(String WeightTypeDescription) {
            this.WeightTypeDescription = WeightTypeDescription;
        }

        /**
         * Holds three int values, one per named attachment option. The fields have no
         * initialisers, so a fresh instance reports 0 for all three until the setters run.
         */
        public static class AttachmentTypeBean {
            public int 开户许可证;
            public int 营业执照;
            public int 道路经营许可证;

            /**
             * Returns the raw int. A value of 0 cannot be told apart from a field that was never
             * filled, because 0 is the default.
             */
            public int get开户许可证() {
                return 开户许可证;
            }

            public int get营业执照() {
                return 营业执照;
            }

            public int get道路经营许可证() {
                return 道路经营许可证;
            }

            /**
             * Overwrites the stored number. Nothing checks that it differs from the other two
             * fields in this class, so duplicate values are possible and would make those options
             * indistinguishable to anyone comparing against them.
             */
            public void set开户许可证(int 开户许可证) {
                this.开户许可证 = 开户许可证;
            }

            public void set营业执照(int 营业执照) {
                this.营业执照 = 营业执照;
            }

            public void set道路经营许可证(int 道路经营许可证) {
                this.道路经营许可证 = 道路经营许可证;
            }
        }

        /**
         * Holds six numbers for bidding options. 待成交 also appears in QuoteStatusBean and 待报价 in
         * OrderStatusBean, but those are separate fields in separate classes, so their values are
         * set independently and may differ.
         */
        public static class BiddingStatusBean {
            public int 已成交;
            public int 待成交;
            public int 待报价;
            public int 手动撤销;
            public int 系统撤销;
            public int 被驳回;

            /**
             * Reads one of the six numbers unchanged. For example, if only set已成交(2) has run, this
             * getter returns 2 and every other getter in the class returns 0.
             */
            public int get已成交() {
                return 已成交;
            }

            public int get待成交() {
                return 待成交;
            }

            public int get待报价() {
                return 待报价;
            }

            public int get手动撤销() {
                return 手动撤销;
            }

            public int get系统撤销() {
                return 系统撤销;
            }

            public int get被驳回() {
                return 被驳回;
            }

            /**
             * Assignment only. The six fields carry no ordering or range rule, so negative or
             * repeated numbers are stored as given.
             */
            public void set已成交(int 已成交) {
                this.已成交 = 已成交;
            }

            public void set待成交(int 待成交) {
                this.待成交 = 待成交;
            }

            public void set待报价(int 待报价) {
                this.待报价 = 待报价;
            }

            public void set手动撤销(int 手动撤销) {
                this.手动撤销 = 手动撤销;
            }

            public void set系统撤销(int 系统撤销) {
                this.系统撤销 = 系统撤销;
            }

            public void set被驳回(int 被驳回) {
                this.被驳回 = 被驳回;
            }
        }

        /**
         * Two numbers for vehicle ownership options. On a fresh instance both read 0, so a
         * comparison against either one matches a stored 0.
         */
        public static class CarAttrBean {
            public int 外协车辆;
            public int 自有车辆;

            public int get外协车辆() {
                return 外协车辆;
            }

            public int get自有车辆() {
                return 自有车辆;
            }

            public void set外协车辆(int 外协车辆) {
                this.外协车辆 = 外协车辆;
            }

            public void set自有车辆(int 自有车辆) {
                this.自有车辆 = 自有车辆;
            }
        }

        /**
         * Three numbers for vehicle body options, with plain int storage and no validation.
         */
        public static class CarTypeBean {
            public int 平板车;
            public int 栏板车;
            public int 高栏车;

            public int get平板车() {
                return 平板车;
            }

            public int get栏板车() {
                return 栏板车;
            }

            public int get高栏车() {
                return 高栏车;
            }

            public void set平板车(int 平板车) {
                this.平板车 = 平板车;
            }

            public void set栏板车(int 栏板车) {
                this.栏板车 = 栏板车;
            }

            public void set高栏车(int 高栏车) {
                this.高栏车 = 高栏车;
            }
        }

        /**
         * Two numbers, 启用 and 禁用. UserStatusBean also has a field named 禁用, but it is a separate
         * field in a separate class, so reading one in place of the other is not backed by this
         * code.
         */
        public static class CommonStatusBean {
            public int 启用;
            public int 禁用;

            public int get启用() {
                return 启用;
            }

            public int get禁用() {
                return 禁用;
            }

            public void set启用(int 启用) {
                this.启用 = 启用;
            }

            public void set禁用(int 禁用) {
                this.禁用 = 禁用;
            }
        }

        /**
         * Three numbers for company verification options, each independent and 0 until set.
         */
        public static class CompanyStatusBean {
            public int 已认证;
            public int 已驳回;
            public int 认证中;

            public int get已认证() {
                return 已认证;
            }

            public int get已驳回() {
                return 已驳回;
            }

            public int get认证中() {
                return 认证中;
            }

            public void set已认证(int 已认证) {
                this.已认证 = 已认证;
            }

            public void set已驳回(int 已驳回) {
                this.已驳回 = 已驳回;
            }

            public void set认证中(int 认证中) {
                this.认证中 = 认证中;
            }
        }

        /**
         * Same two field names as InvoiceStatementTypeBean and StatementAttachmentTypeBean. The
         * classes are distinct types, however, so one cannot be passed where another is expected,
         * and each instance keeps its own values.
         */
        public static class CompanyTypeBean {
            public int 承运商;
            public int 货主;

            public int get承运商() {
                return 承运商;
            }

            public int get货主() {
                return 货主;
            }

            public void set承运商(int 承运商) {
                this.承运商 = 承运商;
            }

            public void set货主(int 货主) {
                this.货主 = 货主;
            }
        }

        /**
         * Two numbers for driver options. Getter and setter names follow the field names exactly.
         */
        public static class DriverTypeBean {
            public int 公司司机;
            public int 外协司机;

            public int get公司司机() {
                return 公司司机;
            }

            public int get外协司机() {
                return 外协司机;
            }

            public void set公司司机(int 公司司机) {
                this.公司司机 = 公司司机;
            }

            public void set外协司机(int 外协司机) {
                this.外协司机 = 外协司机;
            }
        }

        /**
         * Two numbers for fee options. The fields store the numbers exactly as set, with no
         * conversion.
         */
        public static class FeeTypeBean {
            public int 运吊一票;
            public int 运吊二票;

            public int get运吊一票() {
                return 运吊一票;
            }

            public int get运吊二票() {
                return 运吊二票;
            }

            public void set运吊一票(int 运吊一票) {
                this.运吊一票 = 运吊一票;
            }

            public void set运吊二票(int 运吊二票) {
                this.运吊二票 = 运吊二票;
            }
        }

        /**
         * Structurally identical to CompanyTypeBean, yet a separate type. Its 承运商 and 货主 values
         * come only from its own setters or direct field writes.
         */
        public static class InvoiceStatementTypeBean {
            public int 承运商;
            public int 货主;

            public int get承运商() {
                return 承运商;
            }

            public int get货主() {
                return 货主;
            }

            public void set承运商(int 承运商) {
                this.承运商 = 承运商;
            }

            public void set货主(int 货主) {
                this.货主 = 货主;
            }
        }

        /**
         * Two numbers for payment options, defaulting to 0 like every int field here.
         */
        public static class InvoiceStatusBean {
            public int 已付款;
            public int 待付款;

            public int get已付款() {
                return 已付款;
            }

            public int get待付款() {
                return 待付款;
            }

            public void set已付款(int 已付款) {
                this.已付款 = 已付款;
            }

            public void set待付款(int 待付款) {
                this.待付款 = 待付款;
            }
        }

        /**
         * Two numbers for invoice kinds. The accessors add nothing beyond direct field access.
         */
        public static class InvoiceTypeBean {
            public int 增值税专用发票;
            public int 增值税普通发票;

            public int get增值税专用发票() {
                return 增值税专用发票;
            }

            public int get增值税普通发票() {
                return 增值税普通发票;
            }

            public void set增值税专用发票(int 增值税专用发票) {
                this.增值税专用发票 = 增值税专用发票;
            }

            public void set增值税普通发票(int 增值税普通发票) {
                this.增值税普通发票 = 增值税普通发票;
            }
        }

        /**
         * The largest status group at nine numbers. Several names repeat in other classes, for
         * instance 已签收 and 待确认 in ScheduleStatusBean and WaybillStatusBean, and 已开票 in the
         * statement and waybill groups. Each copy is stored separately, and nothing here requires
         * them to match.
         */
        public static class OrderStatusBean {
            public int 已对账;
            public int 已开票;
            public int 已签收;
            public int 待报价;
            public int 待确认;
            public int 手动撤销;
            public int 执行中;
            public int 未发布;
            public int 系统撤销;

            /**
             * Returns the stored number. If this bean came from a source that left the field out,
             * it returns 0.
             */
            public int get已对账() {
                return 已对账;
            }

            public int get已开票() {
                return 已开票;
            }

            public int get已签收() {
                return 已签收;
            }

            public int get待报价() {
                return 待报价;
            }

            public int get待确认() {
                return 待确认;
            }

            public int get手动撤销() {
                return 手动撤销;
            }

            public int get执行中() {
                return 执行中;
            }

            public int get未发布() {
                return 未发布;
            }

            public int get系统撤销() {
                return 系统撤销;
            }

            public void set已对账(int 已对账) {
                this.已对账 = 已对账;
            }

            public void set已开票(int 已开票) {
                this.已开票 = 已开票;
            }

            public void set已签收(int 已签收) {
                this.已签收 = 已签收;
            }

            public void set待报价(int 待报价) {
                this.待报价 = 待报价;
            }

            public void set待确认(int 待确认) {
                this.待确认 = 待确认;
            }

            public void set手动撤销(int 手动撤销) {
                this.手动撤销 = 手动撤销;
            }

            public void set执行中(int 执行中) {
                this.执行中 = 执行中;
            }

            public void set未发布(int 未发布) {
                this.未发布 = 未发布;
            }

            public void set系统撤销(int 系统撤销) {
                this.系统撤销 = 系统撤销;
            }
        }

        /**
         * Two numbers for pricing terms, independent of the PriceTypeBean values.
         */
        public static class PriceTermsBean {
            public int 一口价;
            public int 按单价;

            public int get一口价() {
                return 一口价;
            }

            public int get按单价() {
                return 按单价;
            }

            public void set一口价(int 一口价) {
                this.一口价 = 一口价;
            }

            public void set按单价(int 按单价) {
                this.按单价 = 按单价;
            }
        }

        /**
         * Ten numbers, one per charge option. Nothing requires them to be distinct or positive;
         * each setter stores what it is given.
         */
        public static class PriceTypeBean {
            public int 仓储费;
            public int 加工费;
            public int 加班费;
            public int 包装费;
            public int 吊装费;
            public int 打包费;
            public int 押车费;
            public int 拆包费;
            public int 翻包费;
            public int 运费;

            public int get仓储费() {
                return 仓储费;
            }

            public int get加工费() {
                return 加工费;
            }

            public int get加班费() {
                return 加班费;
            }

            public int get包装费() {
                return 包装费;
            }

            public int get吊装费() {
                return 吊装费;
            }

            public int get打包费() {
                return 打包费;
            }

            public int get押车费() {
                return 押车费;
            }

            public int get拆包费() {
                return 拆包费;
            }

            public int get翻包费() {
                return 翻包费;
            }

            public int get运费() {
                return 运费;
            }

            public void set仓储费(int 仓储费) {
                this.仓储费 = 仓储费;
            }

            public void set加工费(int 加工费) {
                this.加工费 = 加工费;
            }

            public void set加班费(int 加班费) {
                this.加班费 = 加班费;
            }

            public void set包装费(int 包装费) {
                this.包装费 = 包装费;
            }

            public void set吊装费(int 吊装费) {
                this.吊装费 = 吊装费;
            }

            public void set打包费(int 打包费) {
                this.打包费 = 打包费;
            }

            public void set押车费(int 押车费) {
                this.押车费 = 押车费;
            }

            public void set拆包费(int 拆包费) {
                this.拆包费 = 拆包费;
            }

            public void set翻包费(int 翻包费) {
                this.翻包费 = 翻包费;
            }

            public void set运费(int 运费) {
                this.运费 = 运费;
            }
        }

        /**
         * Two numbers for quotation options. Only storage and accessors are provided.
         */
        public static class QuotationTypeBean {
            public int 指派;
            public int 竞价;

            public int get指派() {
                return 指派;
            }

            public int get竞价() {
                return 竞价;
            }

            public void set指派(int 指派) {
                this.指派 = 指派;
            }

            public void set竞价(int 竞价) {
                this.竞价 = 竞价;
            }
        }

        /**
         * Five numbers for quote outcomes. 手动撤销 and 系统撤销 also appear in four other status classes,
         * each as its own field.
         */
        public static class QuoteStatusBean {
            public int 失败;
            public int 待成交;
            public int 成功;
            public int 手动撤销;
            public int 系统撤销;

            public int get失败() {
                return 失败;
            }

            public int get待成交() {
                return 待成交;
            }

            public int get成功() {
                return 成功;
            }

            public int get手动撤销() {
                return 手动撤销;
            }

            public int get系统撤销() {
                return 系统撤销;
            }

            public void set失败(int 失败) {
                this.失败 = 失败;
            }

            public void set待成交(int 待成交) {
                this.待成交 = 待成交;
            }

            public void set成功(int 成功) {
                this.成功 = 成功;
            }

            public void set手动撤销(int 手动撤销) {
                this.手动撤销 = 手动撤销;
            }

            public void set系统撤销(int 系统撤销) {
                this.系统撤销 = 系统撤销;
            }
        }

        /**
         * Two numbers: 司机 and 承运商. The 承运商 here is unrelated in storage to the same-named field in
         * CompanyTypeBean and the other two groups that use that name.
         */
        public static class RunRouteTypeBean {
            public int 司机;
            public int 承运商;

            public int get司机() {
                return 司机;
            }

            public int get承运商() {
                return 承运商;
            }

            public void set司机(int 司机) {
                this.司机 = 司机;
            }

            public void set承运商(int 承运商) {
                this.承运商 = 承运商;
            }
        }

        /**
         * Two numbers for audit progress, each 0 until assigned.
         */
        public static class ScheduleAuditStatusBean {
            public int 已审核;
            public int 待审核;

            public int get已审核() {
                return 已审核;
            }

            public int get待审核() {
                return 待审核;
            }

            public void set已审核(int 已审核) {
                this.已审核 = 已审核;
            }

            public void set待审核(int 待审核) {
                this.待审核 = 待审核;
            }
        }

        /**
         * Seven numbers for schedule progress. Names shared with OrderStatusBean and
         * WaybillStatusBean do not share storage with them.
         */
        public static class ScheduleStatusBean {
            public int 在途中;
            public int 已确认;
            public int 已签收;
            public int 待提货;
            public int 待确认;
            public int 手动撤销;
            public int 系统撤销;

            public int get在途中() {
                return 在途中;
            }

            public int get已确认() {
                return 已确认;
            }

            public int get已签收() {
                return 已签收;
            }

            public int get待提货() {
                return 待提货;
            }

            public int get待确认() {
                return 待确认;
            }

            public int get手动撤销() {
                return 手动撤销;
            }

            public int get系统撤销() {
                return 系统撤销;
            }

            public void set在途中(int 在途中) {
                this.在途中 = 在途中;
            }

            public void set已确认(int 已确认) {
                this.已确认 = 已确认;
            }

            public void set已签收(int 已签收) {
                this.已签收 = 已签收;
            }

            public void set待提货(int 待提货) {
                this.待提货 = 待提货;
            }

            public void set待确认(int 待确认) {
                this.待确认 = 待确认;
            }

            public void set手动撤销(int 手动撤销) {
                this.手动撤销 = 手动撤销;
            }

            public void set系统撤销(int 系统撤销) {
                this.系统撤销 = 系统撤销;
            }
        }

        /**
         * A third class with the 承运商 and 货主 pair. Values set on CompanyTypeBean or
         * InvoiceStatementTypeBean do not carry over to it.
         */
        public static class StatementAttachmentTypeBean {
            public int 承运商;
            public int 货主;

            public int get承运商() {
                return 承运商;
            }

            public int get货主() {
                return 货主;
            }

            public void set承运商(int 承运商) {
                this.承运商 = 承运商;
            }

            public void set货主(int 货主) {
                this.货主 = 货主;
            }
        }

        /**
         * Same three field names as StatementWaybillStatusBean, but a separate type with separate
         * values. Filling one does not fill the other.
         */
        public static class StatementOrderStatusBean {
            public int 已开票;
            public int 待对账;
            public int 待开票;

            public int get已开票() {
                return 已开票;
            }

            public int get待对账() {
                return 待对账;
            }

            public int get待开票() {
                return 待开票;
            }

            public void set已开票(int 已开票) {
                this.已开票 = 已开票;
            }

            public void set待对账(int 待对账) {
                this.待对账 = 待对账;
            }

            public void set待开票(int 待开票) {
                this.待开票 = 待开票;
            }
        }

        /**
         * Mirror of StatementOrderStatusBean in shape only. Its numbers are set through its own
         * setters or direct field writes.
         */
        public static class StatementWaybillStatusBean {
            public int 已开票;
            public int 待对账;
            public int 待开票;

            public int get已开票() {
                return 已开票;
            }

            public int get待对账() {
                return 待对账;
            }

            public int get待开票() {
                return 待开票;
            }

            public void set已开票(int 已开票) {
                this.已开票 = 已开票;
            }

            public void set待对账(int 待对账) {
                this.待对账 = 待对账;
            }

            public void set待开票(int 待开票) {
                this.待开票 = 待开票;
            }
        }

        /**
         * Three numbers for transport modes, stored as plain ints.
         */
        public static class TransportTypeBean {
            public int 水运;
            public int 汽运;
            public int 铁运;

            public int get水运() {
                return 水运;
            }

            public int get汽运() {
                return 汽运;
            }

            public int get铁运() {
                return 铁运;
            }

            public void set水运(int 水运) {
                this.水运 = 水运;
            }

            public void set汽运(int 汽运) {
                this.汽运 = 汽运;
            }

            public void set铁运(int 铁运) {
                this.铁运 = 铁运;
            }
        }

        /**
         * Three numbers for account options. Its 禁用 field is independent of CommonStatusBean's
         * field of the same name.
         */
        public static class UserStatusBean {
            public int 删除;
            public int 正常;
            public int 禁用;

            public int get删除() {
                return 删除;
            }

            public int get正常() {
                return 正常;
            }

            public int get禁用() {
                return 禁用;
            }

            public void set删除(int 删除) {
                this.删除 = 删除;
            }

            public void set正常(int 正常) {
                this.正常 = 正常;
            }

            public void set禁用(int 禁用) {
                this.禁用 = 禁用;
            }
        }

        /**
         * Eight numbers for waybill progress. Like the other status groups, it keeps no rule about
         * order or uniqueness among its values.
         */
        public static class WaybillStatusBean {
            public int 已对账;
            public int 已开票;
            public int 已签收;
            public int 已调度;
            public int 待确认;
            public int 待调度;
            public int 手动撤销;
            public int 系统撤销;

            public int get已对账() {
                return 已对账;
            }

            public int get已开票() {
                return 已开票;
            }

            public int get已签收() {
                return 已签收;
            }

            public int get已调度() {
                return 已调度;
            }

            public int get待确认() {
                return 待确认;
            }

            public int get待调度() {
                return 待调度;
            }

            public int get手动撤销() {
                return 手动撤销;
            }

            public int get系统撤销() {
                return 系统撤销;
            }

            public void set已对账(int 已对账) {
                this.已对账 = 已对账;
            }

            public void set已开票(int 已开票) {
                this.已开票 = 已开票;
            }

            public void set已签收(int 已签收) {
                this.已签收 = 已签收;
            }

            public void set已调度(int 已调度) {
                this.已调度 = 已调度;
            }

            public void set待确认(int 待确认) {
                this.待确认 = 待确认;
            }

            public void set待调度(int 待调度) {
                this.待调度 = 待调度;
            }

            public void set手动撤销(int 手动撤销) {
                this.手动撤销 = 手动撤销;
            }

            public void set系统撤销(int 系统撤销) {
                this.系统撤销 = 系统撤销;
            }
        }

        /**
         * Three numbers for weighing methods. As with every group, a fresh instance reads 0 for
         * all three, so they stay indistinguishable until set.
         */
        public static class WeightTypeBean {
            public int 抄码;
            public int 理计;
            public int 磅计;

            public int get抄码() {
                return 抄码;
            }

            public int get理计() {
                return 理计;
            }

            public int get磅计() {
                return 磅计;
            }

            /**
             * Plain assignment. As the final setter it follows the same pattern as all others: no
             * copy, no check, and the last write wins.
             */
            public void set抄码(int 抄码) {
                this.抄码 = 抄码;
            }

            public void set理计(int 理计) {
                this.理计 = 理计;
            }

            public void set磅计(int 磅计) {
                this.磅计 = 磅计;
            }
        }
    }
}
