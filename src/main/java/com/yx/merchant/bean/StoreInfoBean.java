/*
 * Holds one large record as public fields with getters and setters, none of which validate,
 * convert or copy their argument. Most values are String, several are int, three are double, and
 * authDate, password, salt, stateDate and userPhone are Object, so their runtime type depends
 * entirely on what was assigned. The class is Serializable and declares no serialVersionUID, so
 * the runtime derives the identifier from the class shape; adding, removing or retyping a field
 * makes instances written before the change unreadable afterwards.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

/**
 * 店铺信息
 */


public class StoreInfoBean implements Serializable {

    public String authAddress;
    public String authCode;
    /**
     * authDate is Object while authTime is String, so the two cannot be compared or ordered
     * without first converting authDate.
     */
    public Object authDate;
    public String authLogo;
    public String authName;
    public String authPerson;
    public String authPicture;
    public String authTime;
    /**
     * In SetMealBean, businessAddress, businessCity, businessId, businessJingdu and businessWeidu
     * are Object, but here they are String, so copying from SetMealBean needs a cast or toString,
     * and toString on a null value throws NullPointerException.
     */
    public String businessAddress;
    public String businessBackground;
    public String businessCategory;
    public String businessCity;
    public String businessDescribe;
    public String businessId;
    /**
     * businessJingdu and businessWeidu are text; using them as numbers needs Double.parseDouble,
     * which throws NumberFormatException on non-numeric text and NullPointerException when the
     * field was never set.
     */
    public String businessJingdu;
    /**
     * businessLevel, businessRange, businessScore, businessState, businessType and isAuth are int
     * and default to 0, so an unset value and a real 0 look the same to any check.
     */
    public int businessLevel;
    public String businessName;
    public String businessPicture;
    public int businessRange;
    public int businessScore;
    public int businessState;
    public int businessType;
    public String businessWeidu;
    public String businessuserId;
    public String commodityClassName;
    public String commodityClassids;
    public String contacts;
    public String contactsPhone;
    public String content;
    /**
     * createDate is a String, so sorting records with compareTo orders them by text, character by
     * character, not by time values.
     */
    public String createDate;
    /**
     * dataMoney, withdrawalMoney and zmoney are double, so sums carry binary rounding: 0.1 + 0.2
     * evaluates to 0.30000000000000004, which shows up when a result is printed without
     * formatting.
     */
    public double dataMoney;//保证金
    /**
     * delFlag, status, type and identityType are String, so checks must use equals rather than ==,
     * because == compares references and can be false for equal text built at runtime.
     */
    public String delFlag;
    public String dzEmail;
    public String identityType;
    public int isAuth;
    public String loginName;
    public String numberBack;
    public String numberJust;
    public Object password;
    /**
     * phonenumber is String while userPhone is Object, so they need a conversion before being
     * compared with equals.
     */
    public String phonenumber;
    public Object salt;
    public Object stateDate;
    public String status;
    public String subjectAddress;
    public String subjectCode;
    public String subjectName;
    public String subjectOffice;
    public String subjectPhone;
    public String subjectTime;
    public String type;
    public String userId;
    public String userKey;
    public String userName;
    public Object userPhone;
    /**
     * withdrawalMoney, zmoney and dataMoney are each set on their own; no method here derives one
     * from another, so a caller that changes one must update the others itself.
     */
    public double withdrawalMoney;//可提现金
    public double zmoney;//总收入

    /**
     * Getters return the field unchanged: null for String and Object fields never set, and 0 or
     * 0.0 for number fields never set.
     */
    public String getAuthAddress() {
        return authAddress;
    }

    public String getAuthCode() {
        return authCode;
    }

    public Object getAuthDate() {
        return authDate;
    }

    public String getAuthLogo() {
        return authLogo;
    }

    public String getAuthName() {
        return authName;
    }

    public String getAuthPerson() {
        return authPerson;
    }

    public String getAuthPicture() {
        return authPicture;
    }

