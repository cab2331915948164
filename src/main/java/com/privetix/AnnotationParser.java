/*
 * Contract for parsers whose single method returns the generated SQL.
 */
package com.privetix;

public interface AnnotationParser {
	ParserResult parse();
}
