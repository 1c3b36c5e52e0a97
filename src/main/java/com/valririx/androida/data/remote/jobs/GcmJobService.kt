/*
 * Gives the job queue's GCM-based scheduler service the JobManager supplied by JobManagerFactory.
 */
package com.valririx.androida.data.remote.jobs

import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService

class GcmJobService : GcmJobSchedulerService() {

    override fun getJobManager(): JobManager {
        return JobManagerFactory.getJobManager()
    }
}
