/*
 * Callback that item view holders use to report answer edits.
 */
package unnamed;

public interface AnswerChangeListener {
    void onAnswerChanged();
    void onAnswerCleared();
}
