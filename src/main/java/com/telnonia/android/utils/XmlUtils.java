/*
 * Builds and parses the flat XML used by the WeChat payment calls. toXml wraps each key/value pair
 * as an element inside an <xml> root, in list order. decodeXml maps each direct child of the root
 * to its text.
 */
package com.telnonia.android.utils;

import android.util.Xml;

import com.telnonia.android.main.bean.KeyValueMap;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微信支付接口使用的XML:<xml><键>值</键>...</xml>
 */
public class XmlUtils {
    public static String toXml(List<KeyValueMap> params) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (KeyValueMap param : params) {
            // For example, pairs (appid, a1) and (nonce, x) give
            // <xml><appid>a1</appid><nonce>x</nonce></xml>; values are inserted as they are.
            sb.append('<').append(param.getKey()).append('>').append(param.getValue())
                    .append("</").append(param.getKey()).append('>');
        }
        return sb.append("</xml>").toString();
    }

    /**
     * @return 根元素下各元素的名称和文本,解析失败为null
     */
    public static Map<String, String> decodeXml(String content) {
        try {
            Map<String, String> xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // Depth 2 means a direct child of the root. nextText moves to that element's end
                // tag, and a child holding nested elements makes it throw, so the whole decode
                // returns null. A repeated name keeps its last value.
                if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    xml.put(parser.getName(), parser.nextText());
                }
                event = parser.next();
            }
            return xml;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
