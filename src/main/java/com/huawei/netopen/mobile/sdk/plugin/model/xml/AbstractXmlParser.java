package com.huawei.netopen.mobile.sdk.plugin.model.xml;

import com.huawei.netopen.common.util.Logger;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Base of the model parsers: reads the XML document of the stream; a document that cannot be read
 * has no root.
 */
public abstract class AbstractXmlParser {
    private Element root;

    protected AbstractXmlParser(InputStream inputStream) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            root = factory.newDocumentBuilder().parse(inputStream).getDocumentElement();
        } catch (ParserConfigurationException | SAXException | IOException e) {
            Logger.error(AbstractXmlParser.class.getName(), "failed to read the model document");
        }
    }

    protected Element getRoot() {
        return root;
    }
}
