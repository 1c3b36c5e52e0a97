/*
 * Lazily builds one process-wide JobManager, hands it out through synchronized getters, and routes
 * the job queue's logging to Applog. The first call must pass a Context. The no-argument getter
 * only returns what an earlier call created, and returns null before then.
 */
package com.valririx.androida.data.remote.jobs;

import android.content.Context;
import android.os.Build;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.valririx.comms.util.Applog;

public class JobManagerFactory {

  private static String TAG = "JobManagerFactory";
  private static JobManager jobManager;
  /**
   * Debug is reported as enabled, so debug and error lines reach Applog after String.format fills
   * in their arguments; verbose lines are dropped.
   */
  private static CustomLogger customLogger = new CustomLogger() {
    @Override public boolean isDebugEnabled() {
      return true;
    }

    @Override public void d(String text, Object... args) {
      Applog.d(TAG, String.format(text, args));
    }

    @Override public void e(Throwable t, String text, Object... args) {
      Applog.e(TAG, String.format(text, args), t);
    }

    @Override public void e(String text, Object... args) {
      Applog.e(TAG, String.format(text, args));
    }

    @Override public void v(String text, Object... args) {
      // verbose output is not logged
    }
  };

  public static synchronized JobManager getJobManager() {
    return jobManager;
  }

  public static synchronized JobManager getJobManager(Context context) {

    // Later calls ignore their context and return the instance built on the first call.
    if (null == jobManager) {
      jobManager = configureJobManager(context);
    }

    return jobManager;
  }

  private static JobManager configureJobManager(Context context) {

    // Consumer threads scale between one and three, with a load factor of 3 and a keep-alive of
    // 120 for idle consumers.
    Configuration.Builder builder = new Configuration.Builder(context).minConsumerCount(1)
        .maxConsumerCount(3)
        .loadFactor(3)
        .consumerKeepAlive(120)
        .customLogger(customLogger);

    // API 21 and up use the framework scheduler service. Older devices get the GCM scheduler only
    // when Play Services reports SUCCESS; otherwise no scheduler is set.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      builder.scheduler(
          FrameworkJobSchedulerService.createSchedulerFor(context, SchedulerJobService.class),
          true);
    } else {
      // the GCM scheduler is only used when Play Services is available
      if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
          == ConnectionResult.SUCCESS) {
        builder.scheduler(GcmJobSchedulerService.createSchedulerFor(context, GcmJobService.class),
            true);
      }
    }

    return new JobManager(builder.build());
  }
}
