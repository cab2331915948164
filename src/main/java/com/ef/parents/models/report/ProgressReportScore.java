/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.ef.parents.models.report;

public class ProgressReportScore {
}
