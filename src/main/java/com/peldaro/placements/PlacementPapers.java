/*
 * Carries only a paper's description; its stored link has no field here.
 */
package com.peldaro.placements;

/**
 * One child of "Placement Papers", as a row of PlacementPapersActivity shows it.
 */
public class PlacementPapers {

    private String desc;

    public String getDesc() {
        return desc;
    }
}
