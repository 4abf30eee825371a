package UK.ac.seltavia.ics.followme.util.dom;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;
import com.ms.xml.util.Name;
import com.ms.xml.util.StringInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Vector;

/**
 * Helpers for reading, writing and changing com.ms.xml documents.
 */
public final class DOMUtil {

    private DOMUtil() {
    }

    /** Parses XML text into a document. */
    public static Document load(String xml) throws ParseException {
        Document document = new Document();
        try {
            document.load(new StringInputStream(xml));
        } catch (com.ms.xml.parser.ParseException e) {
            throw new ParseException(e.getMessage(), e.line);
        }
        return document;
    }

    /** The XML text of an element and everything under it. */
    public static String toString(Element element) {
        StringWriter writer = new StringWriter();
        try {
            Document.write(element, writer, -1);
        } catch (IOException e) {
            // A StringWriter does not fail.
        }
        return writer.toString();
    }

    /** The XML text of a document's root element. */
    public static String toString(Document document) {
        return toString(document.getRoot());
    }

    /** The direct children of element with the given type and, unless tag is null, tag. */
    public static Vector getChildren(Element element, Name tag, int type) {
        Vector children = new Vector();
        for (int i = 0; i < element.numElements(); i++) {
            Element child = element.getChild(i);
            if (child.getType() == type && (tag == null || tag.equals(child.getTagName()))) {
                children.addElement(child);
            }
        }
        return children;
    }

    /**
     * Replaces the nth element that iterator finds by element; a null element removes it, and
     * a missing nth element is added after the last one found, or under the root if none is.
     */
    public static void setElement(FilteredElementIterator iterator, int n, Element element) {
        Element item = iterator.toNth(n);
        if (element == null) {
            if (item != null) {
                item.getParent().removeChild(item);
            }
        } else if (item == null) {
            Element last = iterator.toLast();
            Element parent = last == null ? iterator.root : last.getParent();
            parent.addChild(element, last);
        } else {
            Element parent = item.getParent();
            parent.addChild(element, item);
            parent.removeChild(item);
        }
    }

    /** Sets the attribute, or removes it when value is null or empty. */
    public static void updateAttribute(Element element, String value, String name) {
        if (value == null || value.length() == 0) {
            element.removeAttribute(name);
        } else {
            element.setAttribute(name, value);
        }
    }
}
