/* Stand-in of the report server's manager of one XML file in the environment folder. */
package com.fr.file;

import com.fr.base.FRContext;
import com.fr.general.FRLogger;
import com.fr.stable.xml.XMLObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

public abstract class XMLFileManager implements XMLObject {
    public abstract String fileName();

    public abstract void writeXML(XMLPrintWriter writer);

    /**
     * Reads fileName() from the environment when it is there; a missing file leaves the defaults.
     */
    public void readXMLFile() {
        File file = new File(FRContext.getCurrentEnv().getPath(), fileName());
        if (!file.isFile()) {
            return;
        }
        try {
            new XMLableReader(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement(), false).readXMLObject(this);
        } catch (Exception e) {
            FRLogger.getLogger().error("can not read " + file, e);
        }
    }
}
