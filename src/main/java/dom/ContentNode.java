package dom;

import androidx.compose.runtime.i1_2;

import java.util.Collections;
import java.util.List;

import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Node;

/**
 * content holds either one String value, stored under the key s() returns, or a full Attributes
 * set once promoted. p() reports which.
 */
public abstract class ContentNode extends Node {
    public Object content;
    /**
     * This list is shared by every instance. Collections.emptyList is immutable, so adding to it
     * throws instead of giving a node children.
     */
    public static final List<Node> emptyChildNodes = Collections.emptyList();

    public final String getNodeValue() {
        // Reads through c, so this works whether or not content has been promoted.
        return c(s());
    }

    // Replaces the single stored value with a full attribute set, keeping that value under the node name.
    public final void ensureAttributes() {
        Object obj = this.content;
        if (!(obj instanceof Attributes)) {
            Attributes attributes = new Attributes();
            this.content = attributes;
            // With no stored value, the node is promoted to an empty set rather than storing a
            // null entry.
            if (obj != null) {
                // Any content that is neither Attributes nor String fails this cast.
                attributes.F(s(), (String) obj);
            }
        }
    }

    @Override // org.jsoup.nodes.Node
    public final String b(String attKey) {
        // Promotes first so the superclass lookup sees an Attributes set. After this call p()
        // returns true.
        ensureAttributes();
        return super.b(attKey);
    }

    @Override // org.jsoup.nodes.Node
    public final String c(String attributeKey) {
        i1_2.f(attributeKey);
        if (!(this.content instanceof Attributes)) {
            // Reads never promote. Before promotion only the s() key can match, and any other key
            // yields an empty string, never null.
            return attributeKey.equals(s()) ? (String) this.content : "";
        }
        return super.c(attributeKey);
    }

    @Override // org.jsoup.nodes.Node
    public final void e(String attributeKey, String attributeValue) {
        // A write under the s() key on an unpromoted node replaces the single value in place. Every other
        // key, or any write after promotion, goes through the full set.
        if ((this.content instanceof Attributes) || !attributeKey.equals(s())) {
            ensureAttributes();
            super.e(attributeKey, attributeValue);
        } else {
            this.content = attributeValue;
        }
    }

    @Override // org.jsoup.nodes.Node
    public final Attributes g() {
        ensureAttributes();
        return (Attributes) this.content;
    }

    @Override // org.jsoup.nodes.Node
    public final String h() {
        Node parent = this.a;
        // A node with no parent returns an empty string.
        return parent != null ? parent.h() : "";
    }

    @Override // org.jsoup.nodes.Node
    public final int i() {
        return 0;
    }

    @Override // org.jsoup.nodes.Node
    public final Node k(Node parent) {
        ContentNode contentNode = (ContentNode) super.k(parent);
        Object obj = this.content;
        // A promoted set is cloned so the copy and the original do not share one Attributes. A
        // String value needs no copy because String is immutable.
        if (obj instanceof Attributes) {
            contentNode.content = ((Attributes) obj).clone();
        }
        return contentNode;
    }

    @Override // org.jsoup.nodes.Node
    public final Node l() {
        return this;
    }

    @Override // org.jsoup.nodes.Node
    public final List<Node> m() {
        return emptyChildNodes;
    }

    @Override // org.jsoup.nodes.Node
    public final boolean o(String attributeKey) {
        ensureAttributes();
        return super.o(attributeKey);
    }

    @Override // org.jsoup.nodes.Node
    public final boolean p() {
        // True only after promotion. A node holding one value, or none, reports false.
        return this.content instanceof Attributes;
    }
}
