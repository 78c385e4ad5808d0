/* Stand-in of the report server's entry service: it reads an entry id. */
package com.fr.fs.web.service;

import com.fr.fs.cache.EntryTypeAndID;

public class FSEntryService {
    /**
     * The first digit is the type (1 file, 2 reportlet), the rest the id.
     */
    public static EntryTypeAndID dealWithEntryInfo(String value) {
        return new EntryTypeAndID(Character.digit(value.charAt(0), 10), Long.parseLong(value.substring(1)));
    }
}
