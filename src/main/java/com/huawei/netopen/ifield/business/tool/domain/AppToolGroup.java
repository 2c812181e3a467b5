/*
 * Pairs a title string resource with a list of tools and sorts that list by app id when it is
 * built.
 */
package com.huawei.netopen.ifield.business.tool.domain;

import androidx.annotation.StringRes;

import java.util.Collections;
import java.util.List;

public class AppToolGroup {
    @StringRes
    private int titleRes;

    private List<AppTool> tools;

    public AppToolGroup(@StringRes int titleRes, List<AppTool> tools) {
        this.titleRes = titleRes;
        this.tools = tools;
        // Sorts the caller's list in place, so the list passed in is reordered as well.
        Collections.sort(tools, (o1, o2) -> {
            return o1.getAppId().compareTo(o2.getAppId());
        });
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getToolCount() {
        return tools.size();
    }

    public List<AppTool> getTools() {
        return tools;
    }
}
