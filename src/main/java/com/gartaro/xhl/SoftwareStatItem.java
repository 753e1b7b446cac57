package com.gartaro.xhl;

/**
 * Software usage statistics of a Sushi device, built by the native side.
 */
public class SoftwareStatItem {
}
