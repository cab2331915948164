/*
 * Three kinds of row in a media list: category, content and footer.
 */
package com.ef.parents.models;

public enum MediaRowType {
    CATEGORY,
    CONTENT,
    FOOTER
}
