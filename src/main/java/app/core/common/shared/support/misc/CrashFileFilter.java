package app.core.common.shared.support.misc;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts only file names recognized by {@link CrashFiles#isCrashFile}. */
public final class CrashFileFilter implements FilenameFilter {

  /**
   * Stateless, so one shared instance serves every listing.
   */
  public static final CrashFileFilter instance = new CrashFileFilter();

  @Override
  public boolean accept(File dir, String filename) {
    // Only the name is tested; dir is ignored.
    return CrashFiles.isCrashFile(filename);
  }
}
