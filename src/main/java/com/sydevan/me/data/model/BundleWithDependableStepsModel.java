/*
 * Describes one change to a dependent bundle step. It holds the step, plus the step positions to
 * remove and the positions to add. Every field is null until its setter runs, so the producer has
 * to fill all three before handing the object on.
 */
package com.sydevan.me.data.model;

import java.util.List;

import app.core.common.shared.support.misc.BundleOption;

/**
 * A choice made in a bundle step whose options open further steps: the step as it now stands, the
 * steps (1-based positions) the newly chosen option depends on, and those of the option it
 * replaced, so that the list can drop the old steps and show the new ones.
 */
public class BundleWithDependableStepsModel {

    /**
     * Holds the positions that belonged to the replaced option. It can be null if nothing was
     * replaced and the setter was never called.
     */
    public List<Integer> previousSteps;
    public List<Integer> newSteps;
    /**
     * Typed as the BundleOption interface, so either option kind fits here. Check getOptionType
     * before casting.
     */
    public BundleOption bundleProductOptions;

    public List<Integer> getPreviousSteps() {
        return previousSteps;
    }

    public void setPreviousSteps(List<Integer> previousSteps) {
        this.previousSteps = previousSteps;
    }

    public List<Integer> getNewSteps() {
        return newSteps;
    }

    public void setNewSteps(List<Integer> newSteps) {
        this.newSteps = newSteps;
    }

    public BundleOption getBundleProductOptions() {
        return bundleProductOptions;
    }

    public void setBundleProductOptions(BundleOption bundleProductOptions) {
        this.bundleProductOptions = bundleProductOptions;
    }
}
