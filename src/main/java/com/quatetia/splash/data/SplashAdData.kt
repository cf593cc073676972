/*
 * Holds ad-gate settings: required ad count, image URL lists, a title and button cooldown seconds.
 */
package com.quatetia.splash.data

data class SplashAdData(
    var numberOfAds: Int = 0, //需要看广告的次数
    var imageJson: List<String> = emptyList(),//图片链接
    var progressImageJson: List<String> = emptyList(),//图片链接
    var titleOfAds: String ? = null,//广告标题
    var buttonCooldown: Long = 0L,//广告按钮CD时间
)
