package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's ad type (the real SDK can't be had here): an ad that
 * listeners are called back with.
 */
public interface Ad {
}
