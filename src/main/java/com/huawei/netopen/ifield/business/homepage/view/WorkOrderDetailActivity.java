/*
 * Shows one customer feedback work order and lets the engineer act on it. initData first binds the
 * feedback passed in the launching intent. loadData then fetches fresh detail and downloads the
 * picture zip at the same time. The detail callback and showPics (reached through picHandler) each
 * call onLoadFinished, so the loading indicator closes only after both have finished. The reply
 * status decides which reply blocks and which button are shown. Taps dial the customer, open the
 * reply screen (which reloads on return) or look up the gateway whose MAC starts the content,
 * switch the app to it and open home.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.petalspeed.speedtest.common.utils.FileUtil;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.GatewayLabelInfo;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.FileUtils;
import com.huawei.netopen.ifield.common.utils.ImageLoader;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.ZipUtils;
import com.huawei.netopen.ifield.library.view.GridViewForScrollView;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.UserFeedbackStatus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.DeviceUtils;
import unnamed.FeedbackCategoryUtils;
import unnamed.Logger;
import unnamed.PhoneUtils;
import unnamed.PicListCallback;
import unnamed.PreferenceUtils;
import unnamed.ScreenUtils;
import unnamed.ServiceManager;

/**
 * 工单处理界面
 * 
 */
public class WorkOrderDetailActivity extends UIActivity implements View.OnClickListener, PicListCallback
{
    /**
     * Sent to PhotoActivity as the PIC_TYPE extra when a thumbnail is tapped.
     */
    public static final int PIC_TYPE_FEEDBACK = 2;
    
    private static final String TAG = WorkOrderDetailActivity.class.getSimpleName();
    
    /**
     * downloadPics posts one of these two codes to picHandler. Loaded means the zip was unpacked
     * into unzipFolderPath; failed means there is nothing to show.
     */
    private static final int MSG_PICS_LOADED = 0x101;
    
    private static final int MSG_PICS_FAILED = 0x102;
    
    private static final String FEEDBACK_EXTRA_KEY = "feedback";
    
    private static final int REQUEST_CODE_REPLY = 1;
    
    /**
     * Each thumbnail is a square whose side is the screen width divided by this value.
     */
    private static final int THUMB_DIVISOR = 5;
    
    /**
     * The downloaded file's path must contain this name, and the part of the path before it
     * becomes the unzip folder.
     */
    private static final String PIC_ZIP_NAME = "feedback_image_temp.zip";
    
    private ImageView phoneIcon;
    
    private TextView userNameText;
    
    private TextView timeText;
    
    private TextView typeText;
    
    private TextView contentText;
    
    private GridViewForScrollView picGrid;

    private TextView macText;
    
    private LinearLayout ifieldReplayLayout;
    
    private TextView ifieldReplayText;
    
    private LinearLayout customerReplayLayout;
    
    private TextView customerReplayText;
    
    private Button replyButton;
    
    private UserFeedback userFeedback;
    
    private static final String IMAGE_DIR_NAME = "image";
    
    /**
     * The first of the two completions (detail fetch and picture load) sets this, so that the
     * second one dismisses the loading indicator. loadData resets it before each load.
     */
    private boolean loadingPending;
    
    /**
     * This is the same list instance the adapter holds, so showPics refills it in place instead of
     * replacing it.
     */
    private List<String> picList;
    
    private PicAdapter picAdapter;
    
    /**
     * The download callback sets this before it posts MSG_PICS_LOADED, so the handler lists the
     * files that were just extracted.
     */
    private String unzipFolderPath;
    
