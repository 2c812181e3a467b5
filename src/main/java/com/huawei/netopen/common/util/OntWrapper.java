/*
 * Builds JSON request packets for bind searches and for password checks or changes. Most packets
 * start from one of two heads: createOntPacketHead for the ONT plugin, or jsonHeadExKernel for the
 * kernel plugin. Each head gets a new ID from Util.createID. The command goes in a separate object
 * with a CmdType and a SequenceId, and that object is serialized and Base64-encoded into the
 * Parameter field. Every builder that creates its own packet logs a JSONException and returns the
 * packet as filled so far, not null.
 */
package com.huawei.netopen.common.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class OntWrapper
{
    private static final String LOG_TAG = OntWrapper.class.getName();

    private OntWrapper()
    {
    }

    /**
     * Head for ONT-plugin packets; it differs from jsonHeadExKernel only in RPCMethod Post1 and
     * the plugin_manage_huawei_ont plugin name.
     */
    private static JSONObject createOntPacketHead()
    {
        JSONObject packetHead = new JSONObject();
        try
        {
            packetHead.put("RPCMethod", "Post1");
            packetHead.put("ID", Util.createID());
            packetHead.put("Plugin_Name", "plugin_manage_huawei_ont");
            packetHead.put("Version", "1.0");
        } catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packetHead;
    }

    /**
     * Unlike the other builders, CmdType and SequenceId sit at the top level, Parameter is a
     * nested plain JSON object rather than Base64 text, RPCMethod is Get, and there is no
     * Plugin_Name or Version.
     */
    public static JSONObject checkPasswdMoblePacket(String username, String password)
    {
        JSONObject bindSearchPacket = new JSONObject();
        JSONObject paramPacket = new JSONObject();

        try
        {
            bindSearchPacket.put("RPCMethod", "Get");
            bindSearchPacket.put("ID", Util.createID());
            bindSearchPacket.put("CmdType", "GET_HG_BIND_INFO");
            bindSearchPacket.put("SequenceId", Util.createSequenceID());
            paramPacket.put("USER", username);
            paramPacket.put("PASSWORD", password);
            bindSearchPacket.put("Parameter", paramPacket);

        } catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException");
        }
        return bindSearchPacket;
    }

    /**
     * Token form of the ONT-plugin password check: the encoded Parameter carries Token in place of
     * the user and password fields.
     */
    public static JSONObject checkPasswdParamPacket(String token)
    {
        JSONObject bindSearchPacket = createOntPacketHead();
        JSONObject paramPacket = new JSONObject();

        try
        {
            paramPacket.put("CmdType", "CHECK_PASSWD_PARAM");
            paramPacket.put("SequenceId", Util.createSequenceID());
            paramPacket.put("Token", token);

            // The parameter object is serialized before encoding, so Parameter holds Base64 text
            // of the JSON rather than a nested object.
            bindSearchPacket.put("Parameter", Base64Util.encode(paramPacket.toString()));
        } catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException");
        }
        return bindSearchPacket;
    }

    /**
     * Changes the given packet in place, overwriting RPCMethod and Plugin_Name with the ONT-plugin
     * values. ID, Parameter and any other fields are kept, and the same instance is returned.
     */
    public static JSONObject kernel2OntJson(JSONObject packet)
    {
        try
        {
            packet.put("RPCMethod", "Post1");
            packet.put("Plugin_Name", "plugin_manage_huawei_ont");
        } catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return packet;
    }

    /**
     * Key names differ from checkPasswdParamPacketKernel: here they are USER and PassWD, there
     * Account and Password. The two packet kinds therefore do not carry the same fields.
     */
    public static JSONObject checkPasswdParamPacket(String username, String password)
    {
        JSONObject bindSearchPacket = createOntPacketHead();
        JSONObject paramPacket = new JSONObject();

        try
        {
            paramPacket.put("CmdType", "CHECK_PASSWD_PARAM");
            paramPacket.put("SequenceId", Util.createSequenceID());
            paramPacket.put("USER", username);
            paramPacket.put("PassWD", password);
            bindSearchPacket.put("Parameter", Base64Util.encode(paramPacket.toString()));
        } catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException");
        }
        return bindSearchPacket;
    }

    public static JSONObject modifyPwdPacketKernel(String oldPwd, String newPwd)
    {
        JSONObject bindSearchPacket = jsonHeadExKernel();
        JSONObject paramPacket = new JSONObject();
        try
        {
            paramPacket.put("CmdType", "MODIFY_PASSWD_PARAM");
            paramPacket.put("SequenceId", Util.createSequenceID());
            paramPacket.put("OldPassword", oldPwd);
            paramPacket.put("NewPassword", newPwd);
            bindSearchPacket.put("Parameter", Base64Util.encode(paramPacket.toString()));
        } catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException");
        }
        return bindSearchPacket;
    }

    public static JSONObject checkPasswdParamPacketKernel(String username, String password)
    {
        JSONObject bindSearchPacket = jsonHeadExKernel();
        JSONObject paramPacket = new JSONObject();

        try
        {
            paramPacket.put("CmdType", "CHECK_PASSWD_PARAM");
            paramPacket.put("SequenceId", Util.createSequenceID());
            paramPacket.put("Account", username);
            paramPacket.put("Password", password);
            bindSearchPacket.put("Parameter", Base64Util.encode(paramPacket.toString()));
            bindSearchPacket.put("RPCMethod", "SetPlug-inParameterValues");
            bindSearchPacket.put("Plugin_Name", "com.huawei.smarthome.kernel");
        } catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException");
        }

        return bindSearchPacket;
    }

    /**
     * Kernel-head packet whose encoded Parameter holds only CmdType BIND_SEARCH and a fresh
     * SequenceId.
     */
    public static JSONObject getBindSearchPacket()
    {
        JSONObject bindSearchPacket = jsonHeadExKernel();
        JSONObject paramPacket = new JSONObject();

        try
        {
            paramPacket.put("CmdType", "BIND_SEARCH");
            paramPacket.put("SequenceId", Util.createSequenceID());
            bindSearchPacket.put("Parameter", Base64Util.encode(paramPacket.toString()));
        } catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException");
        }

        return bindSearchPacket;
    }

    /**
     * Shared head for modifyPwdPacketKernel, checkPasswdParamPacketKernel and getBindSearchPacket;
     * a new ID is generated on every call.
     */
    public static JSONObject jsonHeadExKernel()
    {
        JSONObject deviceInfo = new JSONObject();
        try
        {
            deviceInfo.put("RPCMethod", "SetPlug-inParameterValues");
            deviceInfo.put("ID", Util.createID());
            deviceInfo.put("Plugin_Name", "com.huawei.smarthome.kernel");
            deviceInfo.put("Version", "1.0");
        } catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException");
        }
        return deviceInfo;
    }
}
