/*
 * Empty model with no fields, so it carries no parsed data.
 */
package com.ef.parents.api.model;

public class TranslationResponse {
}
