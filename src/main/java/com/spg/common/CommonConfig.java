/*
 * Process-wide static settings: `appType`, `requireAgreementCheck` and `uncheckAgreement` can be
 * reassigned, and a change is seen everywhere for the rest of the process.
 */
package com.spg.common;

/** Settings of this build of the app. */
public final class CommonConfig {
    /** Which flavour of the app this is; flavour 5 hides the circle owner's contact. */
    public static int appType = 0;

    /** The app's id at WeChat (not part of this program). */
    public static final String WX_APP_ID = "";

    /** Whether the recharge screen's agreement box starts unticked, so the user ticks it. */
    public static boolean requireAgreementCheck = true;

    /** Whether the VIP screen's agreement box starts unticked. */
    public static boolean uncheckAgreement = true;

    /**
     * The private constructor blocks instances; only the statics are used.
     */
    private CommonConfig() {
    }
}
