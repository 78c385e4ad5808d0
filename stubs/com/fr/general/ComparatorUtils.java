/* Stand-in of the report server's null-safe comparisons. */
package com.fr.general;

public class ComparatorUtils {
    /**
     * A Number and a String are equal when their text is, as entry types are compared with "1" and "2".
     */
    public static boolean equals(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if ((a instanceof Number && b instanceof String) || (a instanceof String && b instanceof Number)) {
            return a.toString().equals(b.toString());
        }
        return a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
