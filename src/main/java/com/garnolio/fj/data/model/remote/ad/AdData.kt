/*
 * Holds one ad configuration parsed from JSON by Gson, with each property bound to the key in its
 * SerializedName annotation.
 */
package com.garnolio.fj.data.model.remote.ad

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can use,
 * and missing keys keep these defaults. An explicit JSON null still overrides the emptyList
 * defaults. numberOfAds and statusType are vars and can change after parsing.
 */
data class AdData(
    @SerializedName("numberOfAds")
    var numberOfAds: Int = 0,
    @SerializedName("imageOfAds") val imageOfAds: String? = null,
    @SerializedName("imageJson") val imageJson: List<String>? = emptyList(),
    @SerializedName("progressImageJson") val progressImageJson: List<String>? = emptyList(),
    @SerializedName("openScreenImage") val openScreenImage: String? = null,
    @SerializedName("statusType") var statusType: String? = null,
    @SerializedName("titleOfAds") val titleOfAds: String? = null,
    @SerializedName("configName") val configName: String? = null,
    @SerializedName("buttonCooldown") val buttonCooldown: Long = 0L,
    @SerializedName("combineInterstitial") val combineInterstitial: String? = null,
    @SerializedName("isFallback") val isFallback: String? = null,
    @SerializedName("buttonSettings") val buttonSettings: List<AdButtonBean>? = emptyList(),
    @SerializedName("apkDownloadUrl") val apkDownloadUrl: String? = null,
)
