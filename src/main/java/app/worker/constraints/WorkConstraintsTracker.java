package app.worker.constraints;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A wrapper class for all the constraint controllers.
 */

@SuppressWarnings("WeakerAccess")
public class WorkConstraintsTracker implements j1.c_2.a_2 {

    private static final String TAG = e1.e_2.f("WorkConstraintsTracker");

    private final WorkConstraintsCallback mCallback;
    private final j1.c_2[] mControllers;
    private final Object mLock;

    public WorkConstraintsTracker(@NonNull Context context, @NonNull n1.a_2 taskExecutor,
                                  @Nullable WorkConstraintsCallback callback) {
        context = context.getApplicationContext();
        mCallback = callback;
        mControllers = new j1.c_2[] {
                new j1.a_2(context, taskExecutor),
                new j1.b_2(context, taskExecutor),
                new j1.h_2(context, taskExecutor),
                new j1.d_2(context, taskExecutor),
                new j1.g_2(context, taskExecutor),
                new j1.f_2(context, taskExecutor),
                new j1.e_2(context, taskExecutor),
        };
        mLock = new Object();
    }

    // Called by a controller when constraints are met; forwards only the work that no controller constrains.
    @Override
    public void a(@NonNull List<String> workSpecIds) {
        synchronized (mLock) {
            List<String> eligibleWorkSpecIds = new ArrayList<>();
            for (String id: workSpecIds) {
                if (isWorkEligible(id)) {
                    e1.e_2.c().a(TAG, String.format("Constraints met for %s", id));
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
    public void b(@NonNull List<String> workSpecIds) {
        synchronized (mLock) {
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
            for (j1.c_2 constraintController : mControllers) {
                if (constraintController.d(workSpecId)) {
                    e1.e_2.c().a(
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
    public void replaceWorkSpecs(@NonNull List<l1.j_2> workSpecs) {
        synchronized (mLock) {
            // Remove existing listeners
            for (j1.c_2 controller : mControllers) {
                controller.g(null);
            }
            // Reset workSpecs.
            for (j1.c_2 controller : mControllers) {
                controller.e(workSpecs);
            }
            // Re-add listeners.
            for (j1.c_2 controller : mControllers) {
                controller.g(this);
            }
        }
    }

    /**
     * Resets all the tracked work.
     */
    public void reset() {
        synchronized (mLock) {
            for (j1.c_2 controller : mControllers) {
                controller.f();
            }
        }
    }
}
