/*
 * Fills a single App while a SAX parser walks a plugin descriptor. startElement takes the resource
 * of an apps element and the name, title and extend-point attributes of an app element. endElement
 * stores the gathered text as the icon or entry. Tags are matched on qName ignoring case, and
 * every app element writes into the same App, so a later one overwrites an earlier one's fields.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.xml;

import com.huawei.netopen.mobile.sdk.plugin.model.app.App;

import org.apache.commons.lang3.StringUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LinkHomeXmlParser extends DefaultHandler {
    String resource;
    String tmpValue;
    App app = new App();

    /**
     * Maps a missing attribute to an empty string, so the App setters never receive null from
     * here.
     */
    private String getAttributeValue(String attributeName, Attributes attributes) {
        return attributes.getValue(attributeName) == null ? "" : attributes.getValue(attributeName);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Chunks since the last start tag are joined. endElement reads them as the text of icon and entry.
        tmpValue += new String(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if ("icon".equalsIgnoreCase(qName)) {
            app.setIcon(tmpValue);
        }
        if ("entry".equalsIgnoreCase(qName)) {
            app.setEntry(tmpValue);
        }
    }

    public App getApp() {
        return app;
    }

    public String getResource() {
        return resource;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        // Clearing here makes the text seen at an end tag only what arrived after the latest start
        // tag.
        tmpValue = "";
        if ("apps".equalsIgnoreCase(qName)) {
            resource = attributes.getValue("resource");
            // resource-file is read only when StringUtils.isEmpty holds for the resource value.
            if (StringUtils.isEmpty(resource)) {
                resource = attributes.getValue("resource-file");
            }
        }

        if ("app".equalsIgnoreCase(qName)) {
            app.setName(getAttributeValue("name", attributes));
            app.setTitle(getAttributeValue("title", attributes));
            app.setExtendsPoint(getAttributeValue("extend-point", attributes));
        }
    }
}
