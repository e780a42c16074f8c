/*
 * Runs one scheduled background job on Android 5.0 and later by passing a handler to a dispatcher.
 * onCreate builds the dispatcher, a storage built from what that dispatcher creates, and a handler
 * over that storage. onStartJob later runs the handler through the same dispatcher. A callback
 * reports completion back to the JobScheduler.
 */
package com.yandex.metrica;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Build;

import com.yandex.metrica.impl.core.AppContextInfo;
import com.yandex.metrica.impl.core.ConfigurationDispatcher;
import com.yandex.metrica.impl.core.ConfigurationJobHandler;
import com.yandex.metrica.impl.core.ConfigurationStorage;
import com.yandex.metrica.impl.core.JobCallback;

import java.util.Locale;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ConfigurationJobService extends JobService {

    private ConfigurationDispatcher dispatcher;

    private ConfigurationJobHandler jobHandler;

    private String logTag;

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = this.getApplicationContext();
        // Locale.US keeps the tag's formatting the same whatever the device locale.
        this.logTag = String.format(Locale.US, "[ConfigurationJobService:%s]", context.getPackageName());
        this.dispatcher = new ConfigurationDispatcher();
        // The storage wraps the object this dispatcher creates, so the handler ends up tied to
        // this dispatcher instance.
        ConfigurationStorage storage = new ConfigurationStorage(
                this.getApplicationContext(),
                this.dispatcher.createStorage(),
                new AppContextInfo(context)
        );
        this.jobHandler = new ConfigurationJobHandler(this.getApplicationContext(), storage);
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        try {
            // identifier of the configuration job
            if (params != null && params.getJobId() == 1512302345) {
                // Work runs asynchronously, so returning true keeps the job alive until the
                // callback calls jobFinished; passing false there asks for no reschedule.
                this.dispatcher.run(this.jobHandler, null, new JobCallback() {
                    @Override
                    public void onFinished() {
                        jobFinished(params, false);
                    }
                });
                return true;
            }
        } catch (Exception e) {
            // Any failure while starting ends the job at once without asking for a reschedule.
            jobFinished(params, false);
            return false;
        }
        // Null params or any other job id means no work was started.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a job stopped by the system is not rescheduled.
        return false;
    }
}