    /**
     * Created in a field initializer, so the handler belongs to the thread that builds the
     * activity. showPics therefore runs there, whatever thread the download callback used.
     */
    @SuppressLint("HandlerLeak")
    private final Handler picHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            List<String> filePaths = null;
            switch (msg.what)
            {
                case MSG_PICS_LOADED:
                    filePaths = FileUtils.listFilePaths(unzipFolderPath);
                    showPics(filePaths);
                    break;
                case MSG_PICS_FAILED:
                    // filePaths is still null here. showPics then hides the grid but still counts
                    // this as a finished load.
                    showPics(filePaths);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * bindData sets this, and loadData deletes the folder recursively before every fetch.
     */
    private String picDirPath;

    /**
     * Taken from the text before the first space in the feedback content. The MAC row shows it
     * only when it matches a colon-separated six-pair MAC.
     */
    private String gatewayMac;
    
    /**
     * The feedback travels as a parcelable extra under the same key that initData reads back.
     */
    public static void launch(Context context, UserFeedback feedback)
    {
        Intent intent = new Intent(context, WorkOrderDetailActivity.class);
        intent.putExtra(FEEDBACK_EXTRA_KEY, feedback);
        context.startActivity(intent);
    }
    
    /**
     * Fills the header fields from userFeedback. The content is read as a MAC, a space, then a
     * label and a colon. For example, "AA:BB:CC:DD:EE:FF Issue: no signal" shows AA:BB:CC:DD:EE:FF
     * in the MAC row and "no signal" as the content.
     */
    private void bindData()
    {
        if (userFeedback == null)
        {
            Logger.debug(TAG, "bindData userFeedback is null");
            return;
        }
        
        userNameText.setText(userFeedback.getUserName());
        timeText.setText(AppUtils.formatDate(userFeedback.getDateTime(), "yyyy-MM-dd HH:mm"));
        typeText.setText(FeedbackCategoryUtils.getCategoryName(userFeedback.getFeedbackCategory()));
        String content = userFeedback.getContent() == null ? "" : userFeedback.getContent();
        if(!TextUtils.isEmpty(content) && content.contains(" "))
        {
            // This is assigned only when the content contains a space, so content without one
            // leaves gatewayMac unchanged.
            gatewayMac = content.substring(0,content.indexOf(' ')).trim();
        }

        // The MAC row stays hidden unless the prefix is exactly six hex pairs joined by colons.
        // Because a GONE view receives no taps, this also decides whether findGatewayByMac can be
        // reached.
        if(TextUtils.isEmpty(gatewayMac) || !gatewayMac.matches("([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}"))
        {
            macText.setVisibility(View.GONE);
        }
        else
        {
            macText.setVisibility(View.VISIBLE);
            macText.setText(String.format(Locale.ENGLISH,getString(R.string.view_Gateway),gatewayMac));
        }

        // indexOf returns -1 when the character is missing, and -1 + 1 = 0 keeps the whole string.
        // So content with no space, or no colon, passes through that step unchanged.
        String realContent =content.substring(content.indexOf(' ')+1);
        realContent = realContent.substring(realContent.indexOf(':')+1);

        contentText.setText(realContent.trim());
        
        picDirPath = FileUtils.getAppSavePath() + IMAGE_DIR_NAME;
    }

    /**
     * Looks up a gateway by the shown MAC with its colons removed and upper-cased:
     * aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF. That value is sent under both the MAC and COMMON
     * keys. It is reached only by tapping the MAC row, which is visible only once gatewayMac has
     * passed the format check.
     */
    private void findGatewayByMac() {
        showLoadingOnUiThread();
        String queryMac = gatewayMac;
        if(queryMac.contains(":"))
        {
            queryMac=queryMac.replaceAll(":","");
        }
        Map<String,String> queryMap = new HashMap<>();
        queryMap.put("MAC",queryMac.toUpperCase(Locale.ENGLISH));
        queryMap.put("COMMON",queryMac.toUpperCase(Locale.ENGLISH));
        // On success the found gateway becomes the app's current one. Its remote token, formatted
        // MAC, manage type and label are stored on the application, the saved source and user
        // preferences are cleared, and home is opened.
        ServiceManager.getGatewayService().find(queryMap, new Callback<GatewayDevice>() {
            @Override
            public void handle(GatewayDevice gatewayDevice) {
                dismissLoadingOnUiThread();
                BaseApplication.getInstance().setRemoteToken(gatewayDevice.getMac());
                BaseApplication.getInstance().setGatewayMac(DeviceUtils.formatMacAddress(gatewayDevice.getMac().toUpperCase(Locale.ENGLISH)));
                GatewayLabelInfo gatewayLabelInfo = BaseApplication.getInstance().getGatewayLabel();
                if (gatewayLabelInfo == null) {
                    gatewayLabelInfo = new GatewayLabelInfo();
                }
                // An existing label object is reused, but its name and description are blanked and
                // its id becomes the new gateway's MAC.
                gatewayLabelInfo.setLabelName("");
                gatewayLabelInfo.setDescription("");
                gatewayLabelInfo.setLabelId(gatewayDevice.getMac());
                PreferenceUtils.putString("SourceObjects", "");
                PreferenceUtils.putString("SourceObjectsUuid", "");
                PreferenceUtils.putString("OntName", "");
                PreferenceUtils.putString("UserUuid", "");
                BaseApplication.getInstance().setManageType(gatewayDevice.getManageType());
                BaseApplication.getInstance().setGatewayLabel(gatewayLabelInfo);
                BaseApplication.getInstance().setInitCompleted(Boolean.TRUE);
                // Plugin mode is turned off for a remote login where the manage type or MAC is
                // empty. Otherwise it is on only when the manage type equals PLUGIN exactly.
                if (BaseApplication.getInstance().isRemoteLogin() && (TextUtils.isEmpty(gatewayDevice.getManageType()) || TextUtils.isEmpty(gatewayDevice.getMac()))) {
                    BaseApplication.getInstance().setPluginGateway(false);
                } else {
                    boolean isPluginManage = "PLUGIN".equals(gatewayDevice.getManageType());
                    BaseApplication.getInstance().setPluginGateway(isPluginManage);
                }

                gotoHome();
            }

            @Override
            public void exception(ActionException e) {
                // On failure the app state is left unchanged; the user stays on this screen and
                // sees a no-match toast.
                dismissLoadingOnUiThread();
                Logger.warn(TAG, "ActionException = %s", e.toString());
                ToastUtils.showToast(WorkOrderDetailActivity.this, getResources().getString(R.string.no_match_gateway));
            }
        });
    }
    
    private void callCustomerPhone()
    {
        PhoneUtils.callPhone(this, userFeedback.getPhone());
    }
    
    /**
     * Requests the feedback's picture zip from the system service. Each branch of both callbacks
     * posts one message to picHandler after 100 ms, so showPics and onLoadFinished run once for
     * each download.
     */
    private void downloadPics()
    {
        DownloadFeedbackPicturesParam downloadFeedbackPicturesParam = new DownloadFeedbackPicturesParam();
        downloadFeedbackPicturesParam.setFeedbackId(userFeedback.getFeedbackId());
        
        ServiceManager.getSystemService().downloadFeedbackPictures(downloadFeedbackPicturesParam, new Callback<DownloadFeedbackPicturesResult>()
        {
            @Override
            public void handle(DownloadFeedbackPicturesResult result)
            {
                String localPath = result.getLocalPath();
                if (TextUtils.isEmpty(localPath) || !localPath.contains(PIC_ZIP_NAME))
                {
                    picHandler.sendEmptyMessageDelayed(MSG_PICS_FAILED, 100);
                    Logger.info(TAG, "downloadPicZip is empty");
                    return;
                }
                // The unzip folder is everything before the zip name, so
                // /x/y/feedback_image_temp.zip is unpacked into /x/y/.
                int filepath = localPath.indexOf(PIC_ZIP_NAME);
                unzipFolderPath = localPath.substring(0, filepath);
                // An unzip failure is only logged. The zip is still deleted and MSG_PICS_LOADED is
                // still posted, so the grid shows whatever files are in the folder.
                try {
                    ZipUtils.unzipFile(localPath, unzipFolderPath, 20971520);
                } catch (IOException e) {
                    Logger.debug(TAG, "downloadPicZip unZipFolder exception");
                }
                FileUtil.deleteFile(localPath);
                picHandler.sendEmptyMessageDelayed(MSG_PICS_LOADED, 100);
            }
            
            @Override
            public void exception(ActionException e)
            {
                picHandler.sendEmptyMessageDelayed(MSG_PICS_FAILED, 100);
                Logger.warn(TAG, "downloadPicZip exception:%s", e.toString());
            }
        });
    }

    /**
     * If home is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes every activity above it, this
     * one included, instead of stacking a new home on top.
     */
    private void gotoHome() {
        Intent intent = ActivityNavigator.createHomeIntent(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    
    /**
     * Must run before loadData, because showPics writes into picList and notifies picAdapter.
     */
    private void initAdapter()
    {
        picList = new ArrayList<String>();
        picAdapter = new PicAdapter(picList);
        picGrid.setAdapter(picAdapter);
    }
    
    private void initViews()
    {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);
        TextView textView = findViewById(R.id.iv_top_title);
        textView.setText(R.string.feedback_detail);
        userNameText = findViewById(R.id.tv_username);
        phoneIcon = findViewById(R.id.iv_work_order_phone);
        timeText = findViewById(R.id.tv_work_order_time);
        typeText = findViewById(R.id.tv_work_order_type);
        contentText = findViewById(R.id.tv_work_order_content);
        macText = findViewById(R.id.tv_work_order_mac);
        picGrid = findViewById(R.id.gv_work_order);

        ifieldReplayLayout = findViewById(R.id.ll_ifield_replay);
        ifieldReplayText = findViewById(R.id.tv_ifield_replay);
        
        customerReplayLayout = findViewById(R.id.ll_customer_replay);
        customerReplayText = findViewById(R.id.tv_customer_replay);
        
        replyButton = findViewById(R.id.bt_work_order_replay);
    }
    
    /**
     * Counts two completions per load: the first call only sets the flag, and the second dismisses
     * the indicator. The detail callback and showPics each call this once per loadData, so their
     * order does not matter.
     */
    private void onLoadFinished()
    {
        if (loadingPending)
        {
            dismissLoadingOnUiThread();
        }
        else
        {
            loadingPending = true;
        }
    }
    
    private void onBackClicked(View view)
    {
        finish();
    }
    
    /**
     * Only the tapped position and the picture type are passed; PhotoActivity receives no file
     * paths from here.
     */
    private void onPicClicked(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(WorkOrderDetailActivity.this, PhotoActivity.class);
        intent.putExtra("ID", position);
        intent.putExtra("PIC_TYPE", PIC_TYPE_FEEDBACK);
        startActivity(intent);
        
    }
    
    /**
     * Deletes the picture folder, shows the loading indicator, then starts the detail fetch and
     * the picture download together. loadingPending is reset first, so both must finish again
     * before the indicator closes.
     */
    private void loadData()
    {
        if (null == userFeedback)
        {
            Logger.debug(TAG, "loadData userFeedback is null");
            return;
        }
        
        if (picDirPath != null)
        {
            FileUtils.deleteRecursively(new File(picDirPath));
        }
        
        loadingPending = false;
        showLoadingOnUiThread();
        
        GetFeedbackDetailParam param = new GetFeedbackDetailParam();
        param.setFeedbackId(userFeedback.getFeedbackId());
        ServiceManager.getSystemService().getFeedbackDetail(param, new Callback<UserFeedback>()
        {
            @Override
            public void handle(UserFeedback feedback)
            {
                // The fetched detail replaces the feedback from the intent, and refreshUi redraws
                // from it before the load is counted as finished.
                userFeedback = feedback;
                refreshUi();
                onLoadFinished();
            }
            
            @Override
            public void exception(ActionException e)
            {
                // A failed fetch still counts as finished, so the indicator can close. The screen
                // keeps the data bound from the intent.
                onLoadFinished();
                Logger.debug(TAG, e.toString());
            }
        });
        
        downloadPics();
    }
    
    private void refreshUi()
    {
        bindData();
        // 是否已经回复
        updateReplyVisibility();
    }
    
    private void bindListeners()
    {
        phoneIcon.setOnClickListener(this);
        macText.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        picGrid.setOnItemClickListener(this::onPicClicked);
    }
    
    /**
     * PENDING_REPLY shows the reply button. PENDING_COMMENT shows the engineer's reply. RESOLVED
     * and UNRESOLVED also show a fixed customer verdict. Any other status hides the button and
     * both reply blocks. The three statuses that show a reply read getReply(), so the feedback
     * must carry one in those states.
     */
    private void updateReplyVisibility()
    {
        if (null == userFeedback)
        {
            Logger.debug(TAG, "showOrHideView userFeedback is null");
            return;
        }
        
        if (userFeedback.getStatus() == UserFeedbackStatus.PENDING_REPLY)
        {
            replyButton.setVisibility(View.VISIBLE);
        }
        else if (userFeedback.getStatus() == UserFeedbackStatus.PENDING_COMMENT)
        {
            ifieldReplayLayout.setVisibility(View.VISIBLE);
            ifieldReplayText.setText(userFeedback.getReply().getContent());
            replyButton.setVisibility(View.GONE);
        }
        else if (userFeedback.getStatus() == UserFeedbackStatus.RESOLVED)
        {
            customerReplayLayout.setVisibility(View.VISIBLE);
            customerReplayText.setText(R.string.problem_resoleved);
            ifieldReplayLayout.setVisibility(View.VISIBLE);
            ifieldReplayText.setText(userFeedback.getReply().getContent());
            replyButton.setVisibility(View.GONE);
        }
        else if (userFeedback.getStatus() == UserFeedbackStatus.UNRESOLVED)
        {
            customerReplayLayout.setVisibility(View.VISIBLE);
            customerReplayText.setText(R.string.feedback_reply_unresovled_desc);
            ifieldReplayLayout.setVisibility(View.VISIBLE);
            ifieldReplayText.setText(userFeedback.getReply().getContent());
            replyButton.setVisibility(View.GONE);
        }
        else
        {
            customerReplayLayout.setVisibility(View.GONE);
            ifieldReplayLayout.setVisibility(View.GONE);
            replyButton.setVisibility(View.GONE);
        }
    }
    
    /**
     * Called from picHandler. It counts as one of the two load completions even when there are no
     * pictures, and in that case the grid is hidden.
     */
    @Override
    public void showPics(List<String> picList)
    {
        onLoadFinished();
        
        if (null == picList || picList.isEmpty())
        {
            picGrid.setVisibility(View.GONE);
            return;
        }
        
        picGrid.setVisibility(View.VISIBLE);
        this.picList.clear();
        this.picList.addAll(picList);
        picAdapter.notifyDataSetChanged();
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_work_order_detail;
    }
    
    @Override
    protected void initData(Bundle savedInstanceState)
    {
        userFeedback = getIntent().getParcelableExtra(FEEDBACK_EXTRA_KEY);
        initViews();
        bindListeners();
        bindData();
        initAdapter();
        loadData();
    }
    
    @Override
    protected void setStatusBar(int color, boolean isFloatWindow, boolean isTransparent)
    {
        // The color argument is ignored, and this screen is given the gray background color
        // instead.
        super.setStatusBar(R.color.activity_gray_bg_v3, isFloatWindow, isTransparent);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Any result from the reply screen, including a cancel, reloads both the detail and the
        // pictures.
        if (REQUEST_CODE_REPLY == requestCode)
        {
            loadData();
        }
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.bt_work_order_replay:
                if (null == userFeedback)
                {
                    Logger.debug(TAG, "userFeedback is null");
                    break;
                }
                // An UNRESOLVED feedback does not open the reply screen. Control falls through to
                // the next case and calls the customer instead.
                if (UserFeedbackStatus.UNRESOLVED != userFeedback.getStatus())
                {
                    Intent intent = new Intent(this, UserFeedbackReplyActivity.class);
                    intent.putExtra("feedback_id", userFeedback.getFeedbackId());
                    startActivityForResult(intent, REQUEST_CODE_REPLY);
                    break;
                }
                // unresolved feedback: fall through and call the customer
            case R.id.iv_work_order_phone:
                callCustomerPhone();
                break;
            case R.id.tv_work_order_mac:
                findGatewayByMac();
            default:
                break;
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ImageLoader.getInstance().clearCache();
        // Dismissing here covers a load still in progress when the screen closes.
        dismissLoadingOnUiThread();
    }
    
    /**
     * Shows the picture file paths as thumbnails. pics is the activity's own picList, so anything
     * showPics writes appears after notifyDataSetChanged.
     */
    private class PicAdapter extends BaseAdapter
    {
        private final List<String> pics;
        
        PicAdapter(List<String> pics)
        {
            this.pics = pics;
        }
        
        @Override
        public int getCount()
        {
            return pics.size();
        }
        
        @Override
        public Object getItem(int position)
        {
            return pics.get(position);
        }
        
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        
        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            ViewHolder picHolder;
            
            // A recycled row keeps its ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            if (view == null)
            {
                view = View.inflate(parent.getContext(), R.layout.item_work_order_pic, null);
                picHolder = new ViewHolder();
                picHolder.picView = view.findViewById(R.id.iv_feedback_pic);
                view.setTag(picHolder);
            }
            else
            {
                picHolder = (ViewHolder) view.getTag();
            }
            
            // Each bind loads the bitmap through ImageLoader at a fifth of the screen width on
            // each side, for example 216 x 216 on a 1080 px wide screen.
            picHolder.picView.setImageBitmap(ImageLoader.getInstance()
                .loadBitmap(pics.get(position),
                    ScreenUtils.getScreenWidth(WorkOrderDetailActivity.this) / THUMB_DIVISOR,
                    ScreenUtils.getScreenWidth(WorkOrderDetailActivity.this) / THUMB_DIVISOR));
            
            return view;
        }
    }
    
    private static class ViewHolder
    {
        ImageView picView;
    }
}
