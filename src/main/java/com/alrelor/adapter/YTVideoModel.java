/*
 * Row model passed between screens as a Parcelable; only title, videoId and type are written, so
 * error and list do not survive crossing an Intent.
 */
package com.alrelor.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.alrelor.util.YTType;

import java.util.ArrayList;

/**
 * A playlist or video row; as the result of JsonParser it holds the parsed list or an error.
 */
public class YTVideoModel implements Parcelable {
    private String title;
    private String videoId;
    private YTType ytType;
    /**
     * error and list are set only on a parser result and are not part of the parcel.
     */
    private String error;
    private ArrayList<YTVideoModel> list;

    public YTVideoModel() {
    }

    public YTVideoModel(String title, String videoId, YTType ytType) {
        this.title = title;
        this.videoId = videoId;
        this.ytType = ytType;
    }

    protected YTVideoModel(Parcel in) {
        title = in.readString();
        videoId = in.readString();
        // The type travels as its ordinal with -1 for null, so reading must follow the field order
        // and the YTType order that writeToParcel used.
        int type = in.readInt();
        ytType = type < 0 ? null : YTType.values()[type];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(videoId);
        dest.writeInt(ytType == null ? -1 : ytType.ordinal());
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<YTVideoModel> CREATOR = new Creator<YTVideoModel>() {
        @Override
        public YTVideoModel createFromParcel(Parcel in) {
            return new YTVideoModel(in);
        }

        @Override
        public YTVideoModel[] newArray(int size) {
            return new YTVideoModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public YTType getYtType() {
        return ytType;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ArrayList<YTVideoModel> getList() {
        return list;
    }

    public void setList(ArrayList<YTVideoModel> list) {
        this.list = list;
    }
}
