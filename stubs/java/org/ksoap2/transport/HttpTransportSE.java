// Stand-in for the ksoap2 library: posts a SOAP 1.1 envelope over HttpURLConnection and reads the result.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import javax.xml.parsers.DocumentBuilderFactory;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HttpTransportSE {
    private static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] body = envelope.toXml().getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            if (code == 200) {
                Element response = firstChild(bodyOf(parse(conn.getInputStream())));
                // Throws the fault during call. In ksoap2 the fault goes into bodyIn and
                // getResponse throws it.
                throwIfFault(response);
                Element result = firstChild(response);
                // Keeps only the first result element's text, so a structured result loses the
                // nesting that ksoap2 would parse into a SoapObject.
                envelope.bodyIn = result == null ? null : result.getTextContent();
                return;
            }
            InputStream err = conn.getErrorStream();
            if (code == 500 && err != null) {
                Element fault = null;
                try {
                    fault = firstChild(bodyOf(parse(err)));
                } catch (IOException ignored) {
                    // not a SOAP response; fall through to the HTTP error
                }
                throwIfFault(fault);
            }
            throw new IOException("HTTP request failed, HTTP status: " + code);
        } finally {
            conn.disconnect();
        }
    }

    private static Document parse(InputStream in) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().parse(in);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.toString());
        } finally {
            in.close();
        }
    }

    private static Element bodyOf(Document doc) throws IOException {
        NodeList bodies = doc.getElementsByTagNameNS(ENV_NS, "Body");
        if (bodies.getLength() == 0) {
            throw new IOException("No SOAP Body in response");
        }
        return (Element) bodies.item(0);
    }

    private static void throwIfFault(Element e) throws SoapFault {
        if (e != null && ENV_NS.equals(e.getNamespaceURI()) && "Fault".equals(e.getLocalName())) {
            NodeList fs = e.getElementsByTagNameNS("*", "faultstring");
            throw new SoapFault(fs.getLength() > 0 ? fs.item(0).getTextContent() : "");
        }
    }

    private static Element firstChild(Element parent) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }
}
