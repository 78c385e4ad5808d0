/* Stand-in of the report server's exception for a feature that the licence lacks. */
package com.fr.general;

public class RegistEditionException extends RuntimeException {
    public RegistEditionException(VT4FR feature) {
        super("The licence does not support " + feature);
    }
}
