package com.valdelix.gpspro.parse;

/**
 * Base of the protocol parsers.
 */
public abstract class Parse {
}
