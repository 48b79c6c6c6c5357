/*
 * Wraps single Android platform calls in static methods so callers reach them through one class:
 * reading errno from an ErrnoException and testing or casting an object to that type, getting the
 * application or its context from two job services, finishing their jobs, saving ViewPager2
 * styleable attribute data, and starting a foreground service with a type. Each method forwards
 * its arguments unchanged, and the class keeps no state.
 */
package androidx.work;

import android.app.Application;
import android.app.Notification;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.res.TypedArray;
import android.system.ErrnoException;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class Constraints$Builder$$ExternalSyntheticApiModelOutline0 {
    public static int getErrno(ErrnoException errnoException) {
        return errnoException.errno;
    }

    public static Application getJobServiceApplication(SystemJobService systemJobService) {
        return systemJobService.getApplication();
    }

    public static Context getJobServiceContext(SystemJobService systemJobService) {
        return systemJobService.getApplicationContext();
    }

    public static Context getSchedulerServiceContext(JobInfoSchedulerService jobInfoSchedulerService) {
        return jobInfoSchedulerService.getApplicationContext();
    }

    /**
     * instanceof gives false for null, so this check guards the cast below.
     */
    public static boolean isErrnoException(Object obj) {
        return obj instanceof ErrnoException;
    }

    /**
     * Call only after isErrnoException returns true, because any other non-null object throws
     * ClassCastException here, while null passes through as null.
     */
    public static ErrnoException castToErrnoException(Object obj) {
        return (ErrnoException) obj;
    }

    /**
     * Forwards to View.saveAttributeDataForStyleable (API 29+), which records the resolved
     * attributes for layout inspection.
     */
    public static void savePagerAttributeData(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        viewPager2.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }

    /**
     * Passing true for wantsReschedule asks JobScheduler to run the job again under its backoff
     * policy, and false ends it.
     */
    public static void finishJobService(SystemJobService systemJobService, JobParameters jobParameters, boolean wantsReschedule) {
        systemJobService.jobFinished(jobParameters, wantsReschedule);
    }

    public static void finishSchedulerJob(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters, boolean wantsReschedule) {
        jobInfoSchedulerService.jobFinished(jobParameters, wantsReschedule);
    }

    /**
     * The startForeground overload that takes a service type needs API 29 or later, and the
     * notification id must not be zero.
     */
    public static void startServiceForeground(SystemForegroundService systemForegroundService, int notificationId, Notification notification, int foregroundServiceType) {
        systemForegroundService.startForeground(notificationId, notification, foregroundServiceType);
    }
}
