package com.ef.parents.ui.views;

/**
 * Common contract for progress widgets that show a title and a percentage.
 */
public interface ProgressLayout {
    void setTitle(String title);

    void setProgress(int percent);
}
