/*
 * SOAP 1.1 client for an ASMX web service, built on ksoap2. Each public method builds a SoapObject
 * named after one operation and adds its arguments as String properties in a fixed order. It wraps
 * them in an envelope with dotNet set and posts them through a new HttpTransportSE to SOAP_ADDRESS
 * under that operation's SOAP action. The result is the response's toString. Any exception is
 * caught and its text is returned instead, so success and failure are both plain strings.
 * HttpTransportSE.call blocks on network I/O, so on Android these methods must not run on the main
 * thread.
 */
package com.welnodor.samarpan.app;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CallSoap {
    /**
     * Each SOAP_ACTION_ constant below is this namespace followed by the matching METHOD_NAME_.
     * The service matches requests on both, so changing one without the other breaks that call.
     */
    public final String WSDL_TARGET_NAMESPACE = "http://soap-service.example/";
    /**
     * All four operations post to this one endpoint; a new transport is created per call, so no
     * connection state is shared between methods.
     */
    public final String SOAP_ADDRESS = "http://fcm-server.example:1232/FCMSRV.asmx";

    public final String SOAP_ACTION_GetIMEINoInfo = "http://soap-service.example/GetIMEINoInfo";
    public final String METHOD_NAME_GetIMEINoInfo = "GetIMEINoInfo";

    public final String SOAP_ACTION_InsertUser = "http://soap-service.example/InsertUser";
    public final String METHOD_NAME_InsertUser = "InsertUser";

    public final String SOAP_ACTION_UpdateFCMId = "http://soap-service.example/UpdateFCMId";
    public final String METHOD_NAME_UpdateFCMId = "UpdateFCMId";

    public final String SOAP_ACTION_UpdateMobileNo = "http://soap-service.example/UpdateMobileNo";
    public final String METHOD_NAME_UpdateMobileNo = "UpdateMobileNo";

    /**
     * Sends IMEINo, isWebUser and AppId, in that order, and returns either the service's reply
     * text or the exception text.
     */
    public String GetIMEINoInfo(String IMEINo, String isWebUser, String AppId) {
        // The element name must equal the service operation name, since the server dispatches on
        // it.
        SoapObject Obj = new SoapObject(WSDL_TARGET_NAMESPACE, METHOD_NAME_GetIMEINoInfo);
        Object response;
        try {
            // Each parameter gets its own PropertyInfo whose name is the XML element the service
            // expects. XML names are case-sensitive, so "IMEINo" must match exactly.
            PropertyInfo paramPI = new PropertyInfo();
            paramPI.setName("IMEINo");
            paramPI.setValue(IMEINo);
            paramPI.setType(String.class);
            Obj.addProperty(paramPI);

            paramPI = new PropertyInfo();
            paramPI.setName("isWebUser");
            paramPI.setValue(isWebUser);
            paramPI.setType(String.class);
            Obj.addProperty(paramPI);

            paramPI = new PropertyInfo();
            paramPI.setName("AppId");
            paramPI.setValue(AppId);
            paramPI.setType(String.class);
            Obj.addProperty(paramPI);

            SoapSerializationEnvelope soapEnv = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            // dotNet is set because the target is an .asmx service. ksoap2 then writes the
            // parameters in the namespace-qualified form ASP.NET expects, and without it the
            // server would see empty arguments.
            soapEnv.dotNet = true;
            soapEnv.setOutputSoapObject(Obj);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
            androidHttpTransport.call(SOAP_ACTION_GetIMEINoInfo, soapEnv);
            // The envelope must have been posted by call above before getResponse can read the
            // body's result.
            response = soapEnv.getResponse();

        } catch (Exception e) {
            // the error text is returned in place of the service response
            response = e.toString();
        }
        // For example, a timeout yields the exception's class name and message rather than a
        // service value, so callers must inspect the string to tell the two apart.
        return response.toString();
    }

    /**
     * Sends IMEINo, FCMId, AppId and UserId, in that order, to the UpdateFCMId operation.
     */
    public String UpdateFCMId(String IMEINo, String FCMId, String AppId, String UserId) {
        SoapObject Obj = new SoapObject(WSDL_TARGET_NAMESPACE, METHOD_NAME_UpdateFCMId);
        Object response;
        try {
            PropertyInfo paramPI = new PropertyInfo();
            paramPI.setName("IMEINo");
            paramPI.setValue(IMEINo);
            paramPI.setType(String.class);
            Obj.addProperty(paramPI);

            paramPI = new PropertyInfo();
            paramPI.setName("FCMId");
            paramPI.setValue(FCMId);
            paramPI.setType(String.class);
            Obj.addProperty(paramPI);

            paramPI = new PropertyInfo();
            paramPI.setName("AppId");
            paramPI.setValue(AppId);
            paramPI.setType(String.class);
            Obj.addProperty(paramPI);

            paramPI = new PropertyInfo();
            paramPI.setName("UserId");
            paramPI.setValue(UserId);
            paramPI.setType(String.class);
            Obj.addProperty(paramPI);

            SoapSerializationEnvelope soapEnv = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            soapEnv.dotNet = true;
            soapEnv.setOutputSoapObject(Obj);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
            // The action string passed here must be UpdateFCMId's own, matching
            // METHOD_NAME_UpdateFCMId used to build Obj.
            androidHttpTransport.call(SOAP_ACTION_UpdateFCMId, soapEnv);
            response = soapEnv.getResponse();

        } catch (Exception e) {
            // As in GetIMEINoInfo, the failure text replaces the response and is returned like a
            // normal result.
            response = e.toString();
        }
        return response.toString();
    }

    /**
     * Sends eight string arguments in this order: Uname, Password, IMEINo, MobileNo, FCMId,
     * isWebUser, AppId and Status.
     */
    public String InsertUser(String Uname, String Password, String IMEINo, String MobileNo, String FCMId, String isWebUser, String AppId, String Status) {
        SoapObject Obj = new SoapObject(WSDL_TARGET_NAMESPACE, METHOD_NAME_InsertUser);
        Object response;
        try {

            PropertyInfo paramPI = new PropertyInfo();
            paramPI.setName("Uname");
            paramPI.setValue(Uname);
            paramPI.setType(String.class);
            Obj.addProperty(paramPI);

            paramPI = new PropertyInfo();
            paramPI.setName("Password");
            paramPI.setValue(Password);
            paramPI.setType(String.class);
            Obj.addProperty(paramPI);

            paramPI = new PropertyInfo();
            paramPI.setName("IMEINo");
            paramPI.setValue(IMEINo);
            paramPI.setType(String.class);
            Obj.addProperty(paramPI);

            paramPI = new PropertyInfo();
            paramPI.setName("MobileNo");
            paramPI.setValue(MobileNo);
            paramPI.setType(String.class);
            Obj.addProperty(paramPI);

            paramPI = new PropertyInfo();
            paramPI.setName("FCMId");
            paramPI.setValue(FCMId);
            paramPI.setType(String.class);
            Obj.addProperty(paramPI);

            paramPI = new PropertyInfo();
            paramPI.setName("isWebUser");
            paramPI.setValue(isWebUser);
            paramPI.setType(String.class);
            Obj.addProperty(paramPI);

            paramPI = new PropertyInfo();
            paramPI.setName("AppId");
            paramPI.setValue(AppId);
            paramPI.setType(String.class);
            Obj.addProperty(paramPI);

            paramPI = new PropertyInfo();
            paramPI.setName("Status");
            paramPI.setValue(Status);
            paramPI.setType(String.class);
            Obj.addProperty(paramPI);

            SoapSerializationEnvelope soapEnv = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            soapEnv.dotNet = true;
            soapEnv.setOutputSoapObject(Obj);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
            // Blocks until the server answers or the transport throws, and any throw lands in the
            // catch below.
            androidHttpTransport.call(SOAP_ACTION_InsertUser, soapEnv);
            response = soapEnv.getResponse();

        } catch (Exception e) {
            response = e.toString();
        }
        return response.toString();
    }

    /**
     * Sends IMEINo, MobileNo, AppId and UserId, in that order, to the UpdateMobileNo operation.
     */
    public String UpdateMobileNo(String IMEINo, String MobileNo, String AppId, String UserId) {
        SoapObject Obj = new SoapObject(WSDL_TARGET_NAMESPACE, METHOD_NAME_UpdateMobileNo);
        Object response;
        try {
            PropertyInfo paramPI = new PropertyInfo();
            paramPI.setName("IMEINo");
            paramPI.setValue(IMEINo);
            paramPI.setType(String.class);
            Obj.addProperty(paramPI);

            paramPI = new PropertyInfo();
            paramPI.setName("MobileNo");
            paramPI.setValue(MobileNo);
            paramPI.setType(String.class);
            Obj.addProperty(paramPI);

            paramPI = new PropertyInfo();
            paramPI.setName("AppId");
            paramPI.setValue(AppId);
            paramPI.setType(String.class);
            Obj.addProperty(paramPI);

            paramPI = new PropertyInfo();
            paramPI.setName("UserId");
            paramPI.setValue(UserId);
            paramPI.setType(String.class);
            Obj.addProperty(paramPI);

            SoapSerializationEnvelope soapEnv = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            soapEnv.dotNet = true;
            soapEnv.setOutputSoapObject(Obj);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
            // The action and Obj both name UpdateMobileNo. The body differs from UpdateFCMId only
            // in the second parameter's name and value.
            androidHttpTransport.call(SOAP_ACTION_UpdateMobileNo, soapEnv);
            response = soapEnv.getResponse();

        } catch (Exception e) {
            response = e.toString();
        }
        return response.toString();
    }
}
