/*
 * Remote settings read by Gson: two page URLs, the latest app version and the channel list, each
 * with a default.
 */
package com.lorraria.japan.data

import com.google.gson.annotations.SerializedName

data class RemoteData(
    @SerializedName("about_url") val aboutUrl: String = "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/about.html?alt=media&token=YOUR_STORAGE_TOKEN",
    @SerializedName("privacy_policy_url") val privacyPolicyUrl: String = "https://tvapp.example/p/privacy-policy.html",
    @SerializedName("app_latest_version") val appLatestVersion: Float = 1.0f,
    @SerializedName("channels_data") val channels: List<Channel> = listOf()
)
