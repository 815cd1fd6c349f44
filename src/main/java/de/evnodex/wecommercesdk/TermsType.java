package de.evnodex.wecommercesdk;

import cz.skodaauto.connectlite.R;

/**
 * Kinds of legal text the terms screen shows, each with the labels of its accept and (when it
 * offers one) decline button and the text shown for an update.
 */
public enum TermsType {
    ACCEPT_TERMS(R.string.wxp_consent_agree, R.string.wxp_consent_conclude, R.string.wxp_consent_text),
    DATA_SECURITY(R.string.wxp_ta_button_accept, null, R.string.wxp_dsa_label),
    CONSENT_UPDATE(R.string.wxp_consent_update_accept, R.string.wxp_update_button_deny, R.string.wxp_consent_update_text),
    DATA_SECURITY_UPDATE(R.string.wxp_data_security_update_accept, null, R.string.wxp_data_security_update_text),
    DATA_SECURITY_AND_CONSENT_UPDATE(R.string.wxp_consent_update_accept,
            R.string.wxp_data_security_and_consent_terms_change_dialog_decline_button, R.string.wxp_data_security_and_consent_update_text);

    private final int positiveButton;
    private final Integer negativeButton;
    private final int text;

    TermsType(int positiveButton, Integer negativeButton, int text) {
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.text = text;
    }

    public int getPositiveButton() {
        return positiveButton;
    }

    /** Null when the screen offers no decline button for this kind. */
    public Integer getNegativeButton() {
        return negativeButton;
    }

    public int getText() {
        return text;
    }
}
