/*
 * Adds nothing of its own: every piece of state and behaviour comes from FeedbackViewModel, built
 * from the same AppComponent.
 */
package app.core.common.shared.support.misc;

/**
 * The rating and feedback of the live-tracking screen: the same submit and kept prompt state as
 * the feedback screens' FeedbackViewModel.
 */
public class RatingViewModel extends FeedbackViewModel {

    public RatingViewModel(AppComponent appComponent) {
        super(appComponent);
    }
}
