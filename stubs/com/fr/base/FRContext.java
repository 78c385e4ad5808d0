/* Stand-in of the report server's context: the current environment. */
package com.fr.base;

import com.fr.general.GeneralContext;

public class FRContext {
    private static Env currentEnv;

    public static Env getCurrentEnv() {
        return currentEnv;
    }

    /**
     * Tells the listeners of GeneralContext that the environment changed.
     */
    public static void setCurrentEnv(Env env) {
        currentEnv = env;
        GeneralContext.fireEnvChanged();
    }
}
