/*
 * Declares the accessors of the consumer SDK's shared objects: the getters return graph instances,
 * and injectServiceRepository fills a repository built elsewhere. It matches ServiceContext member
 * for member except for the trust manager, preferences and encryption accessor names.
 * restClientProvider lets callers fetch a RestClient later, while restClient returns one at once.
 */
package unnamed;

import com.huawei.netopen.common.util.AesEncryptionAndDecryptionUtil;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.NetworkUtils;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.BaseHTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.plugin.RequestHandlerRepository;
import com.huawei.netopen.mobile.sdk.rest.RestClient;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;

import javax.inject.Provider;

/**
 * The consumer SDK's shared network, cache and utility objects, reached through
 * SdkComponents.getConfigProvider().
 */
public interface SdkSubComponent {
    void injectServiceRepository(ServiceRepository repository);

    ServiceRepository serviceRepository();

    BaseHTTPSTrustManager baseHttpsTrustManager();

    ThreadUtils threadUtils();

    NetworkUtils networkUtils();

    MobileSDKInitialCache mobileSDKInitialCache();

    Provider<RestClient> restClientProvider();

    RequestQueue requestQueue();

    RequestHandlerRepository requestHandlerRepository();

    LocalTokenManager localTokenManager();

    RestClient restClient();

    BaseSharedPreferences baseSharedPreferences();

    AesEncryptionAndDecryptionUtil aesEncryptionUtil();
}
