/*
 * Contract for a home search screen. SearchView is told what to display: history, an empty state,
 * loading, no result, one result item or a gateway device list. SearchListener receives each
 * search key, flagged when it was picked from history.
 */
package unnamed;

import com.huawei.netopen.ifield.business.homepage.pojo.HistoryEntity;
import com.huawei.netopen.ifield.business.homepage.pojo.SearchResultItem;
import com.huawei.netopen.ifield.common.base.ResultCallback;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;

import java.util.List;

public class HomeSearchContract
{
    public interface SearchView extends ResultCallback<SearchListener>
    {
        void showHistory(List<HistoryEntity> searchHistory);

        void showEmptyState();

        void showLoading();

        void showNoResult();
        
        void showSearchResult(SearchResultItem searchResultItem);
        
        void showDevices(List<GatewayDevice> gatewayDevices, boolean isFromApplication);
    }

    public interface SearchListener
    {
        void onSearch(String searchKey, boolean isFromHistory);
    }
}
