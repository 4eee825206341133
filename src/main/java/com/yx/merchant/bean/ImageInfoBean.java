/*
 * Holds company registration details and personal identity details as text in one flat object,
 * with validity fields after them. Every field is a public String with no checks, so an unset
 * field stays null and each setter stores whatever it is given, including null.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

public class ImageInfoBean implements Serializable {


    public String companyName;
    public String creditCode;
    public String registeredCapital;
    public String companyType;
    public String legalPerson;
    public String businessScope;
    public String businessAddress;
    /**
     * The field is capitalised while its accessors are getRegistrationDate and
     * setRegistrationDate. JavaBeans introspection names the property registrationDate, so mapping
     * by field name and mapping by accessor give different keys.
     */
    public String RegistrationDate;

    /**
     * name has no getter or setter, so it can be reached only through the public field and is
     * absent from property lists built from accessors.
     */
    public String name;

    /**
     * A Java class may declare its accessors before the fields they use; the person fields read
     * here are declared further down.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String sex;
    public String birthDate;
    public String ethnicity;
    public String address;
    public String idNumber;

    public String issueAuthority;
    /**
     * validPeriod is stored separately from validFromDate and validToDate, and nothing here
     * derives one from the others or keeps them consistent.
     */
    public String validPeriod;
    /**
     * companyForm sits beside companyType, and neither is checked against the other.
     */
    public String companyForm;
    public String validFromDate;
    public String validToDate;

    public String getCompanyForm() {
        return companyForm;
    }

    public void setCompanyForm(String companyForm) {
        this.companyForm = companyForm;
    }

    public String getValidFromDate() {
        return validFromDate;
    }

    public void setValidFromDate(String validFromDate) {
        this.validFromDate = validFromDate;
    }

    public String getValidToDate() {
        return validToDate;
    }

    public void setValidToDate(String validToDate) {
        this.validToDate = validToDate;
    }


    public String getIssueAuthority() {
        return issueAuthority;
    }

    public void setIssueAuthority(String issueAuthority) {
        this.issueAuthority = issueAuthority;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }



    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public String getRegistrationDate() {
        return RegistrationDate;
    }

    public void setRegistrationDate(String RegistrationDate) {
        this.RegistrationDate = RegistrationDate;
    }
}
