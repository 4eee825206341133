/*
 * Describes one commodity as a tree of plain data objects: the top-level class holds scalar
 * details and lists of static nested types, and the set-meal list nests lease types, which in turn
 * nest lease terms. Every field is public, so code can reach it directly or through its getter and
 * setter, which add no logic. Every type implements Serializable, so Java serialization walks the
 * whole tree, and that succeeds only if each List assigned is itself serializable. No field is
 * initialised, so lists start null and ints start at 0.
 */
package com.yx.merchant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM derives one from each
 * class's shape. Adding, removing or retyping a field changes it, and data serialized before the
 * change then fails to read back.
 */
public class GoodsDetailsBean implements Serializable {

    public Object userId;
    public String businessId;
    /**
     * The three class ids are ints, so an unset level reads as 0, not null, and cannot be told
     * apart from a real id of 0.
     */
    public int classOneid;
    public int classTwoid;
    public int classThreeid;
    public String commodityId;
    public String commodityName;
    /**
     * stockNumber and saleNumber are ints here, while the set-meal type below holds its own stock
     * and sale counts as Strings, so the two levels need different handling when compared or
     * summed.
     */
    public int stockNumber;
    public String commodityTitleimg;
    public int saleNumber;
    /**
     * The amounts and limits from here down to fenqiMin are held as text, not numbers. Nothing in
     * this class parses or range-checks them, so a min above its max, or a non-numeric value, is
     * stored unchanged.
     */
    public String commodityYamoney;
    public String buyMin;
    public String buyMax;
    public String leaseMin;
    public String leaseMax;
    public String leaseNumber;
    public String chengXin;
    public String state;
    /**
     * colourids is a single String, separate from the colour lists below; nothing here keeps it in
     * step with commodityColour or commodityColours.
     */
    public String colourids;
    /**
     * The field and its accessors getFenqiNumbedr and setFenqiNumbedr share this spelling, and
     * renaming any one of them changes the property name that name-based property lookup would
     * see.
     */
    public String fenqiNumbedr;
    public String fenqiMax;
    public String fenqiMin;
    /**
     * The rotation and details images are each one String, while lunboLists further down holds a
     * list of Strings; this class does not derive one from the other.
     */
    public String commodityRotationimg;
    public String commodityDetailsimg;
    public String content;
    /**
     * commodityColour and commodityColours use two distinct nested types with identical fields, so
     * an element of one list cannot go into the other without copying its fields across.
     */
    public List<CommodityColourBean> commodityColour;
    public List<CommodityColoursBean> commodityColours;
    public List<HomeRotationIdsBean> homeRotationIds;
    /**
     * commodityParameters and parameterLists also use two separate types with the same four String
     * fields, so moving a value from one list to the other means copying it field by field.
     */
    public List<CommodityParametersBean> commodityParameters;
    /**
     * Each set meal carries its own list of lease types, each with its own list of terms, apart
     * from the top-level leaseLists field.
     */
    public List<CommoditySetmealsBean> commoditySetmeals;
    public List<String> lunboLists;
    public List<parameterListsBean> parameterLists;

    /**
     * Getters return the stored List itself, not a copy, so changes made through a returned list
     * show up in this object.
     */
    public List<parameterListsBean> getParameterLists() {
        return parameterLists;
    }

    /**
     * Setters keep the caller's List reference as is and accept null, so later changes the caller
     * makes to that list show up here.
     */
    public void setParameterLists(List<parameterListsBean> parameterLists) {
        this.parameterLists = parameterLists;
    }

    public List<LeaseListsBean> getLeaseLists() {
        return leaseLists;
    }

    public void setLeaseLists(List<LeaseListsBean> leaseLists) {
        this.leaseLists = leaseLists;
    }

    /**
     * Java allows a field to be declared after its accessors, so this placement does not change
     * behaviour. Its element type LeaseListsBean is separate from the LeaseTypesBean inside set
     * meals, although both carry leasetypeId and leasetypeName.
     */
    public  List<LeaseListsBean> leaseLists;

    public List<String> getLunboLists() {
        return lunboLists;
    }

