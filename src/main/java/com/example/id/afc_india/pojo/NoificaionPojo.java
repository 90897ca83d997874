/*
 * Plain bean for one visit record, holding eight text values and no logic. Jackson creates it with
 * the implicit no-argument constructor and sets each value through its public setter, and readers
 * take the values back through the matching getters. Implementing Serializable lets a whole record
 * be written by Java serialization, for example into an Intent extra or a Bundle.
 */
package com.example.id.afc_india.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One visit of the report list, filled from JSON by Jackson. JSON keys this class does not know
 * are skipped instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoificaionPojo implements Serializable {

    /**
     * Jackson takes each key from the setter name without "set", first letter lowered, so
     * setCustomer_name reads "customer_name". A key missing from the JSON leaves its field null.
     */
    private String customer_name;
    private String customer_email;
    private String visit_date;
    private String customer_contact;
    private String project_name;
    private String visting_no;
    private String img1;
    private String img2;

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_email() {
        return customer_email;
    }

    public void setCustomer_email(String customer_email) {
        this.customer_email = customer_email;
    }

    public String getVisit_date() {
        return visit_date;
    }

    public void setVisit_date(String visit_date) {
        this.visit_date = visit_date;
    }

    public String getCustomer_contact() {
        return customer_contact;
    }

    public void setCustomer_contact(String customer_contact) {
        this.customer_contact = customer_contact;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getVisting_no() {
        return visting_no;
    }

    public void setVisting_no(String visting_no) {
        this.visting_no = visting_no;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }
}
