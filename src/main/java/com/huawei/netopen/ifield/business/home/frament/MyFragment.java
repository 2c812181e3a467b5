/*
 * Builds the "Me" tab from its layout and wires each settings row to the screen it opens.
 * onViewCreated shows the account name, binds most rows through bindEntry and starts a version
 * check. That check stores its result in latestVersion, and openVersion reads it later when the
 * version row is tapped. The check and the tap are independent, so a tap before the answer arrives
 * opens the version screen without extras. onResume refreshes the message badge on every return to
 * the tab. It goes through OmMessageUtils and UpgradeMessageDao and ends in showMessageCount. The
 * badge is looked up in onViewCreated, and onResume always runs after the view has been created.
 * The other rows only start activities and keep no state here.
 */
package com.huawei.netopen.ifield.business.home.frament;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.personal.view.DescriptionWebActivity;
import com.huawei.netopen.ifield.business.personal.view.LanguageSettingActivity;
import com.huawei.netopen.ifield.business.setting.AccountPwActivity;
import com.huawei.netopen.ifield.business.setting.MessageActivity;
import com.huawei.netopen.ifield.business.setting.NetworkSettingActivity;
import com.huawei.netopen.ifield.business.setting.PersonalInfoCollectionListActivity;
import com.huawei.netopen.ifield.business.setting.RegionActivity;
import com.huawei.netopen.ifield.business.setting.ThirdpartySdkListActivity;
import com.huawei.netopen.ifield.business.setting.UpdateAppVersionActivity;
import com.huawei.netopen.ifield.common.entity.UpgradeMessage;
import com.huawei.netopen.ifield.common.utils.OmMessageUtils;
import com.huawei.netopen.ifield.common.view.BadgeView;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.OMMessage;

import java.util.List;

import unnamed.ForcedUpdateChecker;
import unnamed.HomePluginModules;
import unnamed.UpgradeMessageDao;

/**
 * The "Me" tab: the logged-in account and the entries to the account and app settings.
 */
public class MyFragment extends Fragment {
    /** A newer version the cloud publishes, handed to the version screen; null while none is known. */
    private LatestAppVersionInfo latestVersion;

    /**
     * Set in onViewCreated and written by showMessageCount after each resume.
     */
    private BadgeView messageBadge;

    public MyFragment() {
        // Passing the layout to the Fragment constructor lets the base class inflate it, so no
        // onCreateView is needed.
        super(R.layout.fragment_my);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_my_account)).setText(BaseApplication.getInstance().getUserAccount());
        bindEntry(view, R.id.ll_my_account_safe, AccountPwActivity.class);
        bindEntry(view, R.id.ll_my_message, MessageActivity.class);
        // The badge must be found here, before onResume, which reads it through showMessageCount.
        messageBadge = view.findViewById(R.id.tip_upgrade_msg);
        bindEntry(view, R.id.ll_my_network_setting, NetworkSettingActivity.class);
        bindEntry(view, R.id.ll_my_language, LanguageSettingActivity.class);
        bindEntry(view, R.id.ll_my_region, RegionActivity.class);
        // The version row is bound separately because its intent depends on latestVersion, which
        // bindEntry cannot supply.
        view.findViewById(R.id.ll_my_version).setOnClickListener(v -> openVersion());
        // A failed check leaves latestVersion null, so the version screen then opens without the
        // version extras.
        new ForcedUpdateChecker(null).checkForUpdate(new Callback<LatestAppVersionInfo>() {
            @Override
            public void handle(LatestAppVersionInfo info) {
                latestVersion = info;
            }

            @Override
            public void exception(ActionException e) {
            }
        });
        bindEntry(view, R.id.ll_my_third_sdk, ThirdpartySdkListActivity.class);
        bindEntry(view, R.id.ll_my_personal_info, PersonalInfoCollectionListActivity.class);
        // Both rows open the same activity and differ only in the boolean extra.
        view.findViewById(R.id.ll_my_privacy).setOnClickListener(v -> openDescription(false));
        view.findViewById(R.id.ll_my_open_source).setOnClickListener(v -> openDescription(true));
    }

    /**
     * On every resume (so also back from the message centre) the cloud's messages are fetched and stored, and the
     * unread ones counted; when the fetch fails, the messages stored before are counted.
     */
    @Override
    public void onResume() {
        super.onResume();
        OmMessageUtils.queryOMMessages(new Callback<List<OMMessage>>() {
            @Override
            public void handle(List<OMMessage> messages) {
                // A null list leaves the badge as it was and neither saves nor reloads.
                if (messages != null) {
                    // The unread count is loaded only once the save has completed, so it includes
                    // the messages just fetched.
                    UpgradeMessageDao.saveMessages(messages,
                        () -> UpgradeMessageDao.loadUnreadMessages(MyFragment.this::showMessageCount));
                }
            }

            @Override
            public void exception(ActionException e) {
                UpgradeMessageDao.loadValidMessages(false, MyFragment.this::showMessageCount);
            }
        });
    }

    /**
     * The badge shows the list size, for example 3 for three messages; an empty list shows 0.
     */
    private void showMessageCount(List<UpgradeMessage> messages) {
        messageBadge.setBadgeCount(messages.size());
    }

    private void bindEntry(View root, int id, Class<?> target) {
        // The context is read on each click, not when the row is bound.
        root.findViewById(id).setOnClickListener(v -> startActivity(new Intent(getContext(), target)));
    }

    private void openVersion() {
        Intent intent = new Intent(getContext(), UpdateAppVersionActivity.class);
        // The five extras are added only when the check has answered. Otherwise the screen gets a
        // bare intent.
        if (latestVersion != null) {
            intent.putExtra("cur_ver_name", HomePluginModules.getVersionName(getContext()));
            intent.putExtra("latest_ver_name", latestVersion.getAppVersionName());
            intent.putExtra("latest_ver_des", latestVersion.getAppVersionDescription());
            intent.putExtra("is_new_server_in_server", true);
            intent.putExtra("apk_url", latestVersion.getAppVersionUrl());
        }
        startActivity(intent);
    }

    private void openDescription(boolean isOpenSource) {
        Intent intent = new Intent(getContext(), DescriptionWebActivity.class);
        intent.putExtra("isOpenSource", isOpenSource);
        startActivity(intent);
    }
}
