/*
 * Element built from an ElementTag and attributes, with null as the second superclass constructor
 * argument, that carries its own childElements list. A(child) runs the superclass handling first
 * and then takes the child out of that list. F_2, j_3 and clone all return the superclass F_2
 * result cast to TrackedElement.
 */
package dom;

import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

import parser.ElementTag;

public final class TrackedElement extends Element {
    public final Elements childElements;

    public TrackedElement(ElementTag tag, Attributes attributes) {
        super(tag, null, attributes);
        this.childElements = new Elements();
    }

    @Override // org.jsoup.nodes.Element
    public final void A(Node child) {
        super.A(child);
        // Elements is a list, so removing a child that was never added leaves it unchanged and
        // throws nothing.
        this.childElements.remove(child);
    }

    @Override // org.jsoup.nodes.Element
    public final Element F_2() {
        return (TrackedElement) super.F_2();
    }

    @Override // org.jsoup.nodes.Element
    public final Node j_3() {
        return (TrackedElement) super.F_2();
    }

    @Override // org.jsoup.nodes.Element
    public final Object clone() {
        return (TrackedElement) super.F_2();
    }
}
