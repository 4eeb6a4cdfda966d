package game.spacewar.planet;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Re-indents XML so that every element starts on a line of its own, with a text-only element
 * kept on one line ("<hp>4</hp>").
 */
public final class XmlFormatter {

    private XmlFormatter() {
    }

    public static String format(final String xml) {
        try {
            // Whitespace between tags is dropped first, or the transformer keeps it beside its own
            // indentation.
            final Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml.replaceAll(">\\s+<", "><"))));
            final Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            final StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(out));
            return out.toString();
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }
}
