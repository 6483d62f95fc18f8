/*
 * Plain holder of eight member account strings, each with a getter and setter: id, email, name, a
 * unique id and upload host, a t-prefixed unique id and upload host, and a quantity.
 */
package com.fenrorex.model;

public class ZXMember {

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_email() {
        return member_email;
    }

    public void setMember_email(String member_email) {
        this.member_email = member_email;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_uniqid() {
        return member_uniqid;
    }

    public void setMember_uniqid(String member_uniqid) {
        this.member_uniqid = member_uniqid;
    }

    public String getMember_uploadhost() {
        return member_uploadhost;
    }

    public void setMember_uploadhost(String member_uploadhost) {
        this.member_uploadhost = member_uploadhost;
    }

    public String getMember_tuniqid() {
        return member_tuniqid;
    }

    public void setMember_tuniqid(String member_tuniqid) {
        this.member_tuniqid = member_tuniqid;
    }

    public String getMember_tuploadhost() {
        return member_tuploadhost;
    }

    public void setMember_tuploadhost(String member_tuploadhost) {
        this.member_tuploadhost = member_tuploadhost;
    }

    public String getMember_tquantity() {
        return member_tquantity;
    }

    public void setMember_tquantity(String member_tquantity) {
        this.member_tquantity = member_tquantity;
    }

    /**
     * Every field starts as an empty string, so the getters return "" rather than null until a
     * setter runs; the setters store null as given.
     */
    private String member_id = "";
    private String member_email = "";
    private String member_name = "";
    private String member_uniqid = "";
    private String member_uploadhost = "";
    private String member_tuniqid = "";
    private String member_tuploadhost = "";
    private String member_tquantity = "";
}
