/*
 * Carries only a mock test's description; the stored link isn't mapped.
 */
package com.peldaro.placements;

/**
 * One child of "Mock Test", as a row of MockTestActivity shows it.
 */
public class Test {

    private String desc;

    public String getDesc() {
        return desc;
    }
}
