/*
 * Parses the app manifest, then takes the manifests from the fourth argument on. Each child of a
 * library's application element is deep-imported, given a full class name and merged into the
 * app's application element. Only after every library is merged does clean run over the whole
 * tree, replacing placeholders with the third argument, and the result is written indented to the
 * second argument.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * java MergeManifests.java APP_MANIFEST OUT APP_PACKAGE LIB_MANIFEST... : a small stand-in for AGP's
 * manifest merger, for Robolectric only. Adds the application components and meta-data of the AAR
 * manifests to the app's (elements with the same tag and android:name are merged, children too, so the
 * meta-data of Firebase's ComponentDiscoveryService from several AARs end up in one service),
 * resolves ${applicationId} and drops tools:* attributes.
 */
public class MergeManifests {
    static final String A = "http://schemas.android.com/apk/res/android";
    static final String TOOLS = "http://schemas.android.com/tools";

    public static void main(String[] args) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // The getAttributeNS lookups by the android and tools namespace URIs only find attributes
        // when parsing is namespace-aware.
        f.setNamespaceAware(true);
        Document app = f.newDocumentBuilder().parse(new File(args[0]));
        Element application = child(app.getDocumentElement(), "application");
        for (int i = 3; i < args.length; i++) {
            Element lib = f.newDocumentBuilder().parse(new File(args[i])).getDocumentElement();
            Element libApp = child(lib, "application");
            // A library manifest without an application element adds nothing.
            if (libApp == null) continue;
            for (Element e : children(libApp)) {
                // The deep copy must belong to the app document before it can be appended there.
                Element copy = (Element) app.importNode(e, true);
                // Runs before merge, so names are compared fully qualified.
                qualify(copy, lib.getAttribute("package"));
                merge(application, copy);
            }
        }
        clean(app.getDocumentElement(), args[2]);
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(app), new StreamResult(new File(args[1])));
    }

    static void merge(Element parent, Element e) {
        // An element marked tools:node="remove" is dropped along with its subtree.
        if ("remove".equals(e.getAttributeNS(TOOLS, "node"))) return;
        String name = e.getAttributeNS(A, "name");
        if (!name.isEmpty()) {
            for (Element c : children(parent)) {
                // On a tag and name match, only the children are merged into the existing element,
                // and its own attributes stay as first seen. Elements without a name are always
                // appended.
                if (c.getTagName().equals(e.getTagName()) && name.equals(c.getAttributeNS(A, "name"))) {
                    for (Element g : children(e)) merge(c, g);
                    return;
                }
            }
        }
        parent.appendChild(e);
    }

    static void qualify(Element e, String pkg) {
        String name = e.getAttributeNS(A, "name");
        // meta-data names are keys, not classes, so they stay as written. Example: package
        // com.x.lib with ".Svc" becomes "com.x.lib.Svc".
        if (name.startsWith(".") && !e.getTagName().equals("meta-data")) e.setAttributeNS(A, "android:name", pkg + name);
    }

    static void clean(Element e, String appPackage) {
        // The loop runs backwards because removing an attribute shifts the later indexes.
        for (int i = e.getAttributes().getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) e.getAttributes().item(i);
            // The xmlns:tools declaration is not in the tools namespace, so it is matched by name.
            if (TOOLS.equals(a.getNamespaceURI()) || "xmlns:tools".equals(a.getName())) e.removeAttributeNode(a);
            else a.setValue(a.getValue().replace("${applicationId}", appPackage));
        }
        for (Element c : children(e)) clean(c, appPackage);
    }

    static Element child(Element e, String tag) {
        for (Element c : children(e)) if (c.getTagName().equals(tag)) return c;
        return null;
    }

    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        // Only element nodes are kept, in document order, skipping text and comments.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
        return out;
    }
}
