/*
 * Collects ANR report files from the report directory, sorts the valid ones and uploads up to five
 * as a JSON array under the anr_reports key. sendReports() does nothing while SdkUtility reports a
 * restriction. The upload callback onReportsSent deletes the report files only when the server
 * answer has no error and its JSON says success is true, and compareReports supplies the sort
 * order.
 */
package app.core.common.shared.support.misc;

import kotlin.jvm.internal.Intrinsics;

import com.facebook.internal.instrument.InstrumentData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnrReportSender {
    public static final AnrReportSender instance = null;
    public static final AtomicBoolean sending = new AtomicBoolean(false);

    public static final void sendReports() {
        File[] files;
        if (SdkUtility.isRestricted()) {
            return;
        }
        File reportDir = ReportFiles.getReportDir();
        // A missing directory and a failed listing (listFiles returns null) both give an empty
        // array, so the loops below run zero times.
        if (reportDir == null) {
            files = new File[0];
        } else {
            File[] listFiles = reportDir.listFiles(ReportFiles::isAnrReport);
            files = listFiles == null ? new File[0] : listFiles;
        }
        ArrayList<InstrumentData> arrayList = new ArrayList<>(files.length);
        int length = files.length;
        int i = 0;
        while (i < length) {
            arrayList.add(((InstrumentData.a) null).a(files[i]));
            i++;
        }
        Collection<InstrumentData> validCollection = new ArrayList<>();
        for (InstrumentData report : arrayList) {
            if (report.b()) {
                validCollection.add(report);
            }
        }
        // compareReports delegates to InstrumentData.a, so that method decides the order and
        // therefore which reports land in the first five.
        List<InstrumentData> validReports = ListUtils.sortedWith(validCollection, AnrReportSender::compareReports);
        JSONArray jsonArray = new JSONArray();
        // At most five reports are sent in one request.
        Iterator it = kotlin.ranges.RangesKt.until(0, Math.min(validReports.size(), 5)).iterator();
        // With 7 valid reports, min(7, 5) = 5, so indices 0 to 4 are put; with 2 reports, only 0
        // and 1.
        while (it.hasNext()) {
            jsonArray.put(validReports.get(((IntRangeIterator) it).nextInt()));
        }
        // The lambda captures the whole sorted list, which onReportsSent receives once the server
        // responds.
        ReportFiles.sendReports("anr_reports", jsonArray, response -> onReportsSent(validReports, response));
    }

    public static final int compareReports(InstrumentData o1, InstrumentData o2) {
        Intrinsics.checkExpressionValueIsNotNull(o2, "o2");
        return o1.a(o2);
    }

    public static final void onReportsSent(List validReports, ServerResponse response) {
        Intrinsics.checkParameterIsNotNull(validReports, "$validReports");
        Intrinsics.checkParameterIsNotNull(response, "response");
        try {
            // Any error in the response leaves every report file in place.
            if (response.error != null) {
                return;
            }
            JSONObject e = response.jsonObject;
            // getBoolean throws JSONException when the key is absent or not a boolean, and the
            // catch below swallows it, so nothing is deleted; a null body also compares unequal to
            // TRUE.
            if (Intrinsics.areEqual(e == null ? null : Boolean.valueOf(e.getBoolean("success")), Boolean.TRUE)) {
                Iterator it = validReports.iterator();
                while (it.hasNext()) {
                    ReportFiles.deleteReport(((InstrumentData) it.next()).a);
                }
            }
        } catch (JSONException unused) {
        }
    }
}
