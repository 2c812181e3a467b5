package com.huawei.hms.network.speedtest.inner.http;

import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Header;
import com.huawei.hms.network.restclient.anno.POST;
import com.huawei.hms.network.restclient.anno.Url;
import com.huawei.hms.network.speedtest.inner.response.AccessTokenBean;

/**
 * AuthenticService
 *
 */
public interface SpeedTestAuthenticService {
    /**
     * POST请求获取鉴权数据
     *
     * @param url
     *            domain
     * @return Submit<AccessTokenBean>
     */
    @POST
    Submit<AccessTokenBean> syncAuthenticPost(@Url String url, @Header("Authorization") String authorization);

}
