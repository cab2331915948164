/*
 * Declares an empty class with no fields, methods or explicit supertype.
 */
package com.ef.parents.api;

public class LevelReportResponse {
}
