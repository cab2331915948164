/*
 * Extends a class item with a list of covered content. addCCItems replaces the list rather than
 * appending to it, so the caller's list object is the one stored and returned.
 */
package com.ef.parents.test.dto;

import com.ef.parents.models.ClassItem;
import com.ef.parents.models.CoveredContent;

import java.util.ArrayList;
import java.util.List;

public class TestTimelineClassItem extends ClassItem {

    private List<CoveredContent> cc = new ArrayList<>();

    public void addCCItems(List<CoveredContent> ccItems) {
        cc = ccItems;
    }

    public List<CoveredContent> getCoveredContent() {
        return cc;
    }
}
