package com.tencent.tauth;

/**
 * Stand-in for QQ's share SDK UiError (not served here); the stand-in Tencent never fails,
 * so it is never made.
 */
public class UiError {
}
