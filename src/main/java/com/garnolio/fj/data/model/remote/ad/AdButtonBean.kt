package com.garnolio.fj.data.model.remote.ad

import com.google.gson.annotations.SerializedName

/** One entry of AdData.buttonSettings. */
data class AdButtonBean(
    @SerializedName("buttonText") val buttonText: String? = null,
    @SerializedName("buttonType") val buttonType: String? = null,
    @SerializedName("buttonImage") val buttonImage: String? = null,
)
