/* Stand-in of the report server's XML-readable object. */
package com.fr.stable.xml;

public interface XMLObject {
    void readXML(XMLableReader reader);
}
