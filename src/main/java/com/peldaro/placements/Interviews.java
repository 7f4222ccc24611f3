/*
 * Carries an interview post's company, qualification, job title, venue and date for a list row;
 * the stored desc and uid keys have no field here, so mapping a post leaves them out.
 */
package com.peldaro.placements;

/**
 * One child of "Interviews", as a row of InterviewsFragment shows it.
 */
public class Interviews {

    private String company;
    private String qualification;
    private String jobTitle;
    private String venue;
    private String date;

    public String getCompany() {
        return company;
    }

    public String getQualification() {
        return qualification;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getVenue() {
        return venue;
    }

    public String getDate() {
        return date;
    }
}
