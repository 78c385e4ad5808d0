/* Stand-in of the report server's XML writer, building a document of the JDK's DOM. */
package com.fr.stable.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLPrintWriter {
    private final Document document;
    private Node current;

    public XMLPrintWriter(Document document) {
        this.document = document;
        this.current = document;
    }

    public XMLPrintWriter startTAG(String tag) {
        current = current.appendChild(document.createElement(tag));
        return this;
    }

    /**
     * A null value is left out.
     */
    public XMLPrintWriter attr(String name, String value) {
        if (value != null) {
            ((Element) current).setAttribute(name, value);
        }
        return this;
    }

    public XMLPrintWriter attr(String name, boolean value) {
        return attr(name, String.valueOf(value));
    }

    public XMLPrintWriter end() {
        current = current.getParentNode();
        return this;
    }
}
