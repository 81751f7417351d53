/*
 * Stand-in for the Facebook Audience Network SDK's AdError (an ad service is not rebuilt here).
 */
package com.facebook.ads;

public final class AdError {
}
