/* Stand-in of the report server's reportlet entry: a report or a form. */
package com.fr.fs.schedule.entry;

import com.fr.fs.web.platform.entry.Entry;

import org.json.JSONObject;

public class ReportletEntry extends Entry {
    private final boolean form;

    public ReportletEntry(JSONObject record) {
        super(record);
        this.form = record.optBoolean("form");
    }

    public boolean isForm() {
        return form;
    }
}
