/* Stand-in of the report server's XML reader, over an element of the JDK's DOM. */
package com.fr.stable.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLableReader {
    private final Element element;
    private final boolean childNode;

    public XMLableReader(Element element, boolean childNode) {
        this.element = element;
        this.childNode = childNode;
    }

    public boolean isChildNode() {
        return childNode;
    }

    public String getTagName() {
        return element.getTagName();
    }

    public String getAttrAsString(String name, String defaultValue) {
        return element.hasAttribute(name) ? element.getAttribute(name) : defaultValue;
    }

    public boolean getAttrAsBoolean(String name, boolean defaultValue) {
        return element.hasAttribute(name) ? Boolean.parseBoolean(element.getAttribute(name)) : defaultValue;
    }

    /**
     * Hands the object this element first, then each child element.
     */
    public void readXMLObject(XMLObject object) {
        object.readXML(new XMLableReader(element, false));
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                object.readXML(new XMLableReader((Element) node, true));
            }
        }
    }
}
