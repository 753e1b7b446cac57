package com.gartaro.xhl;

/**
 * Licence record of a Sushi device, built and read by the native side.
 */
public class Gfs {
}
