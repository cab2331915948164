/*
 * Six measurement categories: four language skills plus grammar and vocabulary.
 */
package com.ef.parents.models.report;

public enum ProgressReportMeasurement {
    LISTENING, SPEAKING, READING, WRITING, GRAMMAR, VOCABULARY
}
