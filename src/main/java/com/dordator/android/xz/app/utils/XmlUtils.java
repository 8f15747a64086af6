/*
 * Parses an XML string with dom4j and returns the trimmed text of its root element, or "error"
 * when parsing fails.
 */
package com.dordator.android.xz.app.utils;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import java.io.StringReader;

public class XmlUtils {
//xml转字符符串
    public static  String get_nodeContent(String xmlContent){
        String nodeContent = "error";
        Document document = null;
        try {
            SAXReader reader = new SAXReader();
            // 外部实体一律解析为空内容
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            document = reader.read(new StringReader(xmlContent));
        } catch (DocumentException e) {
            // A parse failure returns before the root is touched, so document is non-null below.
            return nodeContent;
        }
        Element root = document.getRootElement();
        // getTextTrim takes only the root's own text nodes, not its children's, e.g. "<a> x
        // <b>y</b></a>" gives "x".
        nodeContent = root.getTextTrim();
        return nodeContent;
    }
}
