/*
 * Static builders for gateway command packets covering password checks, password change and bind
 * search. Most packets have two layers. The first is a header from jsonHeadEx or jsonHeadExKernel
 * (RPCMethod, ID, Plugin_Name, Version). The second is an inner command object with CmdType and
 * SequenceId, which is serialized and Base64-encoded into "Parameter". checkPasswdMoblePacket is
 * the exception: it carries its parameters as a plain nested object under a Get method.
 * kernel2OntJson readdresses a kernel-header packet to the ONT plugin in place.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.Util;

public final class OntWrapper {
    private static final String TAG = OntWrapper.class.getName();

    /**
     * A private constructor keeps the class static-only.
     */
    private OntWrapper() {
    }

    /**
     * 构造检查o3密码的包体
     *
     * @param user   用户
     * @param passWD 密码
     * @return 结果
     */
    public static JSONObject checkPasswdMoblePacket(String user, String passWD) {
        // This packet has no plugin header, and Parameter is a plain nested object rather than a
        // Base64 string.
        JSONObject json = new JSONObject();
        JSONObject parameter = new JSONObject();
        json.put("RPCMethod", "Get");
        json.put("ID", Util.createID());
        json.put("CmdType", "GET_HG_BIND_INFO");
        json.put("SequenceId", Util.createSequenceID());
        parameter.put("USER", user);
        parameter.put("PASSWORD", passWD);
        json.put("Parameter", parameter);
        return json;
    }

    /**
     * 构造通过token对O3密码进行校验请求
     *
     * @param token token
     * @return json
     */
    public static JSONObject checkPasswdParamPacket(String token) {
        // The token-based check uses the ONT-plugin header and sends the token in place of user
        // and password.
        JSONObject json = jsonHeadEx();
        JSONObject packet = new JSONObject();
        packet.put("CmdType", "CHECK_PASSWD_PARAM");
        packet.put("SequenceId", Util.createSequenceID());
        packet.put("Token", token);
        json.put("Parameter", Base64Util.encode(packet.toString()));
        return json;
    }

    /**
     * 构造检查密码包
     *
     * @param user   用户
     * @param passWD 密码
     * @return 结果
     */
    public static JSONObject checkPasswdParamPacket(String user, String passWD) {
        // The credential keys differ from packet to packet (USER/PassWD here, USER/PASSWORD and
        // Account/Password elsewhere), and each must be kept exactly as written.
        JSONObject json = jsonHeadEx();
        JSONObject packet = new JSONObject();
        packet.put("CmdType", "CHECK_PASSWD_PARAM");
        packet.put("SequenceId", Util.createSequenceID());
        packet.put("USER", user);
        packet.put("PassWD", passWD);
        json.put("Parameter", Base64Util.encode(packet.toString()));
        return json;
    }

    /**
     * 构造管家校验O3密码的包体
     *
     * @param account  用户
     * @param password 密码
     * @return 结果
     */
    public static JSONObject checkPasswdParamPacketKernel(String account, String password) {
        JSONObject json = OntWrapper.jsonHeadExKernel();
        JSONObject packet = new JSONObject();
        packet.put("CmdType", "CHECK_PASSWD_PARAM");
        packet.put("SequenceId", Util.createSequenceID());
        packet.put("Account", account);
        packet.put("Password", password);
        json.put("Parameter", Base64Util.encode(packet.toString()));
        json.put("RPCMethod", "SetPlug-inParameterValues");
        json.put("Plugin_Name", "com.huawei.smarthome.kernel");
        return json;
    }

    /**
     * 获取o3包体
     *
     * @return 包体
     */
    public static JSONObject getBindSearchPacket() {
        // The inner command holds only CmdType and SequenceId; it is addressed to the kernel
        // plugin.
        JSONObject json = OntWrapper.jsonHeadExKernel();
        JSONObject packet = new JSONObject();
        packet.put("CmdType", "BIND_SEARCH");
        packet.put("SequenceId", Util.createSequenceID());
        json.put("Parameter", Base64Util.encode(packet.toString()));
        return json;
    }

    private static JSONObject jsonHeadEx() {
        JSONObject json = new JSONObject();
        json.put("RPCMethod", "Post1");
        json.put("ID", Util.createID());
        json.put("Plugin_Name", "plugin_manage_huawei_ont");
        json.put("Version", "1.0");
        return json;
    }

    /**
     * Each call creates a fresh ID through Util.createID, so two headers never share one object.
     */
    public static JSONObject jsonHeadExKernel() {
        JSONObject json = new JSONObject();
        json.put("RPCMethod", "SetPlug-inParameterValues");
        json.put("ID", Util.createID());
        json.put("Plugin_Name", "com.huawei.smarthome.kernel");
        json.put("Version", "1.0");
        return json;
    }

    /**
     * The passed object is changed and returned rather than copied; ID, Version and Parameter stay
     * as they are. For example, a getBindSearchPacket result keeps its encoded BIND_SEARCH but is
     * addressed to plugin_manage_huawei_ont with method Post1.
     */
    public static JSONObject kernel2OntJson(JSONObject json) {
        json.put("RPCMethod", "Post1");
        json.put("Plugin_Name", "plugin_manage_huawei_ont");
        return json;
    }

    /**
     * 构造修改ONT密码的包体
     *
     * @param passwdOld 原密码
     * @param passwdNew 新密码
     * @return 结果
     */
    public static JSONObject modifyPwdPacketKernel(String passwdOld, String passwdNew) {
        // This packet stays on the kernel header; use kernel2OntJson on the result to send it to
        // the ONT plugin.
        JSONObject json = OntWrapper.jsonHeadExKernel();
        JSONObject packet = new JSONObject();
        packet.put("CmdType", "MODIFY_PASSWD_PARAM");
        packet.put("SequenceId", Util.createSequenceID());
        packet.put("OldPassword", passwdOld);
        packet.put("NewPassword", passwdNew);
        json.put("Parameter", Base64Util.encode(packet.toString()));
        return json;
    }
}
