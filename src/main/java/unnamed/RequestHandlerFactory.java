package unnamed;

import com.huawei.netopen.mobile.sdk.network.plugin.EPlusRequestHandler;
import com.huawei.netopen.mobile.sdk.network.plugin.RequestHandler;

/**
 * Produces a RequestHandler from an EPlusRequestHandler; the annotations decide its binding.
 */
@ServiceBinding
public interface RequestHandlerFactory {
    @RemoteMethod
    @IntoCollection
    @HandlerQualifier
    RequestHandler createHandler(EPlusRequestHandler handler);
}
