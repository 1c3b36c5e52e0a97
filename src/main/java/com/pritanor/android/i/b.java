/*
 * Extends ThreadPoolExecutor with a pause flag: once a() sets it, each worker blocks in
 * beforeExecute before starting its next task. Tasks of the nested interface can request that
 * pause themselves when they finish.
 */
package com.pritanor.android.i;

import com.pritanor.android.logger.SMTLogger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class b extends ThreadPoolExecutor {

    // Once set, workers block in beforeExecute until signalled on c.
    private boolean a;

    /**
     * Guards the pause flag and owns condition c, so awaiting on c requires holding this lock.
     */
    private ReentrantLock b = new ReentrantLock();

    private Condition c = b.newCondition();

    public b(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public void a() {
        b.lock();
        try {
            a = true;
        } catch (Throwable th) {
            SMTLogger.INSTANCE.printStackTrace(th);
        } finally {
            b.unlock();
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // A finished task whose a() returns true sets the pause; an exception from that check is
        // only logged.
        if (r instanceof a) {
            try {
                if (((a) r).a()) {
                    a();
                }
            } catch (Throwable th) {
                SMTLogger.INSTANCE.printStackTrace(th);
            }
        }
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        b.lock();
        try {
            // Looping rechecks the flag after each wake-up, guarding against spurious returns from
            // await.
            while (a) {
                c.await();
            }
        } catch (InterruptedException th) {
            SMTLogger.INSTANCE.printStackTrace(th);
            // Restores the interrupt status after logging; the task then still runs because
            // nothing is rethrown.
            t.interrupt();
        } catch (Throwable th) {
            SMTLogger.INSTANCE.printStackTrace(th);
            t.interrupt();
        } finally {
            b.unlock();
        }
    }

    public interface a extends Runnable {
        boolean a();
    }
}
