/*
 * Lists five profile outcomes, each fixed to an int code: two negative values and three HTTP
 * status numbers.
 */
package app.core;

public enum ProfileStatus {
    VWProfileMissingToken(-2),
    VWProfileInvalidInput(-3),
    VWProfileSuccess(200),
    VWProfileRedirect(302),
    VWProfileTokenNotAccepted(401);
    
    private int code;

    private ProfileStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
