package UK.ac.seltavia.ics.followme.util.dom;

import com.ms.xml.om.Element;

/**
 * Steps through a set of elements; each method returns null where there is no such element.
 */
public interface ElementIterator {

    Element toFirst();

    Element toNext();

    Element toNth(int n);

    Element toLast();

    int getLength();
}
