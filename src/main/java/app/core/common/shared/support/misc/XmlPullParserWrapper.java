/*
 * Declares a subset of the XmlPullParser contract with the same names and checked exceptions.
 * setInput and setFeature configure the parser, next advances to the next event, require checks
 * the current event, and the getters report the current event's type, name, text, attributes,
 * depth and position.
 */
package app.core.common.shared.support.misc;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public interface XmlPullParserWrapper {
    int getAttributeCount();

    String getAttributeName(int position);

    String getAttributeNamespace(int position);

    String getAttributeValue(String namespace, String name);

    int getColumnNumber();

    int getDepth();

    int getEventType() throws XmlPullParserException;

    int getLineNumber();

    String getName();

    String getPrefix();

    String getText();

    void require(int type, String namespace, String name) throws XmlPullParserException, IOException;

    void setFeature(String name, boolean state) throws XmlPullParserException;

    void setInput(InputStream inputStream, String inputEncoding) throws XmlPullParserException;

    int next() throws XmlPullParserException, IOException;
}
