/*
 * Describes a card widget tied to an app by name, with a title, a path, feature expressions and an
 * on/off flag, and moves it across Android Parcels. Unlike the other parcelable models here, it
 * has no parcel constructor: the creator builds a default instance and fills it through its
 * setters.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CardWidgest implements Parcelable {
	/**
	 * Defaults to true, so a widget built with the no-arg constructor counts as enabled until told
	 * otherwise.
	 */
	private boolean enabled = true;
	private String name;
	private String relativeAppName;
	private String title;
	private String widgestPath;
	private List<String> featureExps;

	public static final Parcelable.Creator<CardWidgest> CREATOR = new Parcelable.Creator<CardWidgest>() {
		@Override
		public CardWidgest createFromParcel(final Parcel in) {
			CardWidgest card = new CardWidgest();
			// Reads fields in the same order writeToParcel writes them; the flag is a single byte,
			// and any non-zero value means enabled.
			card.setEnabled(in.readByte() != 0);
			card.setName(in.readString());
			card.setRelativeAppName(in.readString());
			card.setTitle(in.readString());
			card.setWidgestPath(in.readString());
			card.setFeatureExps(in.createStringArrayList());
			return card;
		}

		@Override
		public CardWidgest[] newArray(final int size) {
			return new CardWidgest[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public List<String> getFeatureExps() {
		return featureExps;
	}

	public String getName() {
		return name;
	}

	public String getRelativeAppName() {
		return relativeAppName;
	}

	public String getTitle() {
		return title;
	}

	public String getWidgestPath() {
		return widgestPath;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	public void setFeatureExps(final List<String> feaureExps) {
		this.featureExps = feaureExps;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setRelativeAppName(final String relativeAppName) {
		this.relativeAppName = relativeAppName;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setWidgestPath(final String widgestPath) {
		this.widgestPath = widgestPath;
	}

	@Override
	public String toString() {
		// Returns the title as is, which is null for a widget whose title was never set.
		return getTitle();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeByte((byte) (enabled ? 1 : 0));
		dest.writeString(name);
		dest.writeString(relativeAppName);
		dest.writeString(title);
		dest.writeString(widgestPath);
		dest.writeStringList(featureExps);
	}
}
