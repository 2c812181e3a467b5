/*
 * Holds one user feedback record (category, contact details, picture links, status and the reply
 * from the handling staff) and passes it between Android components as a Parcelable. The JSON
 * constructor maps the server's field names onto these fields, matches status and category by
 * their getValue() strings, and turns each picture entry into a download URL through RestUtil. The
 * parcel constructor must read fields in exactly the order writeToParcel writes them: id, user
 * name, phone, email, content, detail, category name, time, status name, reply, picture list. In
 * the parcel, enums travel by name(), while the JSON side matches them by getValue().
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringSDKUtils;
import com.huawei.netopen.mobile.sdk.service.system.pojo.UserFeedbackCategory;
import com.huawei.netopen.mobile.sdk.service.system.pojo.UserFeedbackStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

/**
 * 用户反馈
 * 
 */
public class UserFeedback implements Parcelable {
    /**
     * Log tag for the failure message written when the picture list cannot be read.
     */
    private static final String TAG = UserFeedback.class.getSimpleName();

    /**
     * Lets Android rebuild instances from a parcel; each one is read by the protected parcel
     * constructor, and newArray only allocates an empty array.
     */
    public static final Creator<UserFeedback> CREATOR = new Creator<UserFeedback>() {
        @Override
        public UserFeedback createFromParcel(Parcel in) {
            return new UserFeedback(in);
        }

        @Override
        public UserFeedback[] newArray(int size) {
            return new UserFeedback[size];
        }
    };

    /**
     * 用户反馈类型
     * 
     */
    private UserFeedbackCategory feedbackCategory;

    /**
     * 用户反馈内容
     * 
     */
    private String content;

    /**
     * 手机号码
     * 
     */
    private String phone;

    /**
     * 电子邮箱
     * 
     */
    private String email;

    /**
     * 问题描述
     * 
     */
    private String detail;

    /**
     * 图片URL地址
     * 
     */
    private List<String> picUrlList;

    /**
     * 提交反馈的帐号名称
     * 
     */
    private String userName;

    /**
     * 反馈提交时间
     * 
     */
    private Date dateTime;

    /**
     * 反馈ID
     * 
     */
    private String feedbackId;

    /**
     * 反馈状态
     * 
     */
    private UserFeedbackStatus status;

    /**
     * 反馈处理信息
     * 
     */
    private UserFeedbackReply reply;

    /**
     * Leaves every field null, including dateTime, the picture list and the reply; callers fill it
     * through the setters.
     */
    @Inject
    public UserFeedback() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel writes them; changing one side
     * without the other shifts every later field. Category and status are restored by matching the
     * written name() against each enum constant, so the empty string written for a null value, or
     * a name no constant has, leaves the field null.
     */
    protected UserFeedback(Parcel in) {
        this.feedbackId = in.readString();
        this.userName = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.content = in.readString();
        this.detail = in.readString();
        String feedbackCategoryName = in.readString();
        for (UserFeedbackCategory userFeedbackCategory : UserFeedbackCategory.values()) {
            if (userFeedbackCategory.name().equals(feedbackCategoryName)) {
                this.feedbackCategory = userFeedbackCategory;
                break;
            }
        }

        // Unlike the no-arg constructor, this always yields a non-null dateTime.
        this.dateTime = new Date(in.readLong());

        String statusName = in.readString();
        for (UserFeedbackStatus userFeedbackStatus : UserFeedbackStatus.values()) {
            if (userFeedbackStatus.name().equals(statusName)) {
                this.status = userFeedbackStatus;
                break;
            }
        }
        // The reply's class loader is passed so the nested Parcelable can be rebuilt; a reply
        // written as null reads back null.
        this.reply = in.readParcelable(UserFeedbackReply.class.getClassLoader());
        // The picture list comes back as a new ArrayList, or as null if a null list was written.
        this.picUrlList = in.createStringArrayList();
    }

