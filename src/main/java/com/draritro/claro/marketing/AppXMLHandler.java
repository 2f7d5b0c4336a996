/*
 * SAX handler that turns an XML list of apps into AppMaster objects. startElement creates the list
 * on applications and a fresh AppMaster on each app tag. characters gathers text while an element
 * is open. endElement stores the trimmed text in the AppMaster field named by the closing tag, and
 * appends the entry to the list when app closes. After parsing, getAppList returns the collected
 * entries.
 */
package com.draritro.claro.marketing;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class AppXMLHandler extends DefaultHandler {

    /**
     * Stays null until applications opens, and field tags must sit inside an app element so that
     * appInfo exists.
     */
    ArrayList<AppMaster> appList;
    AppMaster appInfo;
    boolean currentElement = false;
    String currentValue = "";

    @Override
    public void characters(char[] ch, int start, int length) {

        if (currentElement) {
            // A parser may deliver one text node over several calls, so the pieces are appended
            // rather than replaced.
            currentValue = currentValue + new String(ch, start, length);
        }

    }

    /****** Called when a tag closes, e.g. </app> *****/
    @Override
    public void endElement(String uri, String localName, String qName) {

        // Text after a closing tag, such as whitespace between sibling tags, is skipped until the
        // next start tag. The id and order branches throw NumberFormatException on non-numeric
        // text.
        currentElement = false;

        /***** Store the collected text in the field matching the tag ****/

        if (qName.equalsIgnoreCase("id"))
            appInfo.setKEY_ID(Integer.parseInt(currentValue.trim()));

        else if (qName.equalsIgnoreCase("domainname"))
            appInfo.setKEY_APP_DOMAIN(currentValue.trim());

        else if (qName.equalsIgnoreCase("iconurl")) {
            // One iconurl tag fills both icon fields.
            appInfo.setKEY_BIG_ICON_URL(currentValue.trim());
            appInfo.setKEY_SMALL_ICON_URL(currentValue.trim());
        }

        else if (qName.equalsIgnoreCase("order"))
            appInfo.setKEY_APP_ORDER(Integer.parseInt(currentValue.trim()));
        else if (qName.equalsIgnoreCase("name"))
            appInfo.setKEY_NAME(currentValue.trim());
        else if (qName.equalsIgnoreCase("desc"))
            appInfo.setKEY_DESCRIPTION(currentValue.trim());
        else if (qName.equalsIgnoreCase("longDesc"))
            appInfo.setKEY_LONG_DESCRIPTION(currentValue.trim());
        else if (qName.equalsIgnoreCase("imgheader1"))
            appInfo.setKEY_HEADER_URL_1(currentValue.trim());
        else if (qName.equalsIgnoreCase("imgheader2"))
            appInfo.setKEY_HEADER_URL_2(currentValue.trim());
        else if (qName.equalsIgnoreCase("imgheader3"))
            appInfo.setKEY_HEADER_URL_3(currentValue.trim());
        else if (qName.equalsIgnoreCase("imgheader4"))
            appInfo.setKEY_HEADER_URL_4(currentValue.trim());
        else if (qName.equalsIgnoreCase("headertitle1"))
            appInfo.setKEY_HEADER_URL_1_TITLE(currentValue.trim());
        else if (qName.equalsIgnoreCase("headertitle2"))
            appInfo.setKEY_HEADER_URL_2_TITLE(currentValue.trim());
        else if (qName.equalsIgnoreCase("headertitle3"))
            appInfo.setKEY_HEADER_URL_3_TITLE(currentValue.trim());
        else if (qName.equalsIgnoreCase("headertitle4"))
            appInfo.setKEY_HEADER_URL_4_TITLE(currentValue.trim());
        else if (qName.equalsIgnoreCase("app")) {
                    /* Add app to list */
            appList.add(appInfo);
        }

        // Cleared after every end tag, including unknown ones, so text never carries over into the
        // next field.
        currentValue = "";

    }

    /**
     * Returns null when the document had no applications element.
     */
    public ArrayList<AppMaster> getAppList() {
        return appList;
    }

    /***** Called when a tag starts, e.g. <app> *****/
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) {

        // currentValue is not cleared here, so whitespace between a start tag and its first child
        // stays in it. The trim() calls in endElement remove that whitespace.
        currentElement = true;

        // These two tags are matched case-sensitively, so they must be written exactly as
        // "applications" and "app".
        if (qName.equals("applications")) {
                /* Create a new ArrayList */
            appList = new ArrayList<AppMaster>();

        } else if (qName.equals("app")) {
                /* Create a new app entry */
            appInfo = new AppMaster();
        }

    }
}
