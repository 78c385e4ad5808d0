/* Stand-in of the report server's licence bytes: none are installed. */
package com.fr.stable;

public class StableUtils {
    public static byte[] getBytes() {
        return new byte[0];
    }
}
