/* Stand-in of the report server's listener for a change of environment. */
package com.fr.stable;

public interface EnvChangedListener {
    void envChanged();
}
