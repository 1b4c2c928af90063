/*
 * Runs once app settings arrive and pushes crash reports out. Each session file is tagged with the
 * app identifier and queued as a report task on the report queue. Report preparation and the
 * transport-backed send then run side by side. The returned task finishes when both do; null
 * settings end it at once with a null result.
 */
package app.core.common.shared.support.misc;

import android.content.Context;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.common.DataTransportState;

import java.io.File;
import java.util.concurrent.Executor;

public class CrashReportSender implements SuccessContinuation {
    public final CrashReportController controller;
    public final Executor executor;

    public CrashReportSender(CrashReportController controller, Executor executor) {
        this.controller = controller;
        this.executor = executor;
    }

    @Override
    public Task then(Object o) throws Exception {
        AppSettings appSettings = (AppSettings) o;
        if (appSettings == null) {
            AnalyticsLog.instance.warn("Received null app settings, cannot send reports at crash time.");
            return Tasks.forResult(null);
        }

        e73 crashlyticsCore = this.controller.handler;

        Context context = crashlyticsCore.context;
        // Session settings are resolved once from the app settings and shared by every report task
        // queued below.
        ka3 sessionSettingsData = ((SettingsProvider) crashlyticsCore.settingsProvider).getSettings(appSettings);
        for (File file : crashlyticsCore.getSessionFiles()) {
            e73.attachAppIdentifier(appSettings.appIdentifier, file);
            ReportFile reportFile = new ReportFile(file, e73.REPORT_METADATA);
            ReportQueue reportQueue = crashlyticsCore.reportQueue;
            e73.ReportTask task = new e73.ReportTask(context, reportFile, sessionSettingsData, true);
            ReportRunnable bgReport = new ReportRunnable(reportQueue, task);
            reportQueue.submit(bgReport);
        }

        Task prepareSendTask = e73.prepareReports(this.controller.handler);
        // The transport state is taken from the same settings, so the send follows the data
        // transport choice they carry.
        Task send = this.controller.handler.reportSender.sendReports(this.executor, DataTransportState.getState(appSettings));
        // whenAll succeeds only when both tasks succeed and fails if either one fails.
        return Tasks.whenAll(prepareSendTask, send);
    }
}
