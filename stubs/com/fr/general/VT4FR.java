/* Stand-in of the report server's licence features. No licence is installed, so the check always refuses. */
package com.fr.general;

public enum VT4FR {
    MOBILE_SHOW;

    public static boolean isLicAvailable(byte[] licence) {
        return false;
    }

    public boolean support() {
        return false;
    }
}
