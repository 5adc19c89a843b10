/*
 * One channel entry read by Gson; because every property has a default, JSON fields that are
 * absent keep these values.
 */
package com.lorraria.japan.data

import com.google.gson.annotations.SerializedName

data class Channel(
    val name: String = "Unknown",
    val logo: String = "7oJE9i7",
    val background: String = "#E6E6E6",
    val stream: String = "m3u8",
    @SerializedName("stream_type") val streamType: String = "HLS"
)
