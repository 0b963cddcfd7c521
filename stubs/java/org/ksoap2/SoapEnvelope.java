// Stand-in for the ksoap2 library: base SOAP envelope holding the outgoing body and the call's result.
package org.ksoap2;

public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    public Object bodyOut;
    public Object bodyIn;

    /**
     * The version is ignored.
     */
    public SoapEnvelope(int version) {
    }

    public abstract String toXml();
}
