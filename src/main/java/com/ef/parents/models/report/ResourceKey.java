/*
 * Holds a private list of resource key strings, with no accessors.
 */
package com.ef.parents.models.report;

import java.util.List;

public class ResourceKey {

    private List<String> resourceKeys;

}
