/* Stand-in of the report server's registry of marked objects. */
package com.fr.stable.bridge;

import java.util.HashMap;
import java.util.Map;

public class StableFactory {
    private static final Map<String, Object> MARKED = new HashMap<String, Object>();

    public static void registerMarkedObject(String mark, Object object) {
        MARKED.put(mark, object);
    }

    public static Object getMarkedInstanceObjectFromClass(String mark, Class<?> type) {
        Object object = MARKED.get(mark);
        return type.isInstance(object) ? object : null;
    }
}
