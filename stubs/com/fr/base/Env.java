/* Stand-in of the report server's environment: one folder that holds the settings files. */
package com.fr.base;

import com.fr.file.XMLFileManager;
import com.fr.stable.xml.XMLPrintWriter;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class Env {
    private final File path;

    public Env(File path) {
        this.path = path;
    }

    public File getPath() {
        return path;
    }

    /**
     * Writes the manager's XML to its file in this folder.
     */
    public void writeResource(XMLFileManager manager) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        manager.writeXML(new XMLPrintWriter(document));
        path.mkdirs();
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(document), new StreamResult(new File(path, manager.fileName())));
    }
}
