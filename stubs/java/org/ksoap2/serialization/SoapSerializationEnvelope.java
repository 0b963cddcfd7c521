// Stand-in for the ksoap2 library: SOAP 1.1 envelope that writes a SoapObject call as XML.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * Returns the result as a String, where ksoap2 gives a SoapPrimitive. A fault is thrown by the
     * transport, not here.
     */
    public Object getResponse() throws SoapFault {
        return bodyIn;
    }

    @Override
    public String toXml() {
        SoapObject call = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder();
        sb.append("<v:Envelope xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"")
                .append(" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"><v:Body>")
                .append("<n0:").append(call.name).append(" xmlns:n0=\"").append(escape(call.namespace)).append("\">");
        String prefix = dotNet ? "n0:" : "";
        for (PropertyInfo p : call.properties) {
            if (p.value == null) {
                sb.append('<').append(prefix).append(p.name).append(" i:nil=\"true\"/>");
            } else {
                sb.append('<').append(prefix).append(p.name).append('>').append(escape(String.valueOf(p.value)))
                        .append("</").append(prefix).append(p.name).append('>');
            }
        }
        sb.append("</n0:").append(call.name).append("></v:Body></v:Envelope>");
        return sb.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
