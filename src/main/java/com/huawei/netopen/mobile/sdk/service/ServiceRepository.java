package com.huawei.netopen.mobile.sdk.service;

import androidx.annotation.VisibleForTesting;

import com.huawei.netopen.common.exception.SDKException;
import com.huawei.netopen.common.exception.SDKServiceNotAvailable;
import com.huawei.netopen.common.util.Logger;

import java.util.Locale;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;

import org.apache.commons.lang3.ObjectUtils;

import javax.inject.Inject;
import javax.inject.Provider;
import unnamed.RequiresAuth;

/**
 * A repository holds {@link Service} instances. Responsible for giving out the service instance it has.
 */
public class ServiceRepository {
    private static final String TAG = ServiceRepository.class.getName();

    /**
     * Exposed only at protected level, for tests to inspect the injected map.
     */
    @NonNull
    @Getter(value = AccessLevel.PROTECTED, onMethod_ = {@VisibleForTesting})
    private final Map<Class<?>, Provider<Service>> serviceProviderMap;

    @Inject
    public ServiceRepository(@RequiresAuth @NonNull final Map<Class<?>, Provider<Service>> serviceProviderMap) {
        this.serviceProviderMap = serviceProviderMap;
    }

    /**
     * Retrieves a {@link Service} instance from the repository according to the input class. The service instance is
     * initialized/injected by Dagger incorporating with {@link Inject}.
     *
     * @param clazz the expected returned service type
     * @param <T>   the expected returned service type
     * @return the instantiated {@link Service}
     * @throws SDKException              if the service repository is not initialized properly
     * @throws SDKServiceNotAvailable    if the corresponding {@link Service} is not installed/configured properly
     */
    public <T extends Service> T getService(@NonNull final Class<T> clazz) {
        // An empty provider map means injection supplied no services at all. That is reported as
        // an internal error, unlike a single missing type below.
        if (ObjectUtils.isEmpty(serviceProviderMap)) {
            throw new SDKException("Internal error: failed to inject service instances into repository.");
        }

        // Lookup is by exact class key. Asking for a subtype or supertype of a registered key
        // counts as not installed.
        if (!serviceProviderMap.containsKey(clazz)) {
            // This is thrown outside the try block, so callers get SDKServiceNotAvailable itself,
            // not wrapped in SDKException.
            throw new SDKServiceNotAvailable(
                    String.format(Locale.ENGLISH, "Service \"%s\" is not installed/configured properly.",
                            clazz.getName()));
        }

        final T value;
        // Any failure while the provider builds the instance, or while logging it, becomes an
        // SDKException naming the requested type. The original exception is kept as the cause.
        try {
            // The map holds providers, not instances, so every call goes through the provider
            // again.
            value = (T) serviceProviderMap.get(clazz).get();
            Logger.info(TAG, "Loading service %s from repository.", value.getName());

            // @Deprecated has runtime retention, so it can be checked reflectively. Both the
            // requested type and the concrete implementation are checked. A match only logs a
            // warning and the service is still returned.
            if (clazz.getAnnotation(Deprecated.class) != null || value.getClass().getAnnotation(Deprecated.class) != null)
                Logger.warn(TAG, "Deprecated service type and/or implementation detected when loading %s (service type is %s)! %s", clazz.getName(), value.getClass().getName(), "Please check the latest APP SDK javadoc for deprecation and migration details.");

        } catch (final Exception e) {
            throw new SDKException(
                    String.format(Locale.ENGLISH, "Failed to initiate service with input type: %s", clazz.getName()), e);
        }

        return value;
    }

}
