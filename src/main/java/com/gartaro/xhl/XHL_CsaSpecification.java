package com.gartaro.xhl;

/**
 * Marks an interface that takes computed stand-alone (CSA) shows.
 */
public interface XHL_CsaSpecification {
}
