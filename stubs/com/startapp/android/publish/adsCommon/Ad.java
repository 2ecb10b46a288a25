// Stand-in for the StartApp ad SDK's Ad (an ad service, not served here): an ad that is never shown.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
