/* Stand-in of the report server's entry id: the type (1 file, 2 reportlet) and the id. */
package com.fr.fs.cache;

public class EntryTypeAndID {
    private final int type;
    private final long id;

    public EntryTypeAndID(int type, long id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }
}
