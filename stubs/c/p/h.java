// Stand-in (stubs/) for the shrunk navigation library: a navigation graph, read from res/xml (aapt 1 knows no res/navigation).
package c.p;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class h extends g_2 {
    /** The start destination's id. */
    public int l;
    public final List<g_2> children = new ArrayList<>();

    /**
     * Removing through this iterator throws UnsupportedOperationException, the Iterator default,
     * unlike the library's graph iterator, whose remove takes the node out of the graph.
     */
    public static class a implements Iterator<g_2> {
        private final Iterator<g_2> children;

        public a(h graph) {
            children = graph.children.iterator();
        }

        public boolean hasNext() {
            return children.hasNext();
        }

        public g_2 next() {
            return children.next();
        }
    }

    /** This graph's destination with the id, searched through nested graphs; null if there is none. */
    public g_2 find(int id) {
        if (d_4 == id) {
            return this;
        }
        for (g_2 child : children) {
            // This search goes down into nested graphs' children, while the library's findNode
            // looks only among a graph's direct children and then, if asked, its parents.
            g_2 found = child instanceof h ? ((h) child).find(id) : child.d_4 == id ? child : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Reads a navigation resource: navigation elements become graphs, the others destinations. */
    public static h read(Context context, int resource) {
        XmlResourceParser parser = context.getResources().getXml(resource);
        ArrayDeque<h> open = new ArrayDeque<>();
        h root = null;
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.END_TAG && parser.getName().equals("navigation")) {
                    open.pop();
                } else if (event == XmlPullParser.START_TAG) {
                    g_2 destination = parser.getName().equals("navigation") ? new h() : new g_2();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String name = parser.getAttributeName(i);
                        int reference = parser.getAttributeResourceValue(i, 0);
                        if (name.equals("id")) {
                            destination.d_4 = reference;
                        } else if (name.equals("name")) {
                            destination.className = parser.getAttributeValue(i);
                        } else if (name.equals("label")) {
                            destination.label = reference != 0 ? context.getText(reference) : parser.getAttributeValue(i);
                        } else if (name.equals("startDestination")) {
                            ((h) destination).l = reference;
                        }
                    }
                    if (root == null) {
                        root = (h) destination;
                    } else {
                        destination.c_4 = open.peek();
                        open.peek().children.add(destination);
                    }
                    if (destination instanceof h) {
                        open.push((h) destination);
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read navigation graph " + a(context, resource), e);
        } finally {
            parser.close();
        }
        return root;
    }
}
