/*
 * Checks whether an account's plugins need upgrading and then runs the downloads. The phone-side
 * check queries the cloud plugin list and stores its verdict in checkPhoneAS. The gateway-side
 * verdict is held in checkPluginAS. Once both verdicts are set, dealQueryResult reports UPGRADE,
 * NOTNEED or an exception. During an upgrade, the phone plugins in the model are downloaded one at
 * a time and unzipped into the plugin directory; market packages are then processed plugin by
 * plugin. Progress goes through updateBroadcast to pupiCallback, measured as the shared counter
 * curNo against allNum. Helpers are built lazily from injected factories and given this delegate.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.entity.DownloadFile;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.UserBean;
import com.huawei.netopen.common.exception.SDKException;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.ZipUtil;
import com.huawei.netopen.common.util.filetransfer.ProgressInfo;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper.PhonePluginUpdateHelper;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper.PhonePluginUpdateHelperFactory;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper.UpdateHandler;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper.UpgradeAppHelper;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper.UpgradeAppHelperFactory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.plugin.Plugin;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppItem;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ActionStatus;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginListItem;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UpgradeModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.AccessLevel;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

public abstract class PhonePluginUpdateDelegate {

  private static final String TAG = PhonePluginUpdateDelegate.class.getName();

  /**
   * Message code that checkPluginPlatform posts to handler, with a delay, to schedule the next
   * platform poll.
   */
  public static final int QUERY_TYPE_PLUGIN_PLATFORM = 3;

  /**
   * Extra attempts each phone plugin download gets after a failure, so one plugin is tried at most
   * three times.
   */
  private static final int RETRY_COUNT = 2;

  /**
   * Timeout passed to downLoadFile for phone plugins; native market plugins get ten times this
   * value.
   */
  private static final int DOWNLOAD_PLUGIN_TIMEOUT = 3000;

  /**
   * Upgrade plan: which sides need updating, the phone and market plugin lists and the totals. It
   * must be set before processSuccessResponse or startUpdatePhonePlugin run, since both read it
   * without a null check.
   */
  protected UpgradeModel model;

  /**
   * Market plugins recorded by addRetryList after a failure; any entry makes updateBroadcast
   * report FAILED.
   */
  protected final List<AppItem> failItemList = new ArrayList<>();

  /**
   * Progress total taken from model.getTotalPluginSize(); updateBroadcast raises it to curNo if
   * the count overshoots.
   */
  protected int allNum;

  /**
   * Created on first use by getUpgradeAppHelper; volatile so the instance assigned inside the
   * synchronized block is seen by other threads.
   */
  @Setter(AccessLevel.PROTECTED)
  private volatile UpgradeAppHelper upgradeAppHelper;

  @Setter(AccessLevel.PROTECTED)
  private volatile PhonePluginUpdateHelper phonePluginUpdateHelper;

  @Inject protected UpgradeAppHelperFactory upgradeAppHelperFactory;

  @Inject protected PhonePluginUpdateHelperFactory phonePluginUpdateHelperFactory;

  /**
   * Copied into the model as the gateway force flag when isNeedUpdate finds a gateway update.
   */
  protected boolean isForceOntPlugin;

  /**
   * Receives every progress broadcast; it must be set before any download starts.
   */
  protected Callback<PluginUpgradeProgressInfo> pupiCallback;

  /**
   * Carries delayed platform-poll messages and runs posted progress reports and follow-up download
   * steps.
   */
  protected UpdateHandler handler;

  @Inject protected XCAdapter xcAdapter;

  @Inject protected UpgradeAppUtil upgradeAppUtil;

  @Inject protected BaseSharedPreferences baseSharedPreferences;

  @Inject protected UserSDKCache userSDKCache;

  @Inject protected PluginManager pluginManager;

  @Inject protected RestUtil restUtil;

  @Inject protected FileUtil fileUtil;

  @Inject protected ZipUtil zipUtil;

  /**
   * Phone-side check result. NULL means still pending; dealQueryResult answers only after both
   * this and checkPluginAS leave NULL.
   */
  protected ActionStatus checkPhoneAS = ActionStatus.NULL;

  /**
   * Number of platform polls scheduled so far; reaching ONT_PLUGIN_QUERY_TIMES ends polling with a
   * time out error.
   */
  protected int platformTimes;

  /**
   * Index of the current package in the market list; marketUpdateNum indexes the plugin inside it
   * and doubles as that package's finished count.
   */
  protected int marketPackageNum;

  protected int marketUpdateNum;

  /**
   * Passed to organizeCallbackException when OFFLINE or FAILURE errors are built.
   */
  protected JSONObject checkNeededUpgradeResponse;

  /**
   * Number of plugins finished so far, shared by phone and market downloads and read by every
   * progress report.
   */
  protected volatile AtomicInteger curNo = new AtomicInteger(0);

  /**
   * Phone plugin failures collected by addFailPlugin; any entry turns the broadcast status into
   * FAILED.
   */
  protected final List<HashMap<String, String>> failPlugin = new ArrayList<>();

  /**
   * Download descriptors built during the check and handed to the model as the phone plugin list.
   */
  protected Set<Map<String, String>> downloadPlugins = new HashSet<>();

  /**
   * Set once no gateway update is needed, so the next checkPluginPlatform call resets instead of
   * scheduling another poll.
   */
  protected boolean isStop;

  protected ActionStatus checkPluginAS = ActionStatus.NULL;

  /**
   * With a 10000 ms period and 30 polls, platform checking lasts about 300 seconds before timing
   * out.
   */
  protected final int CHECK_ONT_PLUGIN_PERIOD_IN_MS = 10000;
  protected final int ONT_PLUGIN_QUERY_TIMES = 30;

  protected abstract void reset();

  public abstract void callbackCheckOntPluginUpdateGet(
      String telephone, Exception e, Callback<PluginUpgradeProgressInfo> callback);

  public abstract void callbackNotifyOntUpdatePrePlugin(
      String phoneNumber, Exception e, Callback<PluginUpgradeProgressInfo> callback);

  public abstract void queryPluginsUpgrade(
      String accountId, Callback<ISmarthomeEngineService.UpgradeType> callback);

  public abstract void dealCheckUpgradeOntPluginResponse(
      String phoneNumber, Exception e, Callback<ISmarthomeEngineService.UpgradeType> callback);

  /**
   * Sends the PPPoE account and family ID to the preload plugin list. A reply is parsed with
   * isUpgrade starting at false. An error marks the phone side FAILURE and still calls
   * dealQueryResult, so the caller is answered once the gateway side has settled.
   */
  protected void queryPhonePluginList(final Callback<ISmarthomeEngineService.UpgradeType> cb) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("Account", userSDKCache.getLoginBean().getPppoeAccount());
    jsonObject.put("familyID", userSDKCache.getLoginBean().getFamilyId());
    xcAdapter.sendXCRequest(
        "rest/app/plugin/v1/preload-plugin-list",
        HttpMethod.GET,
        jsonObject,
        new Response.Listener<JSONObject>() {
          @Override
          public void onSuccess(JSONObject response) {
            processQueryPlugin(response, false, cb);
          }

          @Override
          public void onError(ActionException e) {
            Logger.error(TAG, "", e);
            checkPhoneAS = ActionStatus.FAILURE;
            dealQueryResult(cb);
          }
        });
  }

  /**
   * Three outcomes are handled. An empty object, a nonzero error code or a parse failure reports
   * progress 0 and schedules another platform poll. Error code "0" with isNeedUpdate "true" asks
   * the helper to notify the gateway. Any other isNeedUpdate value stops polling and moves to
   * phone or market plugins. If neither is pending, it reports SUCCESSED with total 0.
   */
  public void processSuccessResponse(
      String telephone,
      String response,
      Callback<PluginUpgradeProgressInfo> callback,
      PluginUpgradeProgressInfo pluginUpgradeProgressInfo) {
    try {
      JSONObject jsonObject = FastJsonAdapter.parseObject(response);
      if (jsonObject.size() <= 0) {
        Logger.debug(TAG, "Is need update with a response is empty.");
        pluginUpgradeProgressInfo.setCurrent(0);
        callback.handle(pluginUpgradeProgressInfo);
        checkPluginPlatform(callback);
      } else if ("0".equals(RestUtil.getErrorCode(jsonObject))) {
        if ("true"
            .equalsIgnoreCase(JsonUtil.getParameter(jsonObject, "isNeedUpdate"))) {
          Logger.debug(TAG, "Ont Plugins need update.");
          pluginUpgradeProgressInfo.setCurrent(0);
          callback.handle(pluginUpgradeProgressInfo);
          getUpgradeAppHelper().notifyOntUpdatePrePlugin(telephone, callback);
        } else {
          Logger.debug(TAG, "Ont Plugins do not need upate with a status [false].");
          // Stopping here makes any later checkPluginPlatform call reset rather than post another
          // poll.
          isStop = true;
          pluginUpgradeProgressInfo.setUpgradeStatus(
              PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING);
          pluginUpgradeProgressInfo.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.APP);
          pluginUpgradeProgressInfo.setTotal(0);
          pluginUpgradeProgressInfo.setCurrent(0);
          callback.handle(pluginUpgradeProgressInfo);

          // The gateway needs nothing, so the flow goes straight to the phone-side downloads; the
          // total of 0 was reported just before.
          if (model.isPhoneUpdate() || model.isMarketPluginUpdate()) {
            startUpdatePhonePlugin();
          } else {
            Logger.warn(TAG, "NO phone plugin need update");
            pluginUpgradeProgressInfo.setUpgradeStatus(
                PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
            callback.handle(pluginUpgradeProgressInfo);
          }
        }
      } else {
        pluginUpgradeProgressInfo.setCurrent(0);
        callback.handle(pluginUpgradeProgressInfo);
        checkPluginPlatform(callback);
      }
    } catch (JSONException e) {
      Logger.error(TAG, "checkOntPluginNeedUpdate failed -- JSONObject");
      pluginUpgradeProgressInfo.setCurrent(0);
      callback.handle(pluginUpgradeProgressInfo);
      checkPluginPlatform(callback);
    }
  }

  /**
   * Polls the platform every 10000 ms until stopped or out of attempts. For example, once 30 polls
   * have been scheduled, platformTimes is 30 and the next call reports "-6" time out, then reset
   * runs. When isStop is set it resets without an error.
   */
  public void checkPluginPlatform(final Callback<PluginUpgradeProgressInfo> callback) {
    if (isStop || ONT_PLUGIN_QUERY_TIMES <= platformTimes) {
      if (ONT_PLUGIN_QUERY_TIMES <= platformTimes) {
        callback.exception(new ActionException("-6", "time out"));
        Logger.debug(TAG, "Checking ont plugins update time out.");
      }
      Logger.debug(TAG, "Stop the query of Plugin Platform checking.");
      reset();
      return;
    }
    Logger.debug(TAG, "Checking ont plugins update... %d", platformTimes);
    platformTimes++;
    Message msg = new Message();
    msg.what = QUERY_TYPE_PLUGIN_PLATFORM;
    handler.sendMessageDelayed(msg, CHECK_ONT_PLUGIN_PERIOD_IN_MS);
  }

  public void dealPluginPlatformStateResponse(
      final String formOrg,
      final String result,
      final Exception exception,
      final Callback callback) {
    getPhonePluginUpdateHelper()
        .dealPluginPlatformStateResponse(formOrg, result, exception, callback);
  }

  /**
   * Maps a phone-side reply to a status. An exception gives TIMEOUT, and an empty string or empty
   * object gives FAILURE. A nonzero code or bad JSON also gives FAILURE. Error code "0" clears old
   * descriptors and hands off to checkPlugins, which sets the status and calls dealQueryResult
   * itself; that is why this branch returns early.
   */
  public void dealQueryPluginResponse(
      String response,
      Exception exception,
      Callback<ISmarthomeEngineService.UpgradeType> callback) {
    if (exception != null) {
      Logger.error(TAG, "getPluginListData--Exception--", exception);
      checkPhoneAS = ActionStatus.TIMEOUT;
      dealQueryResult(callback);
      return;
    }
    if (StringUtils.isEmpty(response)) {
      Logger.warn(TAG, ErrorCode.getErrorMessage("-6"));
      checkPhoneAS = ActionStatus.FAILURE;
      dealQueryResult(callback);
      return;
    }
    try {
      JSONObject jsonObject = FastJsonAdapter.parseObject(response);
      if (jsonObject.size() == 0) {
        Logger.error(TAG, "Check phone plugins receive a {}.");
        checkPhoneAS = ActionStatus.FAILURE;
      } else if ("0".equals(RestUtil.getErrorCode(jsonObject))) {
        downloadPlugins.clear();
        Logger.debug(TAG, "Check phone plugins receive a normal result.");
        checkPlugins(JSON.parseArray(JsonUtil.getParameter(jsonObject, "pluginList")), callback);
        return;
      } else {
        Logger.info(TAG, "Check phone plugins receive a errorCode.");
        checkPhoneAS = ActionStatus.FAILURE;
      }
    } catch (JSONException e) {
      Logger.error(TAG, "getPluginListData failed -- JSONObject");
      checkPhoneAS = ActionStatus.FAILURE;
    }
    dealQueryResult(callback);
  }

  /**
   * Starts only one chain. Phone plugins go first; when both kinds are pending, the market chain
   * is started later by updateBroadcast once the phone count is reached.
   */
  public void startUpdatePhonePlugin() {
    if (model.isPhoneUpdate() || model.isMarketPluginUpdate()) {
      Logger.warn(TAG, "startUpdatePhonePlugin ...");
      allNum = model.getTotalPluginSize();
      if (model.isPhoneUpdate()) downloadPluginList();
      else if (model.isMarketPluginUpdate()) {
        downloadMarketPluginList();
      }
    }
  }

  /**
   * Stores a map from each bound family's MAC to the account ID. Families sharing a MAC collapse
   * into one entry, and a null bind map stores an empty map. Nothing is saved when the account ID
   * is empty.
   */
  public void saveAccountRelationWithMac() {
    // 保存用户账号和对应的所有设备的MAC信息
    UserBean loginBean = userSDKCache.getLoginBean();
    String accountId = loginBean.getAccountID();
    if (StringUtils.isNotEmpty(accountId)) {
      Map<String, FamilyBean> bindFamilyMap =
          Optional.ofNullable(loginBean.getBindFamilyMap()).orElse(new HashMap<>());
      Map<String, String> map = new HashMap<>();
      for (Map.Entry<String, FamilyBean> e : bindFamilyMap.entrySet()) {
        map.put(e.getValue().getMac(), accountId);
      }
      baseSharedPreferences.putHashMapData("ACCOUNT_ID_AND_MAC", map);
    }
  }

  /**
   * Both query sides call this, and it acts only when both statuses are non-NULL, so whichever
   * side finishes second produces the answer. Failure combinations are reported as exceptions
   * first. Otherwise NEED_UPDATE on either side yields UPGRADE. The market flag is cleared, and
   * when nothing needs updating, is_sync_plugins is marked true.
   */
  protected void dealQueryResult(Callback<ISmarthomeEngineService.UpgradeType> callback) {
    if (ActionStatus.NULL != checkPluginAS && ActionStatus.NULL != checkPhoneAS) {
      if (isFailedPluginStatus(callback)) {
        return;
      } else {
        boolean isNeed = isNeedUpdate();
        model.setMarketPluginUpdate(false);
        if (!isNeed)
          baseSharedPreferences.setBoolean(
              pluginManager.getAccountId(), "is_sync_plugins", true);
        callback.handle(
            isNeed
                ? ISmarthomeEngineService.UpgradeType.UPGRADE
                : ISmarthomeEngineService.UpgradeType.NOTNEED);
        saveAccountRelationWithMac();
      }
    }
  }

  /**
   * Adds a download descriptor for each unfiltered entry whose pluginType is "3", or whose
   * nativeType is anything but "1", when the helper finds the local version outdated. Filtered
   * entries with pluginStatus "2" are passed with the local list to prepareDeletePlugin.
   */
  private void checkPlugins(
      JSONArray plugins, Callback<ISmarthomeEngineService.UpgradeType> callback) {
    try {
      List<String> failReported = new ArrayList<>();
      List<String> localPlugins = new ArrayList<>(getUpgradeAppHelper().localPlugins(true));
      for (int i = 0, size = plugins.size(); i < size; i++) {
        JSONObject plugin = plugins.getJSONObject(i);
        String symbolicName = JsonUtil.getParameter(plugin, "symbolicName");
        String pluginStatus = JsonUtil.getParameter(plugin, "pluginStatus");
        if (plugin != null
            && !upgradeAppUtil.pluginFilter(plugin)
        ) {
          String pluginType = JsonUtil.getParameter(plugin, "pluginType");
          String nativeType = JsonUtil.getParameter(plugin, "nativeType");
          String version = JsonUtil.getParameter(plugin, "version");
          if (("3".equals(pluginType)
                  || "2".equals(nativeType)
                  || !"1".equals(nativeType))
              && getPhonePluginUpdateHelper()
                  .isNeedUpdate(localPlugins, symbolicName, version)) {
            HashMap<String, String> fileDownloadInformation =
                getDownLoadPluginParam(plugin, symbolicName, pluginType, version);
            downloadPlugins.add(fileDownloadInformation);
          }
        } else if ("2".equals(pluginStatus)) {
          failReported.add(symbolicName);
        }
      }
      upgradeAppUtil.prepareDeletePlugin(failReported, localPlugins);
    } catch (NumberFormatException e) {
      Logger.error(TAG, "NumberFormatException is occur");

    } catch (JSONException e) {
      Logger.error(TAG, "JSONException is occur");

    } catch (IOException e) {
      Logger.error(TAG, "IOException is occur");

    } finally {
      // Runs even after a parse error, so descriptors added before the error still yield
      // NEED_UPDATE and the caller is always answered.
      checkPhoneAS =
          !downloadPlugins.isEmpty() ? ActionStatus.NEED_UPDATE : ActionStatus.NEWLY;
      dealQueryResult(callback);
    }
  }

  /**
   * Builds the descriptor map that batchDownloadPlugins and isNeedUpdate read. A "Type" of "core"
   * later forces a phone upgrade. The download URL is registered with restUtil before it is
   * stored.
   */
  private HashMap<String, String> getDownLoadPluginParam(
      JSONObject plugin, String symbolicName, String pluginType, String version) {
    HashMap<String, String> fileDownloadInformation = new HashMap<>();
    String downloadUrl = JsonUtil.getParameter(plugin, "downLoadUrl");
    restUtil.addTrustedUrl(downloadUrl);
    fileDownloadInformation.put("url", downloadUrl);
    fileDownloadInformation.put("symbolicName", symbolicName);
    fileDownloadInformation.put("pluginType", pluginType);
    fileDownloadInformation.put("version", version);
    fileDownloadInformation.put(
        "pluginName", JsonUtil.getParameter(plugin, "pluginName"));
    fileDownloadInformation.put("Type", JsonUtil.getParameter(plugin, "type"));
    return fileDownloadInformation;
  }

  /**
   * Created once from the factory with this delegate; an SDKException is thrown if the factory was
   * never injected.
   */
  protected UpgradeAppHelper getUpgradeAppHelper() {
    if (upgradeAppHelper == null) {
      if (null != upgradeAppHelperFactory) {
        synchronized (PhonePluginUpdateDelegate.class) {
          upgradeAppHelper = upgradeAppHelperFactory.create(this);
        }
      } else
        throw new SDKException("Invalid internal status. Dependency is not injected correctly.");
    }
    return upgradeAppHelper;
  }

  /**
   * Same lazy pattern as getUpgradeAppHelper, for the phone plugin helper.
   */
  protected PhonePluginUpdateHelper getPhonePluginUpdateHelper() {
    if (phonePluginUpdateHelper == null) {
      if (null != phonePluginUpdateHelperFactory) {
        synchronized (PhonePluginUpdateDelegate.class) {
          phonePluginUpdateHelper = phonePluginUpdateHelperFactory.create(this);
        }
      } else
        throw new SDKException("Invalid internal status. Dependency is not injected correctly.");
    }
    return phonePluginUpdateHelper;
  }

  /**
   * Downloads phone plugins one after another. Only the first is started here, and its callback
   * starts the next from the same iterator. Nothing starts when curNo is already at or past the
   * list size.
   */
  private void downloadPluginList() {
    if (curNo.get() > allNum) return;

    Set<Map<String, String>> phonePluginList = model.getPhonePluginList();
    if (phonePluginList != null && (!phonePluginList.isEmpty() && curNo.get() < phonePluginList.size())) {
      for (Iterator<Map<String, String>> iterator = phonePluginList.iterator(); iterator.hasNext(); ) {
        Map<String, String> plugin = iterator.next();

        batchDownloadPlugins(
            plugin,
            new Callback<Boolean>() {
              @Override
              public void exception(ActionException e) {
                Logger.error(TAG, "Failed to download plugin, stopped", e);
              }

              @Override
              public void handle(Boolean isSuccess) {
                // Only a success moves on. A FALSE result or an exception ends the chain, so later
                // plugins in the set are not downloaded.
                if (isSuccess && iterator.hasNext()) {
                  Logger.info(TAG, "download next");
                  batchDownloadPlugins(iterator.next(), this);
                }
              }
            });

        break;
      }
    } else {
      Logger.debug(TAG, "NO plugin list need download");
    }
  }

  /**
   * An empty URL counts as done: the chain is told TRUE so it continues, and progress is advanced
   * by one.
   */
  protected void batchDownloadPlugins(Map<String, String> plugin, Callback<Boolean> callback) {
    String downloadUrl = plugin.get("url");
    if (StringUtils.isEmpty(downloadUrl)) {
      Logger.warn(TAG, "Url is null or empty, download phone plug-ins failure.");
      callback.handle(Boolean.TRUE);
      handler.post(() -> updateBroadcast(3, curNo.incrementAndGet(), allNum, 0));
      return;
    }

    // 获取symbolicName
    String symbolicName = plugin.get("symbolicName");
    String originFile = pluginManager.getDownloadDir(symbolicName);

    fileUtil.downLoadFile(
        downloadUrl,
        new DownloadFile(originFile),
        DOWNLOAD_PLUGIN_TIMEOUT,
        new ProgressInfoCallback(symbolicName, originFile, plugin, callback, downloadUrl));
  }

  /**
   * Counts one finished plugin in the current package, advances overall progress as a type 4
   * report and moves on to the next market plugin.
   */
  protected void sendSuccessMessage() {
    marketUpdateNum++;

    updateBroadcast(4, curNo.incrementAndGet(), allNum, 0);
    downloadMarketPluginList();
  }

  /**
   * Like sendSuccessMessage, but records the plugin for retry first, which makes later reports
   * FAILED.
   */
  protected void sendFailMessage(String fileName) {
    marketUpdateNum++;

    upgradeAppUtil.addRetryList(fileName, model, failItemList);

    updateBroadcast(4, curNo.incrementAndGet(), allNum, 0);
    downloadMarketPluginList();
  }

  /**
   * Advances through market packages plugin by plugin. For example, if a package lists 2 plugins,
   * then after both finish marketUpdateNum is 2, so the package index moves on, the counter
   * returns to 0 and the next package's first plugin starts. A null package stops the chain.
   */
  protected void downloadMarketPluginList() {
    // 已经全部下载完成，则返回
    if (curNo.get() > allNum) return;

    List<AppItem> marketPluginList = model.getMarketPluginList();
    if (marketPluginList != null && marketPackageNum < marketPluginList.size()) {
      AppItem app = marketPluginList.get(marketPackageNum);
      if (app == null) {
        Logger.error(TAG, "market package is null.");
        return;
      }

      // 判断是否完成
      List<PluginListItem> pluginList = app.getPluginList();
      if (pluginList != null && marketUpdateNum == pluginList.size()) {
        marketPackageNum++;
        marketUpdateNum = 0;
      }

      // 判断已经下载完所有的包了吗
      if (marketPackageNum >= marketPluginList.size()) {
        Logger.error(TAG, "Already last market package.");
        return;
      }

      downloadPlugin(marketPluginList.get(marketPackageNum));
    } else {
      Logger.debug(TAG, "download market plugin complete(3).");
    }
  }

  /**
   * An empty URL is treated as success. The result is handled on handler: a null result is a
   * progress tick and is ignored, failure calls sendFailMessage, and success refreshes the local
   * plugin with the new version before sendSuccessMessage. No retries are made here.
   */
  protected void downloadNativePlugin(PluginListItem plugin) {
    String downloadUrl = plugin.getDownloadURL();
    if (StringUtils.isEmpty(downloadUrl)) {
      Logger.error(TAG, "Download url is null.");
      sendSuccessMessage();
      return;
    }

    // 获取symbolicName
    String symbolicName = plugin.getSymbolicName();
    String originFile = pluginManager.getDownloadDir(symbolicName);

    fileUtil.downLoadFile(
        downloadUrl,
        new DownloadFile(originFile),
        DOWNLOAD_PLUGIN_TIMEOUT * 10,
        new Callback<ProgressInfo>() {
          @Override
          public void exception(ActionException e) {
            Logger.error(TAG, "downLoadFile exception", e);
            handler.post(() -> sendFailMessage(symbolicName));
          }

          @Override
          public void handle(final ProgressInfo progressInfo) {
            if (progressInfo.getResult() == null) {
              return;
            }
            final boolean isSuccess = progressInfo.getResult();
            handler.post(
                () -> {
                  if (!isSuccess) {
                    sendFailMessage(symbolicName);
                  } else {

                    upgradeAppUtil.refreshLocalPlugin(originFile, symbolicName, plugin.getNewVersion());

                    sendSuccessMessage();
                  }
                });
          }
        });
  }

  /**
   * 判断应用的下载状态：是否需要下载【新装或更新】
   *
   * @param app SDK下载的应用
   */
  protected void downloadPlugin(AppItem app) {
    // Picks the plugin at marketUpdateNum. App status 2 is downloaded natively, and statuses 1, 4
    // and -1 go through installMarketPlugin. Any other status only logs, so no success or fail
    // message advances the chain.
    if (app == null
        || app.getPluginList() == null
        || marketUpdateNum >= app.getPluginList().size()) {
      Logger.error(TAG, "nothing update= %s", String.valueOf(marketPackageNum));
      return;
    }

    if (2 == app.getAppStatus()) {
      downloadNativePlugin(app.getPluginList().get(marketUpdateNum));
    } else if (1 == app.getAppStatus() || 4 == app.getAppStatus() || -1 == app.getAppStatus()) {
      // 安装
      installMarketPlugin(
          model.getDeviceId(),
          app.getAppStatus(),
          app.getPluginList().get(marketUpdateNum),
          app.getAppId());
    } else {
      Logger.error(TAG, "nothing need= %s", String.valueOf(marketUpdateNum));
    }
  }

  /**
   * 通过软件市场下载插件
   */
  private void installMarketPlugin(
      String deviceId, int appStatus, PluginListItem pluginListItem, String appId) {

    // Plugins with nativeType "0" or "1" go through the gateway market channel when the gateway
    // reports support "TRUE", as "update" for status 4 and "install" otherwise. Without support,
    // nativeType "0" counts as success with no download and "1" is downloaded natively. Other
    // types are always downloaded natively.
    if (("0".equals(pluginListItem.getNativeType())
        || "1".equals(pluginListItem.getNativeType()))) {
      String clientType = (appStatus == 4) ? "update" : "install";

      if ("TRUE".equalsIgnoreCase(getUpgradeAppHelper().getSupportChannelPlugin(deviceId))) {
        downOntMarketPlugin(clientType, appId, pluginListItem);
      } else {
        // 找不到渠道插件，认为是成功的
        if ("0".equals(pluginListItem.getNativeType())) {
          sendSuccessMessage();
        } else {
          downloadNativePlugin(pluginListItem);
        }
      }

    } else {
      downloadNativePlugin(pluginListItem);
    }
  }

  /**
   * 下载需要ONT软件市场渠道插件下载的插件
   */
  private void downOntMarketPlugin(
      String clientType, final String appId, final PluginListItem pluginListItem) {
    // After operateApp reports back, whatever its Boolean, nativeType "1" also downloads the
    // phone-side package; other types count as success. An exception records a failure.
    getUpgradeAppHelper()
        .operateApp(
            appId,
            clientType,
            new Callback<Boolean>() {
              @Override
              public void exception(ActionException e) {
                Logger.error(TAG, "downOntMarketPlugin fail", e);
                sendFailMessage(pluginListItem.getSymbolicName());
              }

              @Override
              public void handle(Boolean result) {
                if ("1".equals(pluginListItem.getNativeType())) {
                  downloadNativePlugin(pluginListItem);
                } else {
                  sendSuccessMessage();
                }
              }
            });
  }

  /**
   * Type 3 marks phone progress and type 4 marks market progress. When phone progress reaches the
   * phone plugin count and a market update is pending, the market chain starts. Status is FAILED
   * if any failure was recorded, otherwise SUCCESSED at current == total and PROCESSING before
   * that. For example, 3 of 5 is PROCESSING, and 6 of 5 is clamped to 6 of 6 with allNum raised.
   */
  private void updateBroadcast(int type, int current, int total, long speed) {
    PluginUpgradeProgressInfo pui = new PluginUpgradeProgressInfo();

    if (model != null) {
      // 手机端插件下载完成后，开始下载市场插件
      if (3 == type
          && current == model.getPhonePluginSize()
          && model.isMarketPluginUpdate()) {
        downloadMarketPluginList();
      }
    }

    if (current > total) {
      Logger.error(TAG, "curNo is bigger than allNum. %d : %d", current, total);
      allNum = curNo.get();
      total = current;
    }

    pui.setUpgradeStatus(
        (failPlugin.isEmpty() && failItemList.isEmpty())
            ? (current == total
                ? PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED
                : PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING)
            : PluginUpgradeProgressInfo.UpgradeStatus.FAILED);
    pui.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.APP);
    pui.setCurrent(current);
    pui.setTotal(total);
    pui.setCurrentName("");
    pui.setCurrentSpeed(speed);

    pupiCallback.handle(pui);
  }

  /**
   * NO_READY, FAILURE and TIMEOUT need both sides to agree, while OFFLINE needs only the gateway
   * side. For example, gateway FAILURE with phone NEED_UPDATE returns false, so the phone update
   * still goes ahead.
   */
  private boolean isFailedPluginStatus(Callback<ISmarthomeEngineService.UpgradeType> callback) {
    ActionException ae;
    if (ActionStatus.NO_READY == checkPluginAS && ActionStatus.NO_READY == checkPhoneAS) {
      Logger.warn(TAG, "plugin query NOREADY.");
      ae = new ActionException("-6", "CHECK_UPGRADE_NO_READY");
    } else if (ActionStatus.OFFLINE == checkPluginAS) {
      Logger.warn(TAG, "ont plugin query OFFLINE.");
      ae =
          getPhonePluginUpdateHelper()
              .organizeCallbackException(
                  "-6", "CHECK_UPGRADE_OFFLINE", checkNeededUpgradeResponse);
    } else if (ActionStatus.FAILURE == checkPluginAS && ActionStatus.FAILURE == checkPhoneAS) {
      Logger.warn(TAG, "plugin query fail.");
      ae =
          getPhonePluginUpdateHelper()
              .organizeCallbackException(
                  "-6", "CHECK_UPGRADE_FAILED", checkNeededUpgradeResponse);
    } else if (ActionStatus.TIMEOUT == checkPluginAS && ActionStatus.TIMEOUT == checkPhoneAS) {
      Logger.warn(TAG, "plugin query timeout.");
      ae = new ActionException("-6", "CHECK_UPGRADE_TIMEOUT");
    } else {
      return false;
    }
    callback.exception(ae);
    return true;
  }

  /**
   * Copies each side's verdict into the model. Any phone descriptor with "Type" "core" forces the
   * phone upgrade.
   */
  private boolean isNeedUpdate() {
    boolean isUpgrade = false;
    if (ActionStatus.NEED_UPDATE == checkPluginAS) {
      isUpgrade = true;
      model.setOntPluginUpdate(true);
      model.setOntForceUpdrade(isForceOntPlugin);
    }
    if (ActionStatus.NEED_UPDATE == checkPhoneAS) {
      isUpgrade = true;
      model.setPhoneUpdate(true);
      model.setPhonePluginList(downloadPlugins);
      for (Map<String, String> map : downloadPlugins) {
        if ("core".equals(map.get("Type"))) {
          model.setPhoneForceUpgrade(true);
          break;
        }
      }
    }
    return isUpgrade;
  }

  /**
   * Starts from the names of local NCE plugins and removes each name found in the cloud list; the
   * names left over are deleted as invalid. Only entries with nativeType "1" or "2" and
   * pluginStatus other than "2" are checked, and isThisNeedUpdate may add descriptors.
   * is_sync_plugins is set true when at least one local plugin exists. After a parse error, the
   * status reflects what was found so far.
   */
  private void processQueryPlugin(
      JSONObject dataJson, boolean isUpgrade, Callback<ISmarthomeEngineService.UpgradeType> callback) {
    downloadPlugins.clear();
    try {
      JSONArray pluginList = JSON.parseArray(JsonUtil.getParameter(dataJson, "pluginList"));
      List<Plugin> allPlugins = pluginManager.getNcePlugins();
      List<String> pluginsName = new ArrayList<>();
      Iterator iterator = allPlugins.iterator();
      while (iterator.hasNext()) {
        Plugin p = (Plugin) iterator.next();
        // 将 是否已经同步云端插件对比结果的标志位 置为 true.
        baseSharedPreferences.setBoolean(
            pluginManager.getAccountId(), "is_sync_plugins", true);

        pluginsName.add(p.getSymbolicName());
      }

      for (int i = 0; i < pluginList.size(); i++) {
        JSONObject plugin = pluginList.getJSONObject(i);
        if (plugin != null) {
          String nativeType = JsonUtil.getParameter(plugin, "nativeType");
          String pluginStatus = JsonUtil.getParameter(plugin, "pluginStatus");
          String symbolicName = JsonUtil.getParameter(plugin, "symbolicName");
          pluginsName.remove(symbolicName);
          if (("2".equals(nativeType) || "1".equals(nativeType)) && !"2".equals(pluginStatus)) {
            isUpgrade |= upgradeAppUtil.isThisNeedUpdate(plugin, symbolicName, downloadPlugins);
          }
        }
      }

      iterator = pluginsName.iterator();

      while (iterator.hasNext()) {
        String pName = (String) iterator.next();
        getUpgradeAppHelper().deleteInvalidPlugin(pName);
      }
    } catch (JSONException e) {
      Logger.error(TAG, "processQueryPlugin parse json failed!");
    }

    checkPhoneAS = isUpgrade
            ? ActionStatus.NEED_UPDATE : ActionStatus.NEWLY;
    dealQueryResult(callback);
  }

  /**
   * Callback for one phone plugin download. A failure or FALSE result re-issues the same download
   * with this object, and retryCount is shared by both paths. For example: fail, retry 1, fail,
   * retry 2, fail, and the plugin is recorded as failed.
   */
  private class ProgressInfoCallback implements Callback<ProgressInfo> {

    private final String symbolicName;

    private final String originFile;

    private final Map<String, String> plugin;

    private final Callback<Boolean> callback;

    private final String url;

    public ProgressInfoCallback(
        String symbolicName,
        String originFile,
        Map<String, String> plugin,
        Callback<Boolean> callback,
        String downloadUrl) {

      this.symbolicName = symbolicName;
      this.originFile = originFile;
      this.plugin = plugin;
      this.callback = callback;
      this.url = downloadUrl;
    }

    /**
     * Shared by both failure paths, so exceptions and FALSE results together count toward
     * RETRY_COUNT.
     */
    int retryCount;

    private void notifyProgressWithoutSpeed() {
      updateBroadcast(
              3, curNo.get(), allNum, 0);
    }

    private void notifyProgressWithSpeed(ProgressInfo progressInfo) {
      updateBroadcast(
              3,
              curNo.get(),
              allNum,
              progressInfo.getSpeed());
    }

    private void notifyPluginDownloadDone() {
      updateBroadcast(
              3,
              curNo.incrementAndGet(),
              allNum,
              0);
    }

    @Override
    public void exception(ActionException e) {
      // The return inside the loop makes this a single retry per failure call.
      while (retryCount < RETRY_COUNT) {
        fileUtil.downLoadFile(url, new DownloadFile(originFile), DOWNLOAD_PLUGIN_TIMEOUT, this);
        retryCount++;
        return;
      }
      // Retries are used up: the failure is recorded and the chain is told, and progress is shown
      // without advancing curNo.
      upgradeAppUtil.addFailPlugin(symbolicName, failPlugin);

      Logger.error(TAG, "downLoadFile exception", e);
      callback.exception(e);

      handler.post(
          () -> {
            // 发送消息：用于更新界面
            notifyProgressWithoutSpeed();
          });
    }

    @Override
    public void handle(final ProgressInfo progressInfo) {
      // A null result is an in-flight progress tick: speed is reported and curNo is unchanged.
      if (progressInfo.getResult() == null) {
        handler.post(
            () -> {
              // 发送消息：下载进度，用于更新界面
              notifyProgressWithSpeed(progressInfo);
            });
        return;
      }

      // Success marks the account as synced and installs the file only if the downloaded archive
      // exists; otherwise it counts as a failure.
      if (progressInfo.getResult()) {
        baseSharedPreferences.setBoolean(
            pluginManager.getAccountId(), "is_sync_plugins", true);

        // 目标插件目录
        String targetFile = pluginManager.getPluginDir() + File.separator + symbolicName;

        File file = new File(originFile);
        if (file.exists()) {
          processDownloadSuccess(targetFile, originFile, symbolicName, plugin, callback);
        } else {
          Logger.error(
              TAG,
              "download file is empty, delete tmpFile %s",
              String.valueOf(fileUtil.deleteFile(originFile)));
          upgradeAppUtil.addFailPlugin(symbolicName, failPlugin);
          callback.handle(Boolean.FALSE);
        }
      } else {
        Logger.error(
            TAG, "download failure, delete tmpFile %s", String.valueOf(fileUtil.deleteFile(originFile)));

        // Same single-retry pattern as the exception path; a retry returns before progress is
        // counted.
        while (retryCount < RETRY_COUNT) {
          fileUtil.downLoadFile(
              url, new DownloadFile(originFile), DOWNLOAD_PLUGIN_TIMEOUT, ProgressInfoCallback.this);
          retryCount++;
          return;
        }
        upgradeAppUtil.addFailPlugin(symbolicName, failPlugin);
        callback.handle(Boolean.FALSE);
      }

      // Reached only on a final outcome, success or retries used up, so each plugin adds exactly
      // one to curNo here.
      handler.post(
          () -> {
            notifyPluginDownloadDone();
          });
    }
  }

  /**
   * Unzips into targetFile plus "_temp", cleared first so stale files cannot mix in, then
   * updatePluginFile moves the contents into the plugin directory. For symbolicName "x", the
   * target is pluginDir/x and the temp is pluginDir/x_temp/. On success the version is stored
   * under the account and symbolicName, and the chain gets the outcome either way.
   */
  private void processDownloadSuccess(
      String targetFile,
      String originFile,
      String symbolicName,
      Map<String, String> plugin,
      Callback<Boolean> callback) {
    // 解压zip 到临时目录
    String tmpTargetFile = targetFile + "_temp" + File.separator;
    File file = new File(tmpTargetFile);
    // 如果存在临时目录，先删除，目的是保证临时目录是空目录
    if (file.exists()) {
      fileUtil.deleteFile(file);
    }
    zipUtil.unzip(originFile, tmpTargetFile);

    // 用临时目录的文件更新插件目录
    Boolean updated;
    if (!upgradeAppUtil.updatePluginFile(tmpTargetFile, targetFile)) {
      upgradeAppUtil.addFailPlugin(symbolicName, failPlugin);
      updated = Boolean.FALSE;
    } else {
      String versionNumber = plugin.get("version");
      baseSharedPreferences.setStringByName(
          pluginManager.getAccountId(), symbolicName, versionNumber);
      updated = Boolean.TRUE;
    }
    callback.handle(updated);
  }
}
