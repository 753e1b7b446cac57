package com.gartaro.xhl;

/**
 * Software licence date of a Sushi device, built by the native side.
 */
public class GfsSoftware {
}
