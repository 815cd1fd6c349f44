/*
 * Holds one guide_inform row as plain fields that are read and written only through getters and
 * setters, with no checks on the values. kindOfUser alone decides the two derived answers,
 * isMainUser and isCoUser, and the boolean card flags are kept exactly as they were last set.
 */
package de.daldazo.avacar.model.car;

import de.daldazo.avacar.persistence.IdentifiableEntity;

/**
 * A car's state of the guide-and-inform enrollment (table guide_inform): whether the service is
 * active, which kind of user the driver chose, when the offers were first seen, the enrollment
 * status the backend reported, and which cards the home screen still shows.
 */
public class GuideInform implements IdentifiableEntity {

    /** The relationship the driver chose to the enrollment. */
    public enum OptionKind {
        NONE, MAIN_USER, CO_USER
    }

    /**
     * Row key, matching the table's AUTOINCREMENT _id; it stays 0 until setId is called.
     */
    private long id;
    private boolean active;
    /**
     * Starts as NONE, so a new object answers false to both isMainUser and isCoUser until a kind
     * is set. The column allows NULL, and a null kind also gives false to both.
     */
    private OptionKind kindOfUser = OptionKind.NONE;
    /**
     * Both seen values start at 0 and change only through their setters; the table stores them as
     * INTEGER NOT NULL.
     */
    private long seenInitial;
    private long seenKindOfUser;
    /**
     * Starts as an empty string rather than null because the enrollmentStatus column is NOT NULL,
     * so a null value set here would break that rule when the row is written.
     */
    private String enrollmentStatus = "";
    private boolean licenceExpired;
    private boolean licenceExpiredCardDoNotShowAgain;
    private boolean showContinueActivationCard;
    private boolean becomePrimaryUserClicked;
    private boolean becomeSecondaryUserClicked;
    private boolean showActivatedCard;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public OptionKind getKindOfUser() {
        return kindOfUser;
    }

    public void setKindOfUser(OptionKind kindOfUser) {
        this.kindOfUser = kindOfUser;
    }

    /**
     * Has no field of its own and is derived from kindOfUser: after setKindOfUser(CO_USER), this
     * turns false and isCoUser turns true at once.
     */
    public boolean isMainUser() {
        return kindOfUser == OptionKind.MAIN_USER;
    }

    public boolean isCoUser() {
        return kindOfUser == OptionKind.CO_USER;
    }

    public long getSeenInitial() {
        return seenInitial;
    }

    public void setSeenInitial(long seenInitial) {
        this.seenInitial = seenInitial;
    }

    public long getSeenKindOfUser() {
        return seenKindOfUser;
    }

    public void setSeenKindOfUser(long seenKindOfUser) {
        this.seenKindOfUser = seenKindOfUser;
    }

    public String getEnrollmentStatus() {
        return enrollmentStatus;
    }

    public void setEnrollmentStatus(String enrollmentStatus) {
        this.enrollmentStatus = enrollmentStatus;
    }

    public boolean isLicenceExpired() {
        return licenceExpired;
    }

    public void setLicenceExpired(boolean licenceExpired) {
        this.licenceExpired = licenceExpired;
    }

    public boolean isLicenceExpiredCardDoNotShowAgain() {
        return licenceExpiredCardDoNotShowAgain;
    }

    public void setLicenceExpiredCardDoNotShowAgain(boolean doNotShowAgain) {
        this.licenceExpiredCardDoNotShowAgain = doNotShowAgain;
    }

    public boolean isShowContinueActivationCard() {
        return showContinueActivationCard;
    }

    public void setShowContinueActivationCard(boolean show) {
        this.showContinueActivationCard = show;
    }

    public boolean isBecomePrimaryUserClicked() {
        return becomePrimaryUserClicked;
    }

    public void setBecomePrimaryUserClicked(boolean clicked) {
        this.becomePrimaryUserClicked = clicked;
    }

    public boolean isBecomeSecondaryUserClicked() {
        return becomeSecondaryUserClicked;
    }

    public void setBecomeSecondaryUserClicked(boolean clicked) {
        this.becomeSecondaryUserClicked = clicked;
    }

    public boolean isShowActivatedCard() {
        return showActivatedCard;
    }

    public void setShowActivatedCard(boolean show) {
        this.showActivatedCard = show;
    }
}
