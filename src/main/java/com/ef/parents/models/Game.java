/*
 * An immutable record of one game's name, progress, and total and completed activity counts. The
 * values are stored as given, with no check that progress matches the counts.
 */
package com.ef.parents.models;

public class Game {
    public final String name;
    public final float progress;
    public final int totalActivityCount;
    public final int completedActivityCount;

    public Game(String name, float progress, int totalActivityCount, int completedActivityCount) {
        this.name = name;
        this.progress = progress;
        this.totalActivityCount = totalActivityCount;
        this.completedActivityCount = completedActivityCount;
    }
}
