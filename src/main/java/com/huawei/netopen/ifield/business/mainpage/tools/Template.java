package com.huawei.netopen.ifield.business.mainpage.tools;

/**
 * The quote page's template: the contact it fills in. TemplateStore persists each field under its
 * name; username and phone are stored encrypted.
 */
public class Template {
    private String username;

    private String phone;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
