/*
 * Two lookup tables, each sized to the number of TermsType constants, map a constant's ordinal()
 * to a small case number starting at 1. Unlisted constants keep the array default 0. The first
 * table omits DATA_SECURITY, so it maps to 0 there; the second lists it as 4 and moves
 * DATA_SECURITY_UPDATE to 5.
 */
package de.evnodex.wecommercesdk;

public final class TermsTypeSwitchMap {
    public static final int[] $SwitchMap$de$aperto$wecommercesdk$TermsType = new int[TermsType.values().length];
    public static final int[] $SwitchMap$de$aperto$wecommercesdk$TermsType$;

    static {
        $SwitchMap$de$aperto$wecommercesdk$TermsType[TermsType.ACCEPT_TERMS.ordinal()] = 1;
        $SwitchMap$de$aperto$wecommercesdk$TermsType[TermsType.DATA_SECURITY_AND_CONSENT_UPDATE.ordinal()] = 2;
        $SwitchMap$de$aperto$wecommercesdk$TermsType[TermsType.CONSENT_UPDATE.ordinal()] = 3;
        $SwitchMap$de$aperto$wecommercesdk$TermsType[TermsType.DATA_SECURITY_UPDATE.ordinal()] = 4;
        $SwitchMap$de$aperto$wecommercesdk$TermsType$ = new int[TermsType.values().length];
        $SwitchMap$de$aperto$wecommercesdk$TermsType$[TermsType.ACCEPT_TERMS.ordinal()] = 1;
        $SwitchMap$de$aperto$wecommercesdk$TermsType$[TermsType.DATA_SECURITY_AND_CONSENT_UPDATE.ordinal()] = 2;
        $SwitchMap$de$aperto$wecommercesdk$TermsType$[TermsType.CONSENT_UPDATE.ordinal()] = 3;
        $SwitchMap$de$aperto$wecommercesdk$TermsType$[TermsType.DATA_SECURITY.ordinal()] = 4;
        $SwitchMap$de$aperto$wecommercesdk$TermsType$[TermsType.DATA_SECURITY_UPDATE.ordinal()] = 5;
    }
}
