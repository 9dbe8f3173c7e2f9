/*
 * Parcelable holder for an app's name and package name, so that lists of them can travel in an
 * Intent extra to the dialog activity.
 */
package com.obraren.sceneadsdk.guideAdInstalledAppReward.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 已安装且展示相关信息
 */
public class InstalledApp implements Parcelable {
    private String appName;
    private String packageName;

    /**
     * Reads the fields in the same order writeToParcel writes them, name then package; changing
     * one order without the other swaps the two values.
     */
    protected InstalledApp(Parcel in) {
        appName = in.readString();
        packageName = in.readString();
    }

    public static final Creator<InstalledApp> CREATOR = new Creator<InstalledApp>() {
        @Override
        public InstalledApp createFromParcel(Parcel in) {
            return new InstalledApp(in);
        }

        @Override
        public InstalledApp[] newArray(int size) {
            return new InstalledApp[size];
        }
    };

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public InstalledApp(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(packageName);
    }
}