    public void setLunboLists(List<String> lunboLists) {
        this.lunboLists = lunboLists;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getClassOneid() {
        return classOneid;
    }

    public void setClassOneid(int classOneid) {
        this.classOneid = classOneid;
    }

    public int getClassTwoid() {
        return classTwoid;
    }

    public void setClassTwoid(int classTwoid) {
        this.classTwoid = classTwoid;
    }

    public int getClassThreeid() {
        return classThreeid;
    }

    public void setClassThreeid(int classThreeid) {
        this.classThreeid = classThreeid;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }

    public String getCommodityTitleimg() {
        return commodityTitleimg;
    }

    public void setCommodityTitleimg(String commodityTitleimg) {
        this.commodityTitleimg = commodityTitleimg;
    }

    public int getSaleNumber() {
        return saleNumber;
    }

    public void setSaleNumber(int saleNumber) {
        this.saleNumber = saleNumber;
    }

    public String getCommodityYamoney() {
        return commodityYamoney;
    }

    public void setCommodityYamoney(String commodityYamoney) {
        this.commodityYamoney = commodityYamoney;
    }

    public String getBuyMin() {
        return buyMin;
    }

    public void setBuyMin(String buyMin) {
        this.buyMin = buyMin;
    }

    public String getBuyMax() {
        return buyMax;
    }

    public void setBuyMax(String buyMax) {
        this.buyMax = buyMax;
    }

    public String getLeaseMin() {
        return leaseMin;
    }

    public void setLeaseMin(String leaseMin) {
        this.leaseMin = leaseMin;
    }

    public String getLeaseMax() {
        return leaseMax;
    }

    public void setLeaseMax(String leaseMax) {
        this.leaseMax = leaseMax;
    }

    public String getLeaseNumber() {
        return leaseNumber;
    }

    public void setLeaseNumber(String leaseNumber) {
        this.leaseNumber = leaseNumber;
    }

    public String getChengXin() {
        return chengXin;
    }

    public void setChengXin(String chengXin) {
        this.chengXin = chengXin;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getColourids() {
        return colourids;
    }

    public void setColourids(String colourids) {
        this.colourids = colourids;
    }

    public String getFenqiNumbedr() {
        return fenqiNumbedr;
    }

    public void setFenqiNumbedr(String fenqiNumbedr) {
        this.fenqiNumbedr = fenqiNumbedr;
    }

    public String getFenqiMax() {
        return fenqiMax;
    }

    public void setFenqiMax(String fenqiMax) {
        this.fenqiMax = fenqiMax;
    }

    public String getFenqiMin() {
        return fenqiMin;
    }

    public void setFenqiMin(String fenqiMin) {
        this.fenqiMin = fenqiMin;
    }

    public String getCommodityRotationimg() {
        return commodityRotationimg;
    }

    public void setCommodityRotationimg(String commodityRotationimg) {
        this.commodityRotationimg = commodityRotationimg;
    }

    public String getCommodityDetailsimg() {
        return commodityDetailsimg;
    }

    public void setCommodityDetailsimg(String commodityDetailsimg) {
        this.commodityDetailsimg = commodityDetailsimg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<CommodityColourBean> getCommodityColour() {
        return commodityColour;
    }

    public void setCommodityColour(List<CommodityColourBean> commodityColour) {
        this.commodityColour = commodityColour;
    }

    public List<CommodityColoursBean> getCommodityColours() {
        return commodityColours;
    }

    public void setCommodityColours(List<CommodityColoursBean> commodityColours) {
        this.commodityColours = commodityColours;
    }

    public List<HomeRotationIdsBean> getHomeRotationIds() {
        return homeRotationIds;
    }

    public void setHomeRotationIds(List<HomeRotationIdsBean> homeRotationIds) {
        this.homeRotationIds = homeRotationIds;
    }

    public List<CommodityParametersBean> getCommodityParameters() {
        return commodityParameters;
    }

    public void setCommodityParameters(List<CommodityParametersBean> commodityParameters) {
        this.commodityParameters = commodityParameters;
    }

    public List<CommoditySetmealsBean> getCommoditySetmeals() {
        return commoditySetmeals;
    }

    public void setCommoditySetmeals(List<CommoditySetmealsBean> commoditySetmeals) {
        this.commoditySetmeals = commoditySetmeals;
    }


    /**
     * Static nested classes need no enclosing GoodsDetailsBean instance to be created and hold no
     * hidden reference to one, so serializing an element does not pull in the outer object.
     */
    public static class HomeRotationIdsBean implements Serializable{

        /**
         * homeRotationId is an int, so an unset entry reads 0.
         */
        public int homeRotationId;
        public String homeRotationName;

        public int getHomeRotationId() {
            return homeRotationId;
        }

        public void setHomeRotationId(int homeRotationId) {
            this.homeRotationId = homeRotationId;
        }

        public String getHomeRotationName() {
            return homeRotationName;
        }

        public void setHomeRotationName(String homeRotationName) {
            this.homeRotationName = homeRotationName;
        }
    }

    /**
     * It has the same four String fields as parameterListsBean further down, but the two classes
     * share no common type.
     */
    public static class CommodityParametersBean implements Serializable{

        public String commodityParameterId;
        public String commodityId;
        public String parameterName;
        public String parameterContent;

        public String getCommodityParameterId() {
            return commodityParameterId;
        }

        public void setCommodityParameterId(String commodityParameterId) {
            this.commodityParameterId = commodityParameterId;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getParameterName() {
            return parameterName;
        }

        public void setParameterName(String parameterName) {
            this.parameterName = parameterName;
        }

        public String getParameterContent() {
            return parameterContent;
        }

        public void setParameterContent(String parameterContent) {
            this.parameterContent = parameterContent;
        }
    }

    /**
     * Unlike the top-level class, saleNumber and stockNumber here are Strings, as are the money
     * fields, and nothing here parses or checks them.
     */
    public static class CommoditySetmealsBean implements Serializable{

        public String setmealId;
        public String commodityId;
        public String setmealName;
        public String setmealMoney;
        public String setmealImg;
        public String saleNumber;
        public String stockNumber;
        public String setmealYamoney;
        /**
         * leaseTypes starts null until set, so code walking from set meal to lease type to lease
         * term must check each list level for null.
         */
        public List<LeaseTypesBean> leaseTypes;

        public String getSetmealId() {
            return setmealId;
        }

        public void setSetmealId(String setmealId) {
            this.setmealId = setmealId;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getSetmealName() {
            return setmealName;
        }

        public void setSetmealName(String setmealName) {
            this.setmealName = setmealName;
        }

        public String getSetmealMoney() {
            return setmealMoney;
        }

        public void setSetmealMoney(String setmealMoney) {
            this.setmealMoney = setmealMoney;
        }

        public String getSetmealImg() {
            return setmealImg;
        }

        public void setSetmealImg(String setmealImg) {
            this.setmealImg = setmealImg;
        }

        public String getSaleNumber() {
            return saleNumber;
        }

        public void setSaleNumber(String saleNumber) {
            this.saleNumber = saleNumber;
        }

        public String getStockNumber() {
            return stockNumber;
        }

        public void setStockNumber(String stockNumber) {
            this.stockNumber = stockNumber;
        }

        public String getSetmealYamoney() {
            return setmealYamoney;
        }

        public void setSetmealYamoney(String setmealYamoney) {
            this.setmealYamoney = setmealYamoney;
        }

        public List<LeaseTypesBean> getLeaseTypes() {
            return leaseTypes;
        }

        public void setLeaseTypes(List<LeaseTypesBean> leaseTypes) {
            this.leaseTypes = leaseTypes;
        }

        /**
         * This is the second level of the lease tree: one lease type, named by id and name, which
         * owns its own list of terms.
         */
        public static class LeaseTypesBean implements Serializable {

            public String leasetypeId;
            public String leasetypeName;
            public List<LeasetermsBean> leaseterms;

            public String getLeasetypeId() {
                return leasetypeId;
            }

            public void setLeasetypeId(String leasetypeId) {
                this.leasetypeId = leasetypeId;
            }

            public String getLeasetypeName() {
                return leasetypeName;
            }

            public void setLeasetypeName(String leasetypeName) {
                this.leasetypeName = leasetypeName;
            }

            public List<LeasetermsBean> getLeaseterms() {
                return leaseterms;
            }

            public void setLeaseterms(List<LeasetermsBean> leaseterms) {
                this.leaseterms = leaseterms;
            }

            /**
             * This is the third level, one lease term. houqiMoney is the only double in the tree
             * while the other money values here are Strings, and an unset houqiMoney reads 0.0,
             * which cannot be told apart from a real zero.
             */
            public static class LeasetermsBean implements Serializable{

                public String commodityLeasetermid;
                public String dataMoney;
                public String leaseCycleId;
                public String leaseData;
                public double houqiMoney;

                public String getCommodityLeasetermid() {
                    return commodityLeasetermid;
                }

                public void setCommodityLeasetermid(String commodityLeasetermid) {
                    this.commodityLeasetermid = commodityLeasetermid;
                }

                public String getDataMoney() {
                    return dataMoney;
                }

                public void setDataMoney(String dataMoney) {
                    this.dataMoney = dataMoney;
                }

                public String getLeaseCycleId() {
                    return leaseCycleId;
                }

                public void setLeaseCycleId(String leaseCycleId) {
                    this.leaseCycleId = leaseCycleId;
                }

                public String getLeaseData() {
                    return leaseData;
                }

                public void setLeaseData(String leaseData) {
                    this.leaseData = leaseData;
                }

                public double getHouqiMoney() {
                    return houqiMoney;
                }

                public void setHouqiMoney(double houqiMoney) {
                    this.houqiMoney = houqiMoney;
                }

                /**
                 * The text form is leaseData alone, so string conversion shows only that value and
                 * leaves out the other fields; when leaseData is unset this returns null.
                 */
                public String toString(){
                    return  leaseData;
                }
            }
        }
    }

    /**
     * This colour entry's commodityId is typed Object, unlike the String commodityId in the
     * parameter and set-meal types, so readers must check its runtime type.
     */
    public static class CommodityColourBean implements Serializable{

        public String id;
        public Object commodityId;
        public String colourImg;
        public String colourName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(Object commodityId) {
            this.commodityId = commodityId;
        }

        public String getColourImg() {
            return colourImg;
        }

        public void setColourImg(String colourImg) {
            this.colourImg = colourImg;
        }

        public String getColourName() {
            return colourName;
        }

        public void setColourName(String colourName) {
            this.colourName = colourName;
        }
    }
    /**
     * Its fields match CommodityParametersBean one for one, yet the two are unrelated types, so a
     * method that takes one will not accept the other.
     */
    public static class  parameterListsBean implements Serializable{

        public String commodityParameterId;
        public String commodityId;
        public String parameterName;
        public String parameterContent;

        public String getCommodityParameterId() {
            return commodityParameterId;
        }

        public void setCommodityParameterId(String commodityParameterId) {
            this.commodityParameterId = commodityParameterId;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getParameterName() {
            return parameterName;
        }

        public void setParameterName(String parameterName) {
            this.parameterName = parameterName;
        }

        public String getParameterContent() {
            return parameterContent;
        }

        public void setParameterContent(String parameterContent) {
            this.parameterContent = parameterContent;
        }
    }

    /**
     * A field-for-field match of CommodityColourBean, used as the element type of
     * commodityColours.
     */
    public static class CommodityColoursBean implements Serializable{

        public String id;
        public Object commodityId;
        public String colourImg;
        public String colourName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(Object commodityId) {
            this.commodityId = commodityId;
        }

        public String getColourImg() {
            return colourImg;
        }

        public void setColourImg(String colourImg) {
            this.colourImg = colourImg;
        }

        public String getColourName() {
            return colourName;
        }

        public void setColourName(String colourName) {
            this.colourName = colourName;
        }
    }


    /**
     * The element type of leaseLists: a lease type id and name with a list of ListBean children.
     */
    public static class LeaseListsBean implements Serializable{

        public String leasetypeId;
        public String leasetypeName;
        public List<ListBean> list;

        public String getLeasetypeId() {
            return leasetypeId;
        }

        public void setLeasetypeId(String leasetypeId) {
            this.leasetypeId = leasetypeId;
        }

        public String getLeasetypeName() {
            return leasetypeName;
        }

        public void setLeasetypeName(String leasetypeName) {
            this.leasetypeName = leasetypeName;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * It repeats the parent's leasetypeId and leasetypeName, but its own list field is typed
         * Object, so no element type is enforced and readers must check what it holds before
         * casting.
         */
        public static class ListBean implements Serializable {

            public String leasetypeId;
            public String leasetypeName;
            public Object list;

            public String getLeasetypeId() {
                return leasetypeId;
            }

            public void setLeasetypeId(String leasetypeId) {
                this.leasetypeId = leasetypeId;
            }

            public String getLeasetypeName() {
                return leasetypeName;
            }

            public void setLeasetypeName(String leasetypeName) {
                this.leasetypeName = leasetypeName;
            }

            public Object getList() {
                return list;
            }

            public void setList(Object list) {
                this.list = list;
            }
        }
    }
}
