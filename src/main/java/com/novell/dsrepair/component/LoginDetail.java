package com.novell.dsrepair.component;

/**
 * The admin DN and password used by the login exchange with the repair server.
 */
public class LoginDetail {

    private String adminDn = "";
    private String password = "";

    public String getAdminDn() {
        return adminDn;
    }

    public void setAdminDn(String adminDn) {
        this.adminDn = adminDn;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(char[] password) {
        this.password = new String(password);
    }
}
