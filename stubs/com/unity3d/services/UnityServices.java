package com.unity3d.services;

/**
 * Stand-in for Unity's ads SDK: the errors its start reports.
 */
public class UnityServices {
    public enum UnityServicesError {
        INVALID_ARGUMENT,
        INIT_SANITY_CHECK_FAIL
    }
}
