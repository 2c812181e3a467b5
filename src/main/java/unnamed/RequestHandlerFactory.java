/*
 * A Dagger module that binds EPlusRequestHandler as a RequestHandler and adds it to the
 * HandlerQualifier-qualified set of handlers.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.network.plugin.EPlusRequestHandler;
import com.huawei.netopen.mobile.sdk.network.plugin.RequestHandler;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoSet;

@Module
public interface RequestHandlerFactory {
    @Binds
    @IntoSet
    @HandlerQualifier
    RequestHandler createHandler(EPlusRequestHandler handler);
}
