/*
 * Holds account and endpoint settings as public strings, filled either from a JSON document or
 * from a Parcel. The JSON constructor requires the objects "evdenor" and "google", plus "apiKey"
 * in the first and "projectId" in the second; any of these missing throws JSONException. The
 * remaining fields are read through ManagerUtils.getOptionalString. writeToParcel and CREATOR must
 * keep the same field order, because a Parcel carries values by position, not by name.
 */
package com.evdenor.manager;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

final class PIOConfiguration
implements Parcelable {
    public String accountToken;
    public String apiHost;
    public String apiKey;
    public String conversionUrl;
    public String globalRoutingUrl;
    public String projectId;
    public String riAppId;
    public String account;

    public PIOConfiguration() {
    }

    public PIOConfiguration(String jsonString) throws JSONException {
        JSONObject object = new JSONObject(jsonString);
        JSONObject evdeNorKey = object.getJSONObject("evdenor");
        JSONObject googleKey = object.getJSONObject("google");
        this.apiKey = evdeNorKey.getString("apiKey");
        this.accountToken = ManagerUtils.getOptionalString("accountToken", evdeNorKey);
        this.projectId = googleKey.getString("projectId");
        this.conversionUrl = ManagerUtils.getOptionalString("conversionUrl", evdeNorKey);
        this.riAppId = ManagerUtils.getOptionalString("riAppId", evdeNorKey);
        this.account = ManagerUtils.getOptionalString("account", evdeNorKey);
        this.apiHost = ManagerUtils.getOptionalString("apiHost", evdeNorKey);
        this.globalRoutingUrl = ManagerUtils.getOptionalString("globalRoutingUrl", evdeNorKey);
    }

    public static final Creator<PIOConfiguration> CREATOR = new Creator<PIOConfiguration>() {

        @Override
        public PIOConfiguration createFromParcel(Parcel in) {
            PIOConfiguration configuration = new PIOConfiguration();
            // Fields are read in exactly the order writeToParcel writes them: apiKey, apiHost,
            // accountToken, account, conversionUrl, riAppId, projectId, globalRoutingUrl.
            configuration.apiKey = in.readString();
            configuration.apiHost = in.readString();
            configuration.accountToken = in.readString();
            configuration.account = in.readString();
            configuration.conversionUrl = in.readString();
            configuration.riAppId = in.readString();
            configuration.projectId = in.readString();
            configuration.globalRoutingUrl = in.readString();
            return configuration;
        }

        @Override
        public PIOConfiguration[] newArray(int size) {
            return new PIOConfiguration[size];
        }
    };

    @Override
    public String toString() {
        return accountToken + " | " + apiKey;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in createFromParcel at the same position, or
        // every later field shifts.
        dest.writeString(this.apiKey);
        dest.writeString(this.apiHost);
        dest.writeString(this.accountToken);
        dest.writeString(this.account);
        dest.writeString(this.conversionUrl);
        dest.writeString(this.riAppId);
        dest.writeString(this.projectId);
        dest.writeString(this.globalRoutingUrl);
    }
}
