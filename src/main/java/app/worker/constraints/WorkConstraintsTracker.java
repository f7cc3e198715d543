/*
 * Combines seven constraint controllers, all built from one application context and task executor,
 * into a single answer about which work specs may run. Each controller reports changes back
 * through this class's onConstraintMet and onConstraintNotMet. Met reports are filtered so that
 * only ids no controller still constrains reach the WorkConstraintsCallback, while unmet reports
 * pass straight through. Callers load the tracked specs with replaceWorkSpecs and drop them with
 * reset. Every public method holds mLock, so controller reports, eligibility checks and
 * replacements never interleave.
 */
package app.worker.constraints;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Logger;
import androidx.work.impl.constraints.controllers.BatteryChargingController;
import androidx.work.impl.constraints.controllers.BatteryNotLowController;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.NetworkConnectedController;
import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController;
import androidx.work.impl.constraints.controllers.StorageNotLowController;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * A wrapper class for all the constraint controllers.
 */

@SuppressWarnings("WeakerAccess")
public class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {

    private static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    /**
     * May be null; in that case met and unmet reports are still received and filtered, but they
     * are delivered nowhere.
     */
    private final WorkConstraintsCallback mCallback;
    /**
     * Fixed at construction. isWorkEligible walks this array in order and stops at the first
     * controller that constrains a spec, so the order only decides which controller name gets
     * logged.
     */
    private final ConstraintController[] mControllers;
    /**
     * Private monitor for every public method. Java monitors are reentrant, so onConstraintMet can
     * call isWorkEligible while it already holds this lock.
     */
    private final Object mLock;

    public WorkConstraintsTracker(@NonNull Context context, @NonNull TaskExecutor taskExecutor,
                                  @Nullable WorkConstraintsCallback callback) {
        // Overwrites the argument so that every controller is built with the application context
        // rather than whatever context the caller passed.
        context = context.getApplicationContext();
        mCallback = callback;
        mControllers = new ConstraintController[] {
                new BatteryChargingController(context, taskExecutor),
                new BatteryNotLowController(context, taskExecutor),
                new StorageNotLowController(context, taskExecutor),
                new NetworkConnectedController(context, taskExecutor),
                new NetworkUnmeteredController(context, taskExecutor),
                new NetworkNotRoamingController(context, taskExecutor),
                new NetworkMeteredController(context, taskExecutor),
        };
        mLock = new Object();
    }

    // Called by a controller when constraints are met; forwards only the work that no controller constrains.
    @Override
    public void onConstraintMet(@NonNull List<String> workSpecIds) {
        synchronized (mLock) {
            // A fresh list is built for each report, and it is forwarded even when it ends up
            // empty. Example: ids [a, b], where b is still blocked by a battery controller, yields
            // [a].
            List<String> eligibleWorkSpecIds = new ArrayList<>();
            for (String id: workSpecIds) {
                if (isWorkEligible(id)) {
                    Logger.get().debug(TAG, String.format("Constraints met for %s", id));
                    eligibleWorkSpecIds.add(id);
                }
            }
            if (mCallback != null) {
                mCallback.onConstraintsMet(eligibleWorkSpecIds);
            }
        }
    }

    // Called by a controller when constraints are no longer met.
    @Override
    public void onConstraintNotMet(@NonNull List<String> workSpecIds) {
        synchronized (mLock) {
            // Unlike the met path, these ids are forwarded without being checked against the other
            // controllers.
            if (mCallback != null) {
                mCallback.onConstraintsUnmet(workSpecIds);
            }
        }
    }

    /**
     * @param workSpecId The WorkSpec id.
     * @return {@code true} if the work is not currently constrained.
     */
    public boolean isWorkEligible(@NonNull String workSpecId) {
        synchronized (mLock) {
            // Returns false at the first controller that reports the id as constrained, and
            // returns true only after all seven have passed it.
            for (ConstraintController constraintController : mControllers) {
                if (constraintController.isWorkSpecConstrained(workSpecId)) {
                    Logger.get().debug(
                            TAG,
                            String.format(
                                    "Work %s constrained by %s",
                                    workSpecId,
                                    constraintController.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Replaces the tracked work.
     *
     * @param workSpecs A list of the new work specs.
     */
    public void replaceWorkSpecs(@NonNull List<WorkSpec> workSpecs) {
        synchronized (mLock) {
            // Remove existing listeners
            for (ConstraintController controller : mControllers) {
                // Callbacks are detached first, so no controller reports to this tracker while the
                // specs are being swapped across all seven.
                controller.setCallback(null);
            }
            // Reset workSpecs.
            for (ConstraintController controller : mControllers) {
                controller.replace(workSpecs);
            }
            // Re-add listeners.
            for (ConstraintController controller : mControllers) {
                // Callbacks are reattached only after every controller holds the new list.
                controller.setCallback(this);
            }
        }
    }

    /**
     * Resets all the tracked work.
     */
    public void reset() {
        synchronized (mLock) {
            for (ConstraintController controller : mControllers) {
                // Delegates to each controller's reset while holding the lock; the callbacks set
                // by replaceWorkSpecs are not detached here.
                controller.reset();
            }
        }
    }
}
