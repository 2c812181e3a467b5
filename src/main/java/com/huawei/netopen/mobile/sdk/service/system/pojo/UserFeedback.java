/*
 * Models one user feedback record together with the staff reply to it. It is built either from a
 * server JSON object, where status and category codes are matched to enums and picture entries are
 * turned into download URLs, or from an Android Parcel. writeToParcel and the Parcel constructor
 * must read and write fields in the same order. Dates are copied on every get and set, so callers
 * never share the stored Date.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFeedback implements Parcelable {

    private static final String TAG = "UserFeedback";

    /**
     * Required by Parcelable; Android uses it to rebuild instances and arrays, delegating to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<UserFeedback> CREATOR = new Parcelable.Creator<UserFeedback>() {
        @Override
        public UserFeedback createFromParcel(Parcel source) {
            return new UserFeedback(source);
        }

        @Override
        public UserFeedback[] newArray(int size) {
            return new UserFeedback[size];
        }
    };

    private String feedbackId;

    private String userName;

    private String phone;

    private String email;

    private String content;

    /**
     * Not filled by the JSON constructor; it is only set through setDetail or restored from a
     * Parcel.
     */
    private String detail;

    /**
     * Null when the JSON "type" code matches no UserFeedbackCategory value.
     */
    private UserFeedbackCategory feedbackCategory;

    // 反馈时间
    private Date dateTime;

    /**
     * Null when the JSON "status" code matches no UserFeedbackStatus value.
     */
    private UserFeedbackStatus status;

    /**
     * The JSON constructor always creates one; the no-argument constructor leaves it null.
     */
    private UserFeedbackReply reply;

    /**
     * Holds download URLs built from the server's picture entries, not the raw entries.
     */
    private List<String> picUrlList;

    public UserFeedback() {
    }

    public UserFeedback(JSONObject jsonObject) {
        // The reply is attached first and filled in at the end of the constructor. This works
        // because setReply stores the reference, so later setters on re change the attached reply.
        UserFeedbackReply re = new UserFeedbackReply();
        setReply(re);
        setPhone(StringUtils.isNull(jsonObject.optString("userPhone")) ? "" : jsonObject.optString("userPhone"));
        // optLong gives 0 for a missing key, so a missing feedbackTime yields the epoch date
        // rather than null.
        setDateTime(new Date(jsonObject.optLong("feedbackTime")));
        setUserName(jsonObject.optString("feedbackAccount"));
        setContent(jsonObject.optString("content"));
        setFeedbackId(jsonObject.optString("feedbackID"));
        setEmail(StringUtils.isNull(jsonObject.optString("email")) ? "" : jsonObject.optString("email"));
        // Compares the status code string with each constant's value, for example "3" selects
        // RESOLVED. A missing key gives "", which matches nothing and leaves status null.
        for (UserFeedbackStatus userFeedbackStatus : UserFeedbackStatus.values()) {
            if (userFeedbackStatus.getValue().equals(jsonObject.optString("status"))) {
                setStatus(userFeedbackStatus);
                break;
            }
        }
        // Same matching for the category, for example "1" selects NETWORK.
        for (UserFeedbackCategory userFeedbackCategory : UserFeedbackCategory.values()) {
            if (userFeedbackCategory.getValue().equals(jsonObject.optString("type"))) {
                setFeedbackCategory(userFeedbackCategory);
                break;
            }
        }
        // The list is always non-null after this constructor, even when pictureURLs is absent.
        picUrlList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("pictureURLs");
        if (jsonArray != null) {
            try {
                // Each non-empty entry is wrapped as {"url": entry}, converted to a fastjson
                // object, and passed with the download path to RestUtil.getUrl. Empty entries are
                // skipped, so the list can be shorter than the array.
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (!StringUtils.isEmpty(jsonArray.optString(i))) {
                        JSONObject downloadParam = new JSONObject();
                        downloadParam.put("url", jsonArray.optString(i));
                        picUrlList.add(DaggerComponentRegister.getRegisteredComponent().getRestUtil().getUrl(
                            "rest/om-appuser/omsrv/v1/consumer/feedback/action/download",
                            com.alibaba.fastjson.JSON.parseObject(downloadParam.toString())));
                    }
                }
            } catch (JSONException e) {
                // A JSONException ends the loop; URLs added before it stay in the list.
                Logger.error(TAG, String.valueOf(e));
            }
        }
        // A missing processTime also gives the epoch date on the reply.
        re.setDateTime(new Date(jsonObject.optLong("processTime")));
        re.setUserName(jsonObject.optString("processAccount"));
        re.setPhoneNum(StringUtils.isNull(jsonObject.optString("omUserPhone")) ? "" : jsonObject.optString("omUserPhone"));
        re.setContent(jsonObject.optString("processContent"));
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order in only one
     * of them scrambles the fields.
     */
    protected UserFeedback(Parcel in) {
        this.feedbackId = in.readString();
        this.userName = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.content = in.readString();
        this.detail = in.readString();

        // writeToParcel stores the category's name() or "" for null. "" matches no constant, so a
        // null category comes back as null.
        String categoryName = in.readString();
        for (UserFeedbackCategory category : UserFeedbackCategory.values()) {
            if (category.name().equals(categoryName)) {
                this.feedbackCategory = category;

                break;
            }
        }

        // writeToParcel stores 0 for a null date, so null comes back as the epoch date, not null.
        this.dateTime = new Date(in.readLong());

        String statusName = in.readString();
        for (UserFeedbackStatus status : UserFeedbackStatus.values()) {
            if (status.name().equals(statusName)) {
                this.status = status;

                break;
            }
        }

        // The UserFeedbackReply class loader lets the nested reply be rebuilt; a null reply
        // written by writeParcelable reads back as null.
        this.reply = in.readParcelable(UserFeedbackReply.class.getClassLoader());
        // A null list written by writeStringList is read back as null.
        this.picUrlList = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns a copy, so changing the returned Date does not change this record.
     */
    public Date getDateTime() {
        return (null != dateTime) ? (Date) dateTime.clone() : null;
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

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public UserFeedbackReply getReply() {
        return reply;
    }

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
        // Stores a copy, so later changes to the caller's Date do not affect this record.
        this.dateTime = (null != dateTime) ? (Date) dateTime.clone() : null;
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
        dest.writeString(this.feedbackId);
        dest.writeString(this.userName);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.content);
        dest.writeString(this.detail);

        // Enums are written by name(), not by their server code, and nulls become "" or 0 as the
        // Parcel constructor expects.
        dest.writeString((this.feedbackCategory == null) ? "" : this.feedbackCategory.name());
        dest.writeLong((this.dateTime == null) ? 0L : this.dateTime.getTime());
        dest.writeString((this.status == null) ? "" : this.status.name());
        // Passes the caller's flags on to the nested reply.
        dest.writeParcelable(this.reply, flags);
        dest.writeStringList(this.picUrlList);
    }
}
