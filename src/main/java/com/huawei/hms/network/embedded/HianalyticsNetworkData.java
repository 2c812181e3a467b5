/*
 * Collects the string keys for network analytics records on top of HianalyticsBaseData, along with
 * a few fixed values and two read-only lists. Every member is a static constant, so this class
 * adds no instance state beyond what the base class holds. Callers reference the keys by name
 * instead of retyping the literals.
 */
package com.huawei.hms.network.embedded;

import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HianalyticsNetworkData extends HianalyticsBaseData {
    public static final String API_ID = "api_id";
    public static final String CONNECT_OUT_IP = "connect_out_ip";
    public static final String CONNECT_TIME = "connect_time";
    public static final String DNS_CACHE = "dns_cache";
    public static final String DNS_SERVER_IPS = "dns_server_ips";
    public static final String KIT_VERSION = "kit_version";
    public static final String KIT_PROVIDER = "kit_provider";
    public static final String REQ_TOTAL_TIME = "req_total_time";
    public static final String RC_REQ_START_TIME = "rc_req_start_time";
    public static final String REQ_START_TIME = "req_start_time";
    public static final String REQ_START_TRANSFER = "req_start_transfer";
    public static final String TCPCONN_TIME = "tcpconn_time";
    public static final String SSL_TIME = "ssl_time";
    public static final String TTFB = "ttfb";
    public static final String EXCEPTION_NAME = "exception_name";
    public static final String MESSAGE = "message";
    public static final String FAILED_INFO = "failed_info";
    public static final String NETDIAG_INFO = "netdiag_info";
    public static final String WLACID = "wlacid";
    public static final String TIMETO_INIT = "timeto_init";
    public static final String DL_FROM = "dl_from";
    public static final String NETWORK_VENDOR = "network_vendor";
    public static final String NETWORK_IN = "network_in";
    public static final String NETWORK_OUT = "network_out";
    /**
     * Unlike the snake_case field keys, this value is camel case, "HianalyticsData".
     */
    public static final String HIANALYTICS_DATA = "HianalyticsData";
    public static final String NETWORK_MSG_ID = "network_msg_id";
    public static final String REQUEST_TYPE = "request_type";
    public static final String CONFIG_VERSION = "config_version";
    public static final String CLIENT_PING_INTERVAL = "client_ping_interval";
    /**
     * The value has no underscore before "version", unlike the constant name and CONFIG_VERSION,
     * so use the constant instead of rebuilding the string.
     */
    public static final String CORE_CONFIG_VERSION = "core_configversion";
    public static final String WEBSOCKET_REQUEST = "websocket_request";
    public static final String WAIT_TIME = "wait_time";
    public static final String TOTAL_TIME = "total_time";
    public static final String REDIRECT_INFO = "redirect_info";
    public static final String ERROR_CODE = "error_code";
    public static final String TLS_VERSION = "tls_version";
    public static final String CONNECT_RETRY = "connect_retry";
    public static final String CONNECT_TIMEOUT = "connect_timeout";
    public static final String DOMAIN = "domain";
    public static final String READ_TIMEOUT = "read_timeout";
    public static final String ORIGIN_DOMAIN = "origin_domain";
    public static final String WRITE_TIMEOUT = "write_timeout";
    public static final String SERVER_IP = "server_ip";
    public static final String PROFILE_TYPE = "profile_type";
    /**
     * Unlike the other keys, this one is mixed case, so any lookup must match "IPType" exactly.
     */
    public static final String IP_TYPE = "IPType";
    /**
     * IPV4_TYPE and IPV6_TYPE hold the DNS record type names for IPv4 and IPv6 addresses. They are
     * values, not record keys.
     */
    public static final String IPV4_TYPE = "A";
    public static final String AI_TYPE = "ai_type";
    public static final String IPV6_TYPE = "AAAA";
    /**
     * SEPARATOR and UNKNOWN are also plain values, not keys: a single underscore and the word
     * "unknown".
     */
    public static final String SEPARATOR = "_";
    public static final String UNKNOWN = "unknown";
    public static final String CP_INTERCEPTOR_NUM = "cp_interceptor_num";
    public static final String REQUEST_RETRY = "request_retry";
    public static final String CP_INTERCEPTOR_COST = "cp_interceptor_cost";
    public static final String REQ_SIZE = "req_size";
    public static final String RC_INTERCEPTOR_COST = "rc_interceptor_cost";
    public static final String RSP_SIZE = "rsp_size";
    public static final String PROTOCOL_COST = "protocol_cost";
    public static final String TRANSACTION_ID = "transaction_id";
    public static final String PROTOCOL = "protocol";
    public static final String PROTOCOL_IMPL = "protocol_impl";
    public static final String NETWORK_TYPE = "network_type";
    public static final String CALL_START_NETWORK_TYPE = "call_start_network_type";
    public static final String DNS_TIME = "dns_time";
    public static final String DNS_TYPE = "dns_type";
    public static final String DEVICE_ID = "device_id";
    public static final String TIME = "time";
    public static final String TRACE_ID = "trace_id";
    /**
     * The list repeats the literal values of DEVICE_ID and TRACE_ID instead of referencing those
     * constants, so renaming either key needs a matching edit here. Both lists wrap Arrays.asList
     * in Collections.unmodifiableList, so add, remove or set calls throw
     * UnsupportedOperationException.
     */
    public static final List<String> MASKED_KEYS = Collections.unmodifiableList(Arrays.asList("device_id", "trace_id"));
    /**
     * Holds seven lowercase vendor identifiers in the order written. List.contains compares with
     * equals, which is case-sensitive, so input must already be lowercase to match.
     */
    public static final List<String> CDN_VENDORS = Collections.unmodifiableList(Arrays.asList("hwcdn", "qcloud", "verizon", "aws", "akamai", "bdcdn", "wscdn"));
}
