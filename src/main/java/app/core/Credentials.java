/*
 * Holds a user name and password, each starting as an empty string rather than null, so a fresh
 * object returns empty strings.
 */
package app.core;

/**
 * The user's account on the parking heater server.
 */
public class Credentials {
    private String userName = "";
    private String password = "";

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