    public String getAuthTime() {
        return authTime;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public String getBusinessBackground() {
        return businessBackground;
    }

    public String getBusinessCategory() {
        return businessCategory;
    }

    public String getBusinessCity() {
        return businessCity;
    }

    public String getBusinessDescribe() {
        return businessDescribe;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessJingdu() {
        return businessJingdu;
    }

    public int getBusinessLevel() {
        return businessLevel;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessPicture() {
        return businessPicture;
    }

    public int getBusinessRange() {
        return businessRange;
    }

    public int getBusinessScore() {
        return businessScore;
    }

    public int getBusinessState() {
        return businessState;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getBusinessWeidu() {
        return businessWeidu;
    }

    public String getBusinessuserId() {
        return businessuserId;
    }

    public String getCommodityClassName() {
        return commodityClassName;
    }

    public String getCommodityClassids() {
        return commodityClassids;
    }

    public String getContacts() {
        return contacts;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public double getDataMoney() {
        return dataMoney;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getDzEmail() {
        return dzEmail;
    }

    public String getIdentityType() {
        return identityType;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNumberBack() {
        return numberBack;
    }

    public String getNumberJust() {
        return numberJust;
    }

    public Object getPassword() {
        return password;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public Object getSalt() {
        return salt;
    }

    public Object getStateDate() {
        return stateDate;
    }

    public String getStatus() {
        return status;
    }

    public String getSubjectAddress() {
        return subjectAddress;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectOffice() {
        return subjectOffice;
    }

    public String getSubjectPhone() {
        return subjectPhone;
    }

    public String getSubjectTime() {
        return subjectTime;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getUserName() {
        return userName;
    }

    public Object getUserPhone() {
        return userPhone;
    }

    public double getWithdrawalMoney() {
        return withdrawalMoney;
    }

    public double getZmoney() {
        return zmoney;
    }

    /**
     * Setters assign without checks, so null, empty text or out-of-range numbers are stored as
     * given.
     */
    public void setAuthAddress(String authAddress) {
        this.authAddress = authAddress;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setAuthDate(Object authDate) {
        this.authDate = authDate;
    }

    public void setAuthLogo(String authLogo) {
        this.authLogo = authLogo;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public void setAuthPerson(String authPerson) {
        this.authPerson = authPerson;
    }

    public void setAuthPicture(String authPicture) {
        this.authPicture = authPicture;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public void setBusinessBackground(String businessBackground) {
        this.businessBackground = businessBackground;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

    public void setBusinessCity(String businessCity) {
        this.businessCity = businessCity;
    }

    public void setBusinessDescribe(String businessDescribe) {
        this.businessDescribe = businessDescribe;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessJingdu(String businessJingdu) {
        this.businessJingdu = businessJingdu;
    }

    public void setBusinessLevel(int businessLevel) {
        this.businessLevel = businessLevel;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setBusinessPicture(String businessPicture) {
        this.businessPicture = businessPicture;
    }

    public void setBusinessRange(int businessRange) {
        this.businessRange = businessRange;
    }

    public void setBusinessScore(int businessScore) {
        this.businessScore = businessScore;
    }

    public void setBusinessState(int businessState) {
        this.businessState = businessState;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setBusinessWeidu(String businessWeidu) {
        this.businessWeidu = businessWeidu;
    }

    public void setBusinessuserId(String businessuserId) {
        this.businessuserId = businessuserId;
    }

    public void setCommodityClassName(String commodityClassName) {
        this.commodityClassName = commodityClassName;
    }

    public void setCommodityClassids(String commodityClassids) {
        this.commodityClassids = commodityClassids;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Accepts any double, including negative values, NaN and infinities, and stores it unchanged.
     */
    public void setDataMoney(double dataMoney) {
        this.dataMoney = dataMoney;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDzEmail(String dzEmail) {
        this.dzEmail = dzEmail;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setNumberBack(String numberBack) {
        this.numberBack = numberBack;
    }

    public void setNumberJust(String numberJust) {
        this.numberJust = numberJust;
    }

    public void setPassword(Object password) {
        this.password = password;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setSalt(Object salt) {
        this.salt = salt;
    }

    public void setStateDate(Object stateDate) {
        this.stateDate = stateDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubjectAddress(String subjectAddress) {
        this.subjectAddress = subjectAddress;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setSubjectOffice(String subjectOffice) {
        this.subjectOffice = subjectOffice;
    }

    public void setSubjectPhone(String subjectPhone) {
        this.subjectPhone = subjectPhone;
    }

    public void setSubjectTime(String subjectTime) {
        this.subjectTime = subjectTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Accepts any Object; a later getUserPhone caller that casts to String gets ClassCastException
     * if something else was stored.
     */
    public void setUserPhone(Object userPhone) {
        this.userPhone = userPhone;
    }

    public void setWithdrawalMoney(double withdrawalMoney) {
        this.withdrawalMoney = withdrawalMoney;
    }

    public void setZmoney(double zmoney) {
        this.zmoney = zmoney;
    }
}
