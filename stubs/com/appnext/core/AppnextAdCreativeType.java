package com.appnext.core;

/**
 * Stand-in for the Appnext ad SDK: the kind of creative an ad loaded with.
 */
public enum AppnextAdCreativeType {
    STATIC,
    VIDEO
}
