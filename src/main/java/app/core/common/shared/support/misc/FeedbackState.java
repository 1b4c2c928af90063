/*
 * A plain holder that FeedbackViewModel stores as Gson JSON in preferences, one entry per order
 * id.
 */
package app.core.common.shared.support.misc;

/**
 * What became of the rating prompt of one order, kept on the device: submitted is 1 once feedback
 * was sent, dismissed is 1 once the prompt was answered or put away (a submitted state is also
 * dismissed).
 */
public class FeedbackState {

    public String orderId;
    public int submitted;
    public int dismissed;
}
