/*
 * Gives the job queue's Android JobScheduler service the JobManager supplied by JobManagerFactory,
 * so its scheduled wake-ups run queued jobs.
 */
package com.valririx.androida.data.remote.jobs

import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService

class SchedulerJobService : FrameworkJobSchedulerService() {

    override fun getJobManager(): JobManager {
        return JobManagerFactory.getJobManager()
    }
}
