// Stand-in for the ad SDK adapter's network type; not the real SDK. Written from the app's calls.
package com.quatetia.adadapter.config

enum class AdType {
    TAKU
}
