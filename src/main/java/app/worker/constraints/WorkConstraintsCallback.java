package app.worker.constraints;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Callbacks for when work specs have their constraints change.
 */
public interface WorkConstraintsCallback {
    /**
     * Called when all the WorkSpecIds have constraints met.
     *
     * @param workSpecIds The WorkSpecIds for which their relevant constraints are satisfied.
     */
    void onConstraintsMet(@NonNull List<String> workSpecIds);

    /**
     * Called when all the WorkSpecIds have constraints broken.
     *
     * @param workSpecIds The WorkSpecIds for which relevant constraints are broken.
     */
    void onConstraintsUnmet(@NonNull List<String> workSpecIds);

}
