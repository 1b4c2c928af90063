/*
 * Holds the app component it was built with, in a mutable field that nothing here reads.
 */
package app.core.common.shared.support.misc;

/**
 * Source of the FAQ categories: the user-service/faq call of the app's API.
 */
public class FAQRepository {

    public AppComponent dataManager;

    public FAQRepository(AppComponent dataManager) {
        this.dataManager = dataManager;
    }
}
