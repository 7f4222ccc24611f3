/*
 * Carries one experience post as five strings readable only through getters; with no setters or
 * constructor, a reflective mapper must fill the fields, whose names match the database keys.
 */
package com.peldaro.placements;

/**
 * One child of "Experience", as a row of ExperienceFragment shows it.
 */
public class Experience {

    private String name;
    private String qualification;
    private String company;
    private String jobTitle;
    private String desc;

    public String getName() {
        return name;
    }

    public String getQualification() {
        return qualification;
    }

    public String getCompany() {
        return company;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getDesc() {
        return desc;
    }
}
