/*
 * Turns a full member info result into the plain MemberInfo list a caller expects. On success it
 * copies the list into a new List<MemberInfo>, stores that copy in UserSDKCache and hands the same
 * copy on. Failures are forwarded without touching the cache.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberFullInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberInfo;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

public class MemberFullInfoCallback implements Callback<List<MemberFullInfo>> {
    private final Callback<List<MemberInfo>> callback;

    private final UserSDKCache userSDKCache;

    public MemberFullInfoCallback(@NonNull Callback<List<MemberInfo>> callback,
            @NonNull UserSDKCache userSDKCache) {
        this.callback = callback;
        this.userSDKCache = userSDKCache;
    }

    @Override
    public void exception(ActionException actionException) {
        callback.exception(actionException);
    }

    @Override
    public void handle(@NonNull List<MemberFullInfo> value) {
        List<MemberInfo> memberInfoList = new ArrayList<>(value);
        // The cache is set before the caller is notified, so code run from the callback already
        // sees the new list.
        userSDKCache.setMemberList(memberInfoList);
        callback.handle(memberInfoList);
    }
}
