package UK.ac.seltavia.ics.followme.util.dom;

import com.ms.xml.om.Element;
import com.ms.xml.util.Name;
import java.util.Vector;

/**
 * Iterates, in document order, over the elements of the tree under root (root included) that
 * have the given type and, unless tag is null, the given tag. The tree is read again on each
 * call, so the iterator follows changes to it.
 */
public class FilteredElementIterator implements ElementIterator {

    Element root;
    private Name tag;
    private int type;
    private int position = -1;

    public FilteredElementIterator(Element root, Name tag, int type) {
        this.root = root;
        this.tag = tag;
        this.type = type;
    }

    private Vector matches() {
        Vector found = new Vector();
        collect(root, found);
        return found;
    }

    private void collect(Element element, Vector found) {
        if (element == null) {
            return;
        }
        if (element.getType() == type && (tag == null || tag.equals(element.getTagName()))) {
            found.addElement(element);
        }
        for (int i = 0; i < element.numElements(); i++) {
            collect(element.getChild(i), found);
        }
    }

    public Element toFirst() {
        return toNth(0);
    }

    public Element toNext() {
        return toNth(position + 1);
    }

    public Element toNth(int n) {
        Vector found = matches();
        position = n;
        return n >= 0 && n < found.size() ? (Element) found.elementAt(n) : null;
    }

    public Element toLast() {
        return toNth(getLength() - 1);
    }

    public int getLength() {
        return matches().size();
    }
}
