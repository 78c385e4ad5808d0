/* Stand-in of the report server's output of a file entry: it streams the file at the entry's path. */
package com.fr.fs.web;

import com.fr.fs.web.platform.entry.FileEntry;

import java.io.File;
import java.net.URLConnection;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OutputFileProcessor {
    /**
     * The content type comes from the file's name.
     */
    public void flush(FileEntry entry, HttpServletRequest req, HttpServletResponse res) throws Exception {
        File file = new File(entry.getPath());
        String type = URLConnection.guessContentTypeFromName(file.getName());
        res.setContentType(type == null ? "application/octet-stream" : type);
        res.setContentLength((int) file.length());
        Files.copy(file.toPath(), res.getOutputStream());
    }
}
