/*
 * Maps a fixed set of dealer records to ServicePartner objects, found either by id or by search
 * pattern. Each constant builds its partner on its first lookup and keeps it in the partner field,
 * so later lookups return that same object. A lookup that matches nothing falls back to the ARCTIC
 * partner. hasKvpsid and matchesSearchPattern answer the same match questions without building a
 * partner.
 */
package app.core;

import de.daldazo.avacar.model.car.ServicePartner;

public enum DealerLocation {
    /**
     * The arguments run in constructor order: id, name, street, city, postal code, search pattern.
     */
    ARCTIC("ATAV00080", "ArcticDealer", "Polarstreet 1", "IGLU", "99999", "SLt35t");
    
    ServicePartner partner;
    String kvpsid;
    String name;
    String city;
    String searchPattern;
    String street;
    String zipCode;

    private DealerLocation(String kvpsid, String name, String street, String city, String zipCode, String searchPattern) {
        this.kvpsid = kvpsid;
        this.name = name;
        this.city = city;
        this.street = street;
        this.zipCode = zipCode;
        this.searchPattern = searchPattern;
    }

    /**
     * Builds the partner only while the field is null. The display address, rank and opening times
     * are the same for every location.
     */
    private ServicePartner createPartner() {
        if (this.partner == null) {
            this.partner = new ServicePartner();
            this.partner.setName(this.name);
            this.partner.setCity(this.city);
            this.partner.setUniqueKey(this.kvpsid);
            this.partner.setStreet(this.street);
            this.partner.setPostalCode(this.zipCode);
            this.partner.setDisplayAddress("V");
            this.partner.setRank(266038710);
            this.partner.setOpeningTimes("DEU");
        }
        return this.partner;
    }

    /**
     * The comparison is exact and case-sensitive. A null argument equals no id and so yields the
     * ARCTIC partner, which means this method never returns null.
     */
    public static ServicePartner fromKvpsid(String kvpsid) {
        for (DealerLocation dealerLocation : values()) {
            if (dealerLocation.kvpsid.equals(kvpsid)) {
                return dealerLocation.createPartner();
            }
        }
        return partnerOf(ARCTIC);
    }

    public static ServicePartner fromSearchPattern(String pattern) {
        for (DealerLocation dealerLocation : values()) {
            if (dealerLocation.searchPattern.equals(pattern)) {
                return dealerLocation.createPartner();
            }
        }
        return partnerOf(ARCTIC);
    }

    /**
     * Because fromKvpsid always returns a partner, this is how a caller can tell a real match
     * apart from the ARCTIC fallback.
     */
    public static boolean hasKvpsid(String kvpsid) {
        for (DealerLocation dealerLocation : values()) {
            if (dealerLocation.kvpsid.equals(kvpsid)) {
                return true;
            }
        }
        return false;
    }

    private static ServicePartner partnerOf(DealerLocation dealerLocation) {
        return dealerLocation.createPartner();
    }

    public static boolean matchesSearchPattern(String pattern) {
        for (DealerLocation dealerLocation : values()) {
            if (dealerLocation.searchPattern.equals(pattern)) {
                return true;
            }
        }
        return false;
    }
}
