/*
 * Lists the languages named in the R.array.language resource, puts a radio mark on the stored
 * choice, and applies a new choice as soon as a different row is tapped. The choice is saved to
 * the LanguageType preference as the enum's value. The locale is then reapplied and cached plugins
 * are cleared, and the user goes either to the remote login page or back home. loadLanguages fills
 * languageItems and selectedIndex before initViews builds the adapter over that same list.
 */
package com.huawei.netopen.ifield.business.personal.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.personal.pojo.LanguageItem;
import com.huawei.netopen.ifield.business.personal.pojo.LanguageType;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.LoginManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.CommonViewHolder;
import unnamed.LocaleUtil;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

/**
 * 功能说明：语言设置界面
 */
public class LanguageSettingActivity extends UIActivity {
    private LanguageAdapter adapter;

    private List<LanguageItem> languageItems;

    /**
     * Index of the marked row; it keeps its default 0 when the stored language matches no row.
     */
    private int selectedIndex;

    private static final class LanguageAdapter extends BaseListAdapter<LanguageItem> {
        LanguageAdapter(Context context, List<LanguageItem> list, int itemLayoutId) {
            super(context, list, itemLayoutId);
        }

        @Override
        public void convert(CommonViewHolder holder, LanguageItem item, int position) {
            // The label comes from LocaleUtil.getLanguageResId, and the radio drawable follows the
            // item's selected flag.
            holder.setTextVisibility(R.id.tv_language, LocaleUtil.getLanguageResId(item.getLanguage()), true);
            boolean isSelected = item.isSelected();
            holder.findView(R.id.iv_current_language)
                    .setBackgroundResource(isSelected ? R.drawable.ic_radio_selected : R.drawable.ic_radio_unselected);
        }
    }

    /**
     * 加载语言列表并标记当前语言
     */
    private void loadLanguages() {
        String currentLan = PreferenceUtils.getString("LanguageType");
        // An empty or unknown stored value resolves to AUTO.
        LanguageType currentLanguage = LanguageType.createLanguageType(currentLan);

        if (TextUtils.isEmpty(currentLan)) {
            currentLanguage = LanguageType.createLanguageType(currentLan);
        }

        languageItems = new ArrayList<>();
        String[] languages = getResources().getStringArray(R.array.language);
        for (String language : languages) {
            // Every array entry must be an exact constant name such as ENGLISH; Enum.valueOf
            // throws IllegalArgumentException for anything else.
            LanguageType type = Enum.valueOf(LanguageType.class, language);
            languageItems.add(new LanguageItem(type));
        }
        // 用户选择
        for (int i = 0; i < languageItems.size(); i++) {
            if (currentLanguage == languageItems.get(i).getLanguage()) {
                languageItems.get(i).setSelected(true);
                selectedIndex = i;
                break;
            }
        }
    }

    private void initViews() {
        TextView tvTitle = findViewById(R.id.iv_top_title);
        tvTitle.setText(R.string.language_setting);
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        loadLanguages();
        ListView listView = findViewById(R.id.lv_language);
        adapter = new LanguageAdapter(this, languageItems, R.layout.item_language);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onLanguageItemClick);
    }

    private void onBackClick(View view) {
        tryFinish();
    }

    private void onLanguageItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already selected does nothing, so the language is not applied
        // again.
        if (position == selectedIndex) {
            return;
        }
        // 将之前选择中的改为不选中状态
        for (LanguageItem item : languageItems) {
            item.setSelected(false);
        }
        selectedIndex = position;
        // Guards the get against a position beyond the end of the list.
        if (languageItems.size() > position) {
            languageItems.get(position).setSelected(true);
        }
        // 修改为选中的语言
        adapter.notifyDataSetChanged();
        applyLanguage();
    }

    private void applyLanguage() {
        // Stores the constant's value, such as "ENGLISH", which createLanguageType parses back
        // ignoring case on the next load.
        PreferenceUtils.putString("LanguageType", languageItems.get(selectedIndex)
                .getLanguage()
                .getValue());
        LocaleUtil.applyCurrentLocale();

        ServiceManager.getInstance().getPluginService().clearCatchedPlugin();

        // Only the home branch calls finish here; the login branch does not.
        if ("LOGIN".equals(getIntent().getStringExtra("FROM_LOGIN"))) {
            LoginManager.openLoginPageByType(this, LoginType.REMOTE_LOGIN);
        } else {
            Intent intent = ActivityNavigator.createHomeIntent(this);
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing home instance in
            // the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The title bar back button and the system back key both go through
     * LoginManager.isClickAllowed and are ignored when it returns false.
     */
    private void tryFinish() {
        if (!LoginManager.isClickAllowed()) {
            return;
        }
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected void setStatusBar(int statusBarColorId, boolean isSetContentFitsSystemWindows,
            boolean isStatusBarFontDark) {
        // Forces the gray background colour but keeps the caller's font setting.
        super.setStatusBar(R.color.activity_gray_bg_v3, isSetContentFitsSystemWindows, isStatusBarFontDark);
    }

    @Override
    public void onBackPressed() {
        if (!LoginManager.isClickAllowed()) {
            return;
        }
        super.onBackPressed();
    }
}