    /**
     * Builds a record from one server JSON object, using RestUtil only to turn picture entries
     * into download URLs. The reply is always created here and filled from the process fields, so
     * after this constructor reply and picUrlList are never null.
     */
    public UserFeedback(final JSONObject response, RestUtil restUtil) {
        this.reply = new UserFeedbackReply();

        // A phone that StringSDKUtils.isNull rejects becomes the empty string rather than staying
        // null.
        this.phone = (StringSDKUtils.isNull(JsonUtil.optString(response, "userPhone")) ? "" : JsonUtil.optString(response,
                "userPhone"));

        // fastjson's getLongValue gives 0 for a missing key, so an absent feedbackTime yields the
        // epoch rather than a null date.
        this.dateTime = new Date(response.getLongValue("feedbackTime"));

        this.userName = JsonUtil.optString(response, "feedbackAccount");

        this.content = JsonUtil.optString(response, "content");

        this.feedbackId = JsonUtil.optString(response, "feedbackID");

        this.email = (StringSDKUtils.isNull(JsonUtil.optString(response, "email")) ? "" : JsonUtil.optString(response,
                "email"));

        // Status is matched on getValue() against the JSON string, not on name() as in the parcel;
        // an unknown or missing status leaves the field null.
        for (UserFeedbackStatus userFeedbackStatus : UserFeedbackStatus.values()) {
            if (userFeedbackStatus.getValue().equals(JsonUtil.optString(response, "status"))) {
                this.status = userFeedbackStatus;
                break;
            }
        }

        // Category is matched the same way on the type field; no match leaves feedbackCategory
        // null.
        for (UserFeedbackCategory userFeedbackCategory : UserFeedbackCategory.values()) {
            if (userFeedbackCategory.getValue().equals(JsonUtil.optString(response, "type"))) {
                this.feedbackCategory = userFeedbackCategory;
                break;
            }
        }
        // The list must exist before loadPicUrl, which only appends to it; it stays empty when
        // there are no usable pictures.
        this.picUrlList = new ArrayList<String>();
        loadPicUrl(response, restUtil);
        // 获取运维人员回复信息
        this.reply.setDateTime(new Date(response.getLongValue("processTime")));
        // The handling account and reply content are copied as optString returns them, with no
        // empty-string fallback, unlike the phone below; processTime above is also read with
        // getLongValue, so a missing value gives the epoch.
        this.reply.setUserName(JsonUtil.optString(response, "processAccount"));
        // The handler's phone gets the same empty-string fallback as the user's phone and email.
        this.reply.setPhoneNum(StringSDKUtils.isNull(JsonUtil.optString(response, "omUserPhone")) ? "" : JsonUtil
                .optString(response, "omUserPhone"));
        this.reply.setContent(JsonUtil.optString(response, "processContent"));

    }

    /**
     * Turns each pictureURLs entry into a download-endpoint URL, passing the raw entry as the
     * "url" parameter. Entries rejected by StringUtils.isEmpty are skipped. A missing array adds nothing. A
     * JSONException is logged and ends the loop, keeping the URLs already added.
     */
    private void loadPicUrl(final JSONObject response, RestUtil restUtil) {
        try {
            final JSONArray pictureArray = response.getJSONArray("pictureURLs");
            if (pictureArray != null) {
                for (int i = 0; i < pictureArray.size(); i++) {

                    if (!StringUtils.isEmpty(pictureArray.getString(i))) {
                        JSONObject params = new JSONObject();
                        params.put("url", pictureArray.getString(i));
                        this.picUrlList.add(restUtil.getUrl("rest/app/1.0/feedback/feedbackPictureDownload", params));
                    }

                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "construct UserFeedback failed");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public Date getDateTime() {
        // Returns a copy, so a caller changing the Date cannot alter the stored time.
        return null == dateTime ? null : new Date(this.dateTime.getTime());
    }

    public String getDetail() {
        return detail;
    }

    public String getEmail() {
        return email;
    }

    public UserFeedbackCategory getFeedbackCategory() {
        return feedbackCategory;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public String getPhone() {
        return phone;
    }

    public List<String> getPicUrlList() {
        // Returns the stored list itself, so changes by the caller are seen by this object and by
        // later parceling.
        return picUrlList;
    }

    /**
     * 获取反馈处理信息
     * 
     */
    public UserFeedbackReply getReply() {
        return reply;
    }

    /**
     * 获取反馈状态
     * 
     */
    public UserFeedbackStatus getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateTime(Date dateTime) {
        // A null argument is ignored and the previous time kept, so this setter cannot clear the
        // date; a non-null one is copied.
        if (dateTime != null) {
            this.dateTime = new Date(dateTime.getTime());
        }
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFeedbackCategory(UserFeedbackCategory feedbackCategory) {
        this.feedbackCategory = feedbackCategory;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPicUrlList(List<String> picUrlList) {
        // Stores the given list by reference.
        this.picUrlList = picUrlList;
    }

    public void setReply(UserFeedbackReply reply) {
        this.reply = reply;
    }

    public void setStatus(UserFeedbackStatus status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the contract with the parcel constructor above.
        dest.writeString(this.feedbackId);
        dest.writeString(this.userName);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.content);
        dest.writeString(this.detail);
        // A null category is written as the empty string, which matches no constant name, so it
        // reads back null.
        dest.writeString(null == this.feedbackCategory ? "" : this.feedbackCategory.name());
        // The no-arg constructor leaves dateTime null; it is written as 0 and reads back as the epoch.
        dest.writeLong(null == this.dateTime ? 0L : this.dateTime.getTime());
        // Status uses the same empty-string convention as the category.
        dest.writeString(null == this.status ? "" : this.status.name());
        // The reply is nested as its own Parcelable; writeParcelable also records its class name
        // so readParcelable can recreate it.
        dest.writeParcelable(this.reply, flags);
        // A null list is written as a marker and reads back null.
        dest.writeStringList(this.picUrlList);
    }
}
