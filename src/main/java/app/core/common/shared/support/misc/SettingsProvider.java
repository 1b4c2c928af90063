/*
 * Builds a ReportTransport for given AppSettings from parts held by a CrashReportingCore. An
 * optional API endpoint is read from string resources. A default request keyed by org id and an
 * NDK request keyed by app id share that endpoint and the core's request factory, and the two are
 * paired. The pair goes into the transport with the settings' package name, the core's own app id
 * and the data transport state derived from the settings.
 */
package app.core.common.shared.support.misc;

import android.content.Context;

import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.google.firebase.crashlytics.internal.common.DataTransportState;

public class SettingsProvider implements ReportTransport.Factory {

	public final CrashReportingCore reportingCore;

    public SettingsProvider(CrashReportingCore core) {
        this.reportingCore = core;
    }

    @Override
    public ReportTransport buildRequest(AppSettings settings) {

        final String orgId = settings.orgId;
        final String appId = settings.appId;
        final String packageName = settings.packageName;

        Context context = reportingCore.context;
        // An endpoint override may be supplied as a string resource.
        int endpointResId = CommonUtils.getResourcesIdentifier(context, "com.crashlytics.ApiEndpoint", "string");
        final String apiEndpoint;
        // A positive id means the resource exists; without it, both requests get an empty
        // endpoint.
        if (endpointResId > 0) {
            apiEndpoint = context.getString(endpointResId);
        } else {
            apiEndpoint = "";
        }

		DefaultReportRequest reportSettingsRequest = new DefaultReportRequest(apiEndpoint,
				orgId, reportingCore.requestFactory, "17.3.0");
        NdkReportRequest reportNDKSettingsRequest = new NdkReportRequest(apiEndpoint,
                appId, reportingCore.requestFactory, "17.3.0");
        ReportRequestPair reportRequest =
                new ReportRequestPair(reportSettingsRequest, reportNDKSettingsRequest);

        final ReportTransport reportTransport =
                new ReportTransport(
                        packageName,
                        reportingCore.appData.appId,
                        DataTransportState.getState(settings),
                        reportingCore.reportManager,
                        reportRequest,
                        reportingCore.exceptionCheck);

        return reportTransport;
    }
}
