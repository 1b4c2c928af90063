/*
 * Download-success listener that, when a model file is ready, passes it together with the list
 * given at construction to a handler reached through ModelManager.
 */
package app.core.common.shared.support.misc;

import com.facebook.appevents.ml.ModelManager;

import java.io.File;
import java.util.List;

public final class ModelFileCallback implements FileDownloadTask.OnSuccessListener2 {
    public final List modelFiles;

    public ModelFileCallback(List modelFiles) { this.modelFiles = modelFiles; }

    @Override
    public final void onFileReady(File modelFile) {
        ModelManager.a.a_2.a(this.modelFiles, modelFile);
    }
}
