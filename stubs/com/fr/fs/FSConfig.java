/* Stand-in of the report server's platform settings: the values of the platform page. */
package com.fr.fs;

import java.util.HashMap;
import java.util.Map;

public class FSConfig {
    private static final FSConfig INSTANCE = new FSConfig();

    public static FSConfig getProviderInstance() {
        return INSTANCE;
    }

    /**
     * The user's show name and id and the platform's title from the data file.
     */
    public Map<String, Object> getFSParaMap(String userShowName, long userID) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userShowName", userShowName);
        map.put("userID", userID);
        map.put("title", FSContext.getData().optString("title"));
        return map;
    }
}
