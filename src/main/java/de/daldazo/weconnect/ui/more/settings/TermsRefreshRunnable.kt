/*
 * When isWxpFeatureEnabled returns true, logs out of WeCommerceManager and downloads the legal
 * texts again; LanguageFragment starts it on a new thread.
 */
package de.daldazo.weconnect.ui.more.settings

import app.core.WeCommerceUtil
import de.evnodex.wecommercesdk.WeCommerceManager

internal object TermsRefreshRunnable : Runnable {
    override fun run() {
        if (WeCommerceUtil.isWxpFeatureEnabled()) {
            WeCommerceManager.getInstance().logout()
            WeCommerceUtil.downloadLegalTexts(null)
        }
    }
}
