/*
 * Holds one named color choice; one constructor sets inner color and gradient, the other sets
 * inner and outer colors plus the background flag.
 */
package com.eldalia.pfpmaker.models;

public class ColorView {

    public String name1;
    public int innerColor;
    public int innerGradient;
    public boolean isBackground;
    public int outerColor;

    public ColorView(int innerColor, int innerGradient, String name1) {
        this.innerColor = innerColor;
        this.innerGradient = innerGradient;
        this.name1 = name1;
    }
    //custom constructor for background use
    public ColorView(int innerColor, int outerColor, String name1, boolean isBackground){
        // innerGradient keeps its default 0 here.
        this.outerColor = outerColor;
        this.innerColor = innerColor;
        this.name1 = name1;
        this.isBackground = isBackground;
    }
}
