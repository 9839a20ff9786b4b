package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's load error (the real SDK can't be had here).
 */
public class AdError {
}
