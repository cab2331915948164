/*
 * Declares a class that holds a private list of ComponentInfoOption entries.
 */
package com.ef.parents.interactors;

import com.ef.parents.models.share.ComponentInfoOption;

import java.util.List;

public class ComponentInfoSourceInteractor {

    private List<ComponentInfoOption> dataSource;
}
