package com.pelrevan.adsdk.bean;

/**
 * The player a reward video is loaded for; ADSDKManager keeps it.
 */
public class ADUserInfo {
}
