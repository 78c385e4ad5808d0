/* Stand-in of the report server's licence reader: no licence is installed. */
package com.fr.stable;

import com.fr.json.JSONObject;

public class LicUtils {
    public static JSONObject getJsonFromLic() {
        return null;
    }
}
