package com.valdelix.baselibrary.listeners;

/**
 * Receives the parsed drone data: one call per field, with the parser's type code.
 */
public interface AnalysisListener {
    void data(int dataType, byte[] value);
}
