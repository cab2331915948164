/*
 * One table cell: its text and times, the number of rows it spans. times defaults to 1 and sets
 * the cell height in PlanTableView's adapter.
 */
package com.ef.parents.ui.views.plan;

/**
 * 单元格
 */

public class TxtItem {
    private String txt;
    private int times = 1;

    public TxtItem(String txt) {
        this.txt = txt;
    }

    public TxtItem(String txt, int times) {
        this.txt = txt;
        this.times = times;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
